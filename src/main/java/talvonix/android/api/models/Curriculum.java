/*
 * Decoded by Gson as one selectable curriculum entry, filled by key name.
 */
package talvonix.android.api.models;

/**
 * One curriculum option: its key is stored when it is chosen, the name and image are shown.
 */
public class Curriculum implements Selectable {

    private String key;

    private String name;

    private String imageUrl;

    /**
     * Set only by Gson from a selected key, and false when that key is absent. The class has no
     * setter, so the value always comes from the server.
     */
    private boolean selected;

    public Curriculum() {
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Curriculum{");
        sb.append("key='").append(key).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", imageUrl='").append(imageUrl).append('\'');
        sb.append(", selected=").append(selected);
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Decoded user choice that appears in both Toc and UserTask.
 */
package talvonix.android.api.models;

/**
 * A user the table of contents or task list can be shown for; sf identifies it.
 */
public class TocUserEntity implements Selectable {

    private String name;

    private String sf;

    /**
     * Set only by Gson from a selected key, and false otherwise. The class has no setter.
     */
    private boolean selected;

    public TocUserEntity() {
    }

    public String getName() {
        return name;
    }

    public String getSf() {
        return sf;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("TocUserEntity{");
        sb.append("name='").append(name).append('\'');
        sb.append(", sf='").append(sf).append('\'');
        sb.append(", selected=").append(selected);
        sb.append('}');
        return sb.toString();
    }
}

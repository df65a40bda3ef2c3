/*
 * Decoded entry used for both the topics and the subTopics lists of a Toc.
 */
package talvonix.android.api.models;

/**
 * A topic or subtopic of the table of contents; the name may hold HTML.
 */
public class Topic implements Selectable {

    private String name;

    private String tocKey;

    /**
     * Set only by Gson from a selected key, and false otherwise. The class has no setter.
     */
    private boolean selected;

    public Topic() {
    }

    public String getName() {
        return name;
    }

    public String getTocKey() {
        return tocKey;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Topic{");
        sb.append("name='").append(name).append('\'');
        sb.append(", tocKey='").append(tocKey).append('\'');
        sb.append(", selected=").append(selected);
        sb.append('}');
        return sb.toString();
    }
}

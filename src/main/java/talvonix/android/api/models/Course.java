/*
 * Decoded course entry from the courses list of a Toc.
 */
package talvonix.android.api.models;

/**
 * A course of the table of contents; its tocKey loads that course.
 */
public class Course implements Selectable {

    private String name;

    private String tocKey;

    /**
     * Set only by Gson from a selected key, and false when that key is absent. There is no setter,
     * so the value is always whatever the server sent.
     */
    private boolean selected;

    public Course() {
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
        final StringBuffer sb = new StringBuffer("Course{");
        sb.append("name='").append(name).append('\'');
        sb.append(", tocKey='").append(tocKey).append('\'');
        sb.append(", selected=").append(selected);
        sb.append('}');
        return sb.toString();
    }
}

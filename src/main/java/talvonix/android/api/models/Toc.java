/*
 * Decoded answer of getToc, made of five lists that Gson fills by field name.
 */
package talvonix.android.api.models;

import java.util.List;

/**
 * The table of contents: course, topic and subtopic choices, the boxes of the chosen subtopic
 * and the users whose progress can be shown.
 */
public class Toc {

    /**
     * None of the lists has an initializer, so any of them is null when the JSON lacks its key,
     * unlike ApiClass.students.
     */
    private List<Course> courses;

    private List<Topic> topics;

    /**
     * Uses the same Topic type as topics, so each subtopic carries its own tocKey.
     */
    private List<Topic> subTopics;

    private List<Box> boxes;

    private List<TocUserEntity> tocUserEntities;

    public Toc() {
    }

    public List<Box> getBoxes() {
        return boxes;
    }

    public List<Course> getCourses() {
        return courses;
    }

    public List<Topic> getSubTopics() {
        return subTopics;
    }

    public List<TocUserEntity> getTocUserEntities() {
        return tocUserEntities;
    }

    public List<Topic> getTopics() {
        return topics;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Toc{");
        sb.append("courses=").append(courses);
        sb.append(", topics=").append(topics);
        sb.append(", subTopics=").append(subTopics);
        sb.append(", boxes=").append(boxes);
        sb.append(", tocUserEntities=").append(tocUserEntities);
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Grade summary that holds a heading, grade icon and label, an overall Progress, and a list of
 * Section objects, each of which holds its own list of activities. The class only stores these and
 * prints them; it has no equals or logic of its own.
 */
package talvonix.android.api.models;

import java.util.List;

public class Outcomes {

    private String heading;

    private String gradeIcon;

    private String gradeLabel;

    /**
     * Stored as the given reference, so changes made through the returned list show up here; null
     * when nothing is set.
     */
    private List<Section> sections;

    /**
     * Uses the same Progress type as Box, so one progress display can serve both.
     */
    private Progress progress;

    public Outcomes() {
    }

    public String getGradeIcon() {
        return gradeIcon;
    }

    public String getGradeLabel() {
        return gradeLabel;
    }

    public String getHeading() {
        return heading;
    }

    public Progress getProgress() {
        return progress;
    }

    public List<Section> getSections() {
        return sections;
    }

    public void setGradeIcon(String gradeIcon) {
        this.gradeIcon = gradeIcon;
    }

    public void setGradeLabel(String gradeLabel) {
        this.gradeLabel = gradeLabel;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Outcomes{");
        sb.append("heading='").append(heading).append('\'');
        sb.append(", gradeIcon='").append(gradeIcon).append('\'');
        sb.append(", gradeLabel='").append(gradeLabel).append('\'');
        sb.append(", sections=").append(sections);
        sb.append(", progress=").append(progress);
        sb.append('}');
        return sb.toString();
    }
}

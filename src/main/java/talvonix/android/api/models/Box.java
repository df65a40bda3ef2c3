/*
 * Expandable-list group made of a heading, an icon, a Progress, a task-set flag, an st value and a
 * list of Outcome children that the list adapter reads through getChildItemList. Equality and hash
 * code cover all six fields, while isSame compares only st and the outcomes. setupLevelForOutcomes
 * writes each box's heading into its outcomes' level text, which changes how those outcomes
 * compare.
 */
package talvonix.android.api.models;

import com.annimon.stream.Stream;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;

import java.util.List;

/**
 * Implements ParentListItem from the expandable RecyclerView library, so each box shows as a
 * collapsible parent row with its outcomes as the child rows.
 */
public class Box implements ParentListItem {

    private String heading;

    private String headingIcon;

    private Progress progress;

    private List<Outcome> outcomes;

    private Boolean taskSet;

    private String st;

    public Box() {
    }

    /**
     * Requires the exact same class, and treats two null values in a field as equal; the list and
     * Progress comparisons rely on Outcome.equals and Progress.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Box box = (Box) o;

        if (headingIcon != null ? !headingIcon.equals(box.headingIcon) : box.headingIcon != null) return false;
        if (heading != null ? !heading.equals(box.heading) : box.heading != null) return false;
        if (taskSet != null ? !taskSet.equals(box.taskSet) : box.taskSet != null) return false;
        if (st != null ? !st.equals(box.st) : box.st != null) return false;
        if (progress != null ? !progress.equals(box.progress) : box.progress != null) return false;
        return outcomes != null ? outcomes.equals(box.outcomes) : box.outcomes == null;

    }

    /**
     * Returns the outcomes list itself, so the adapter shows exactly those Outcome objects as
     * children, and a null list means the box has no child list.
     */
    @Override
    public List<?> getChildItemList() {
        return outcomes;
    }

    public String getHeading() {
        return heading;
    }

    public String getHeadingIcon() {
        return headingIcon;
    }

    public List<Outcome> getOutcomes() {
        return outcomes;
    }

    public Progress getProgress() {
        return progress;
    }

    public String getSt() {
        return st;
    }

    /**
     * Combines the same six fields in the same order as equals, giving each factor 31 so equal
     * boxes always hash alike.
     */
    @Override
    public int hashCode() {
        int result = headingIcon != null ? headingIcon.hashCode() : 0;
        result = 31 * result + (heading != null ? heading.hashCode() : 0);
        result = 31 * result + (taskSet != null ? taskSet.hashCode() : 0);
        result = 31 * result + (st != null ? st.hashCode() : 0);
        result = 31 * result + (progress != null ? progress.hashCode() : 0);
        result = 31 * result + (outcomes != null ? outcomes.hashCode() : 0);
        return result;
    }

    /**
     * Each box starts collapsed.
     */
    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    /**
     * A looser check than equals that ignores heading, icon, progress and task flag; o must be
     * non-null, since its fields are read directly.
     */
    public boolean isSame(Box o) {
        if (st != null ? !st.equals(o.st) : o.st != null) return false;
        return outcomes != null ? outcomes.equals(o.outcomes) : o.outcomes == null;
    }

    public Boolean isTaskSet() {
        return taskSet;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setHeadingIcon(String headingIcon) {
        this.headingIcon = headingIcon;
    }

    public void setOutcomes(List<Outcome> outcomes) {
        this.outcomes = outcomes;
    }

    public void setProgress(Progress progress) {
        this.progress = progress;
    }

    public void setSt(String st) {
        this.st = st;
    }

    public void setTaskSet(Boolean taskSet) {
        this.taskSet = taskSet;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Box{");
        sb.append("headingIcon='").append(headingIcon).append('\'');
        sb.append(", heading='").append(heading).append('\'');
        sb.append(", taskSet='").append(taskSet).append('\'');
        sb.append(", st='").append(st).append('\'');
        sb.append(", progress=").append(progress);
        sb.append(", outcomes=").append(outcomes);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Sets each outcome's level to "<box heading> - <levelName>", for example heading "Reading"
     * and level "Year 3" give "Reading - Year 3". Because level takes part in Outcome.equals and
     * hashCode, run this before storing boxes or outcomes in hashed collections.
     */
    public static void setupLevelForOutcomes(List<Box> boxes, final String levelName) {
        Stream
                .of(boxes)
                .forEach(box -> {
                    //  Set up the level for each outcome of the box.
                    Stream
                            .of(box.getOutcomes())
                            .forEach(outcome -> outcome.setLevel(box.getHeading(), levelName));
                });
    }
}

/*
 * Named group of UserActivity entries, held under Outcomes.sections.
 */
package talvonix.android.api.models;

import java.util.List;

public class Section {

    private String heading;

    /**
     * The list is stored by reference and is null until set, so callers should check for null
     * before iterating it.
     */
    private List<UserActivity> activities;

    public Section() {
    }

    public List<UserActivity> getActivities() {
        return activities;
    }

    public String getHeading() {
        return heading;
    }

    public void setActivities(List<UserActivity> activities) {
        this.activities = activities;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Section{");
        sb.append("heading='").append(heading).append('\'');
        sb.append(", activities=").append(activities);
        sb.append('}');
        return sb.toString();
    }
}

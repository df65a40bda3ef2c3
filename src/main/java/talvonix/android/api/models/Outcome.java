/*
 * Single learning outcome with a name, a key and a level label. The label is built by setLevel
 * from a heading and a level name, normally through Box.setupLevelForOutcomes. Equality and hash
 * code include the label, so setting it changes how outcomes compare.
 */
package talvonix.android.api.models;

public class Outcome {

    /**
     * Two %s slots joined by " - ", so a heading "Maths" and level "Stage 2" become "Maths - Stage
     * 2".
     */
    private static final String LEVEL_FORMAT = "%s - %s";

    private String name;

    private String outcomeKey;

    /**
     * Stays null until setLevel runs, and it has no plain setter, so the formatted text is the
     * only way to set it.
     */
    private String level;

    public Outcome() {
    }

    /**
     * Two outcomes with the same name and key but different levels are unequal, so compare them
     * only after their levels are set.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Outcome outcome = (Outcome) o;

        if (name != null ? !name.equals(outcome.name) : outcome.name != null) return false;
        if (outcomeKey != null ? !outcomeKey.equals(outcome.outcomeKey) : outcome.outcomeKey != null) return false;
        return level != null ? level.equals(outcome.level) : outcome.level == null;

    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getOutcomeKey() {
        return outcomeKey;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (outcomeKey != null ? outcomeKey.hashCode() : 0);
        result = 31 * result + (level != null ? level.hashCode() : 0);
        return result;
    }

    /**
     * String.format prints null arguments as "null", so a missing heading gives "null -
     * levelName".
     */
    public void setLevel(String heading, String levelName) {
        level = String.format(LEVEL_FORMAT, heading, levelName);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOutcomeKey(String outcomeKey) {
        this.outcomeKey = outcomeKey;
    }

    @Override
    public String toString() {
        // Prints name and key but not level.
        final StringBuffer sb = new StringBuffer("Outcome{");
        sb.append("name='").append(name).append('\'');
        sb.append(", outcomeKey='").append(outcomeKey).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

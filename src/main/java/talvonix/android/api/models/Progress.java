/*
 * Serializable progress breakdown of five string values named green, yellow, red, grey and
 * completed, with value-based equals and hashCode. Box folds a Progress into its own equality and
 * hash code, so two boxes with field-for-field equal progress still match.
 */
package talvonix.android.api.models;

import java.io.Serializable;

public class Progress implements Serializable {

    /**
     * All five values are kept as strings and compared exactly, so "5" and "05" count as
     * different.
     */
    private String green;

    private String yellow;

    private String red;

    private String grey;

    private String completed;

    public Progress() {
    }

    /**
     * Requires the exact same class and treats two null values in a field as equal, checking
     * green, yellow, red, grey and completed in turn.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Progress progress = (Progress) o;

        if (green != null ? !green.equals(progress.green) : progress.green != null) return false;
        if (yellow != null ? !yellow.equals(progress.yellow) : progress.yellow != null) return false;
        if (red != null ? !red.equals(progress.red) : progress.red != null) return false;
        if (grey != null ? !grey.equals(progress.grey) : progress.grey != null) return false;
        return completed != null ? completed.equals(progress.completed) : progress.completed == null;

    }

    public String getCompleted() {
        return completed;
    }

    public String getGreen() {
        return green;
    }

    public String getGrey() {
        return grey;
    }

    public String getRed() {
        return red;
    }

    public String getYellow() {
        return yellow;
    }

    /**
     * Hashes the same five fields in the same order as equals, starting from green and multiplying
     * by 31 at each step, with 0 for a null field, so equal objects always get equal codes.
     */
    @Override
    public int hashCode() {
        int result = green != null ? green.hashCode() : 0;
        result = 31 * result + (yellow != null ? yellow.hashCode() : 0);
        result = 31 * result + (red != null ? red.hashCode() : 0);
        result = 31 * result + (grey != null ? grey.hashCode() : 0);
        result = 31 * result + (completed != null ? completed.hashCode() : 0);
        return result;
    }

    public void setCompleted(String completed) {
        this.completed = completed;
    }

    public void setGreen(String green) {
        this.green = green;
    }

    public void setGrey(String grey) {
        this.grey = grey;
    }

    public void setRed(String red) {
        this.red = red;
    }

    public void setYellow(String yellow) {
        this.yellow = yellow;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("Progress{");
        sb.append("green='").append(green).append('\'');
        sb.append(", yellow='").append(yellow).append('\'');
        sb.append(", red='").append(red).append('\'');
        sb.append(", grey='").append(grey).append('\'');
        sb.append(", completed='").append(completed).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Decoded element of the list that getGrades returns; both values stay strings.
 */
package talvonix.android.api.models;

/**
 * One grade of a country: the label shown and the value sent with a new class.
 */
public class Grade {

    private String label;

    private String value;

    public Grade() {
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}

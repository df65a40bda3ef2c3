/*
 * Represents a typed-in student name that can be swiped away. Each instance gets a random UUID
 * when constructed, and equality and hashing use only that UUID.
 */
package talvonix.android.models;

import java.util.UUID;

import talvonix.android.adapters.swiperemove.SwipeRemovable;

public class InputStudent implements SwipeRemovable {

    private String uuid;
    private String inputName;

    public InputStudent(String inputName) {
        this.inputName = inputName;
        this.uuid = UUID.randomUUID().toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof InputStudent)) return false;

        InputStudent that = (InputStudent) o;

        // Two instances with the same name are still unequal, so removing one from a list or set
        // never removes another with that name.
        return getUuid().equals(that.getUuid());

    }

    @Override
    public int hashCode() {
        return getUuid().hashCode();
    }

    public String getInputName() {
        return inputName;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Renaming leaves equals and hashCode unchanged, so an edited instance can still be found in a
     * hash set.
     */
    public void setInputName(String inputName) {
        this.inputName = inputName;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("InputStudent{");
        sb.append("uuid='").append(uuid).append('\'');
        sb.append(", inputName='").append(inputName).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

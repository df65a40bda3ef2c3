/*
 * Teacher form of the Gson-mapped user model: it keeps every field and the username-based identity
 * of ApiUser and adds the list of classes read from the "classes" JSON key. Equality and hash code
 * build on the parent's results and then fold in the class list.
 */
package talvonix.android.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ApiTeacher extends ApiUser {

    /**
     * Starts as an empty list, which survives when the JSON has no "classes" key because Gson
     * builds the object through the no-arg constructor; setClasses(null) can still leave it null,
     * which equals and hashCode allow for.
     */
    @Expose @SerializedName("classes")
    private List<ApiClass> classes = new ArrayList<>();

    public ApiTeacher() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ApiTeacher)) return false;
        if (!super.equals(o)) return false;

        ApiTeacher teacher = (ApiTeacher) o;

        // Reached only after the parent check passes, so two teachers match when their usernames
        // match and their class lists are equal element by element; two null lists count as equal.
        return getClasses() != null ? getClasses().equals(teacher.getClasses()) : teacher.getClasses() == null;
    }

    public List<ApiClass> getClasses() {
        return classes;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getClasses() != null ? getClasses().hashCode() : 0);
        return result;
    }

    public void setClasses(List<ApiClass> classes) {
        this.classes = classes;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ApiTeacher{");
        sb.append("ApiUser='").append(super.toString()).append('\'');
        sb.append("classes=").append(classes);
        sb.append('}');
        return sb.toString();
    }
}

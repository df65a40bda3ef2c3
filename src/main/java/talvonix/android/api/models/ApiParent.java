/*
 * Decodes a parent account as an ApiUser plus its list of students.
 */
package talvonix.android.api.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A parent is a user plus the students linked to it. The list is empty, not null, when the server
 * sends none.
 */
public class ApiParent extends ApiUser {

    /**
     * Elements are typed ApiStudent, so Gson decodes them by reflection rather than through the
     * adapter registered for ApiUser. The initializer runs because Gson uses the no-argument
     * constructor.
     */
    private List<ApiStudent> students = new ArrayList<>();

    public ApiParent() {
    }

    public List<ApiStudent> getStudents() {
        return students;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ApiParent{");
        sb.append("ApiUser='").append(super.toString()).append('\'');
        sb.append("students=").append(students);
        sb.append('}');
        return sb.toString();
    }
}

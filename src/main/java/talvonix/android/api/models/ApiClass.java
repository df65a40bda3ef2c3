/*
 * Holds one class decoded by Gson reflection. It inherits the name, type, messages and avatar from
 * ApiEntity.
 */
package talvonix.android.api.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A teacher's class with its students. The list is empty, not null, when the server sends none.
 */
public class ApiClass extends ApiEntity {

    private String classID;

    private String homework;

    /**
     * active is kept as the server's string and is never parsed into a boolean here.
     */
    private String active;

    private String created;

    /**
     * Gson builds the object through the public no-argument constructor, so this initializer runs.
     * A response without a students key therefore leaves an empty list.
     */
    private List<ApiStudent> students = new ArrayList<>();

    public ApiClass() {
    }

    public String getActive() {
        return active;
    }

    public String getClassID() {
        return classID;
    }

    public String getCreated() {
        return created;
    }

    public String getHomework() {
        return homework;
    }

    public List<ApiStudent> getStudents() {
        return students;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ApiClass{");
        sb.append("ApiEntity='").append(super.toString()).append('\'');
        sb.append("classID='").append(classID).append('\'');
        sb.append(", homework='").append(homework).append('\'');
        sb.append(", active='").append(active).append('\'');
        sb.append(", created='").append(created).append('\'');
        sb.append(", students=").append(students);
        sb.append('}');
        return sb.toString();
    }
}

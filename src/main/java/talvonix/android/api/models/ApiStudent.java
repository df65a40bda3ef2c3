/*
 * Filled by Gson matching JSON keys to field names exactly. studentID, homework and active stay
 * raw strings.
 */
package talvonix.android.api.models;

/**
 * A student account as the server sends it: a user plus its student id, homework and active flag.
 */
public class ApiStudent extends ApiUser {

    /**
     * Read only from a key spelled studentID; Gson matches names case-sensitively, so a
     * differently cased key is ignored.
     */
    private String studentID;

    private String homework;

    private String active;

    public ApiStudent() {
    }

    public String getActive() {
        return active;
    }

    public String getHomework() {
        return homework;
    }

    public String getStudentID() {
        return studentID;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("ApiStudent{");
        sb.append("ApiUser='").append(super.toString()).append('\'');
        sb.append("studentID='").append(studentID).append('\'');
        sb.append(", homework='").append(homework).append('\'');
        sb.append(", active='").append(active).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Collects the query values for a news request (u, a class id, a student id and a numeric id)
 * through a Builder, and createBody turns them into a parameter map. The private constructor
 * copies the builder fields in through setters, and the Builder relies on the implicit no-argument
 * constructor.
 */
package talvonix.android.api.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class GetNewsParams {
    private static final String U_KEY = "u";
    private static final String CLASS_ID_KEY = "class_id_key";
    private static final String STUDENT_ID_KEY = "student_id_key";
    private static final String ID_KEY = "id_key";

    private String classId;
    private String studentId;
    private String u;
    /**
     * Defaults to 0 when the builder's id is never set, and that 0 is still sent.
     */
    private int id;

    public static final class Builder {
        private String classId;
        private String studentId;
        private String u;
        private int id;

        public GetNewsParams build() {
            return new GetNewsParams(this);
        }

        public Builder classId(String classId) {
            this.classId = classId;
            return this;
        }

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public Builder studentId(String studentId) {
            this.studentId = studentId;
            return this;
        }

        public Builder u(String u) {
            this.u = u;
            return this;
        }
    }

    private GetNewsParams(Builder builder) {
        setU(builder.u);
        setClassId(builder.classId);
        setStudentId(builder.studentId);
        setId(builder.id);
    }

    /**
     * The id is always put, boxed as an Integer, while each string is added only if it is
     * non-empty. For example, u "x", classId "" and no student id give just id_key=0 and u=x.
     */
    public Map<String, Object> createBody() {
        Map<String, Object> body = new HashMap<>();

        body.put(ID_KEY, id);

        if(!TextUtils.isEmpty(u)) {
            body.put(U_KEY, u);
        }

        if(!TextUtils.isEmpty(classId)) {
            body.put(CLASS_ID_KEY, classId);
        }

        if(!TextUtils.isEmpty(studentId)) {
            body.put(STUDENT_ID_KEY, studentId);
        }

        return body;
    }

    public String getClassId() {
        return classId;
    }

    public int getId() {
        return id;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getU() {
        return u;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setU(String u) {
        this.u = u;
    }
}

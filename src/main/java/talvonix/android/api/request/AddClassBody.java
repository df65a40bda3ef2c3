/*
 * Carries the fields of a request that creates a class: its name, grade, list of student names and
 * a u value. A Builder collects the values, the private constructor passes each one through its
 * setter, and createBody flattens them into a map under fixed wire keys. isValid is a separate
 * check that callers must run themselves, because nothing in the class calls it before building
 * the map.
 */
package talvonix.android.api.request;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddClassBody {
    private static final String CLASS_GRADE_KEY = "classGrade";
    private static final String CLASS_NAME_KEY = "className";
    private static final String CLASS_STUDENTS_KEY = "studentNames";
    private static final String TEACHER_U_KEY = "u";

    private String classGrade;
    private String className;
    private List<String> studentNames;
    private String u;

    public static final class Builder {
        private String classGrade;
        private String className;
        private List<String> studentNames;
        private String u;

        public Builder() {
        }

        public AddClassBody build() {
            return new AddClassBody(this);
        }

        public Builder classGrade(String classGrade) {
            this.classGrade = classGrade;
            return this;
        }

        public Builder className(String className) {
            this.className = className;
            return this;
        }

        public Builder studentNames(List<String> studentNames) {
            this.studentNames = studentNames;
            return this;
        }

        public Builder u(String u) {
            this.u = u;
            return this;
        }
    }

    /**
     * The student list is stored by reference, so later changes to the list given to the builder
     * show up in this object and in its map.
     */
    private AddClassBody(Builder builder) {
        setClassName(builder.className);
        setClassGrade(builder.classGrade);
        setStudentNames(builder.studentNames);
        setU(builder.u);
    }

    /**
     * Every key is put even when its value is null. A body built without students therefore holds
     * studentNames mapped to null rather than leaving the key out, and HashMap accepts those null
     * values.
     */
    public Map<String, Object> createBody() {
        Map<String, Object> body = new HashMap<>();

        body.put(CLASS_NAME_KEY, className);
        body.put(CLASS_GRADE_KEY, classGrade);
        body.put(CLASS_STUDENTS_KEY, studentNames);
        body.put(TEACHER_U_KEY, u);

        return body;
    }

    public String getClassGrade() {
        return classGrade;
    }

    public String getClassName() {
        return className;
    }

    public List<String> getStudentNames() {
        return studentNames;
    }

    public String getU() {
        return u;
    }

    /**
     * Only name and grade are required. TextUtils.isEmpty treats null and "" alike, so a grade of
     * "" fails, while an empty student list or a null u still passes.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(className) && !TextUtils.isEmpty(classGrade);
    }

    public void setClassGrade(String classGrade) {
        this.classGrade = classGrade;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setStudentNames(List<String> studentNames) {
        this.studentNames = studentNames;
    }

    public void setU(String u) {
        this.u = u;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("AddClassBody{");
        sb.append("className='").append(className).append('\'');
        sb.append(", classGrade='").append(classGrade).append('\'');
        sb.append(", studentNames=").append(studentNames);
        sb.append(", u='").append(u).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

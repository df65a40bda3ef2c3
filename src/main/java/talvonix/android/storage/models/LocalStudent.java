/*
 * Student account model built from an API student, adding a student id, homework and active value
 * that @Ignore keeps out of the database. init presets the STUDENT type and sets both its own
 * security level and its students' level to the student default. initFromApi runs the inherited
 * conversion, casts to ApiStudent and copies the three fields.
 */
package talvonix.android.storage.models;

import nl.qbusict.cupboard.annotation.Ignore;

import talvonix.android.api.models.ApiEntity;
import talvonix.android.api.models.ApiStudent;
import talvonix.android.dialogs.securitylevel.BaseSecurityLevelDialog;
import talvonix.android.models.AccountType;

public class LocalStudent extends LocalUser {

    @Ignore
    private String studentID;
    @Ignore
    private String homework;
    @Ignore
    private String active;

    public LocalStudent(ApiEntity apiEntity) {
        super(apiEntity);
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
    protected void init() {
        setType(AccountType.STUDENT);
        // Both levels start at the student default, unlike LocalParent, whose own level starts at
        // the parent default.
        setOwnSecurityLevel(BaseSecurityLevelDialog.DEFAULT_STUDENT_LEVEL);
        setStudentsSecurityLevel(BaseSecurityLevelDialog.DEFAULT_STUDENT_LEVEL);
    }

    @Override
    public void initFromApi(ApiEntity apiEntity) {
        super.initFromApi(apiEntity);
        // Requires an ApiStudent; other entities throw ClassCastException after the inherited
        // fields are set.
        ApiStudent apiStudent = (ApiStudent)apiEntity;

        setActive(apiStudent.getActive());
        setHomework(apiStudent.getHomework());
        setStudentID(apiStudent.getStudentID());
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setHomework(String homework) {
        this.homework = homework;
    }

    public void setStudentID(String studentID) {
        this.studentID = studentID;
    }

    @Override
    public String toString() {
        // Wraps LocalUser's text, then appends the three student fields.
        final StringBuffer sb = new StringBuffer("LocalStudent{");
        sb.append("LocalUser='").append(super.toString()).append('\'');
        sb.append("studentID='").append(studentID).append('\'');
        sb.append(", homework='").append(homework).append('\'');
        sb.append(", active='").append(active).append('\'');
        sb.append('}');
        return sb.toString();
    }
}

/*
 * Holds a teacher account for local storage. It is a user whose setup fixes the teacher type and
 * default security levels for the teacher and their students, plus a list of LocalClass objects
 * built from the API teacher's classes. Cupboard's column mapping leaves the class list out, so it
 * is kept only in memory.
 */
package talvonix.android.storage.models;

import nl.qbusict.cupboard.annotation.Ignore;

import java.util.ArrayList;
import java.util.List;

import talvonix.android.api.models.ApiClass;
import talvonix.android.api.models.ApiEntity;
import talvonix.android.api.models.ApiTeacher;
import talvonix.android.dialogs.securitylevel.BaseSecurityLevelDialog;
import talvonix.android.models.AccountType;

public class LocalTeacher extends LocalUser {
    @Ignore
    private List<LocalClass> classes;

    public LocalTeacher(ApiEntity apiEntity) {
        super(apiEntity);
    }

    public List<LocalClass> getClasses() {
        return classes;
    }

    @Override
    protected void init() {
        setType(AccountType.TEACHER);
        classes = new ArrayList<>();
        setOwnSecurityLevel(BaseSecurityLevelDialog.DEFAULT_TEACHER_LEVEL);
        setStudentsSecurityLevel(BaseSecurityLevelDialog.DEFAULT_STUDENT_LEVEL);
    }

    @Override
    public void initFromApi(ApiEntity apiEntity) {
        super.initFromApi(apiEntity);

        // Throws ClassCastException unless the entity is an ApiTeacher.
        ApiTeacher apiTeacher = (ApiTeacher) apiEntity;
        setApiClasses(apiTeacher.getClasses());
    }

    public void setApiClasses(List<ApiClass> apiClasses) {
        // Replaces the list rather than appending, so earlier classes are dropped; each ApiClass
        // becomes one LocalClass in the same order.
        classes = new ArrayList<>();
        for (ApiClass ac : apiClasses) {
            LocalClass lc = new LocalClass(ac);
            classes.add(lc);
        }
    }

    public void setClasses(List<LocalClass> classes) {
        // Stores the caller's list itself, so later changes to that list show here.
        this.classes = classes;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("LocalTeacher{");
        sb.append("UserInfo=").append(super.toString());
        sb.append("classes=").append(classes);
        sb.append('}');
        return sb.toString();
    }

}

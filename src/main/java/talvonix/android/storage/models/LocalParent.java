/*
 * Parent account model that adds a list of linked students, which @Ignore keeps out of the
 * database. init presets the PARENT type, an empty list and the default parent and student
 * security levels. initFromApi then runs the inherited conversion, casts to ApiParent and rebuilds
 * the list from its students.
 */
package talvonix.android.storage.models;

import nl.qbusict.cupboard.annotation.Ignore;

import java.util.ArrayList;
import java.util.List;

import talvonix.android.api.models.ApiEntity;
import talvonix.android.api.models.ApiParent;
import talvonix.android.api.models.ApiStudent;
import talvonix.android.dialogs.securitylevel.BaseSecurityLevelDialog;
import talvonix.android.models.AccountType;

public class LocalParent extends LocalUser {

    @Ignore
    private List<LocalStudent> linkedStudents;

    public LocalParent(ApiEntity apiEntity) {
        super(apiEntity);
    }

    public List<LocalStudent> getLinkedStudents() {
        return linkedStudents;
    }

    @Override
    protected void init() {
        setType(AccountType.PARENT);
        linkedStudents = new ArrayList<>();
        // Defaults from BaseSecurityLevelDialog that stay in effect unless a later step changes
        // them.
        setOwnSecurityLevel(BaseSecurityLevelDialog.DEFAULT_PARENT_LEVEL);
        setStudentsSecurityLevel(BaseSecurityLevelDialog.DEFAULT_STUDENT_LEVEL);
    }

    @Override
    public void initFromApi(ApiEntity apiEntity) {
        super.initFromApi(apiEntity);
        // Requires an ApiParent; any other entity throws ClassCastException.
        ApiParent apiParent = (ApiParent)apiEntity;

        setApiStudents(apiParent.getStudents());
    }

    public void setApiStudents(List<ApiStudent> students) {
        // Replaces any earlier list; a null student list from the API throws NullPointerException
        // in the loop.
        this.linkedStudents = new ArrayList<>();
        for (ApiStudent apiStudent : students) {
            LocalStudent student = new LocalStudent(apiStudent);
            this.linkedStudents.add(student);
        }
    }

    public void setLinkedStudents(List<LocalStudent> linkedStudents) {
        this.linkedStudents = linkedStudents;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("LocalParent{");
        sb.append("LocalUser='").append(super.toString()).append('\'');
        sb.append("linkedStudents=").append(linkedStudents);
        sb.append('}');
        return sb.toString();
    }

}

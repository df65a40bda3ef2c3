/*
 * Represents a class account built from an API class entity, inheriting the shared name, type,
 * message and avatar columns from LocalEntity. Its own fields and the student list are marked
 * @Ignore, so Cupboard keeps them in memory only. initFromApi fills the common fields first, then
 * the class fields, then turns each API student into a LocalStudent. Equality and hashing depend
 * on classID alone.
 */
package talvonix.android.storage.models;

import nl.qbusict.cupboard.annotation.Ignore;

import java.util.ArrayList;
import java.util.List;

import talvonix.android.api.models.ApiClass;
import talvonix.android.api.models.ApiEntity;
import talvonix.android.api.models.ApiStudent;
import talvonix.android.models.AccountType;

public class LocalClass extends LocalEntity {

    @Ignore
    private String classID;
    @Ignore
    private String homework;
    @Ignore
    private String active;
    @Ignore
    private String created;

    @Ignore
    private List<LocalStudent> students;

    public LocalClass(ApiEntity apiEntity) {
        super(apiEntity);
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

    public List<LocalStudent> getStudents() {
        return students;
    }

    @Override
    protected void init() {
        // Default type when no entity is given; with an entity, LocalEntity.initFromApi replaces
        // it with the type parsed from that entity.
        setType(AccountType.CLASS);
        students = new ArrayList<>();
    }

    @Override
    public void initFromApi(ApiEntity apiEntity) {
        super.initFromApi(apiEntity);
        // The entity must be an ApiClass; any other type throws ClassCastException after the
        // common fields are already set.
        ApiClass apiClass = (ApiClass)apiEntity;

        setClassID(apiClass.getClassID());
        setHomework(apiClass.getHomework());
        setActive(apiClass.getActive());
        setCreated(apiClass.getCreated());
        setName(apiClass.getName());

        setApiStudents(apiClass.getStudents());
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setApiStudents(List<ApiStudent> students) {
        // Each call starts a fresh list, discarding earlier students; an empty input gives an
        // empty list, and a null input throws NullPointerException.
        this.students = new ArrayList<>();
        for (ApiStudent apiStudent : students) {
            // Each LocalStudent runs its own init and initFromApi on the API student.
            LocalStudent student = new LocalStudent(apiStudent);
            this.students.add(student);
        }
    }

    public void setClassID(String classID) {
        this.classID = classID;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public void setHomework(String homework) {
        this.homework = homework;
    }

    public void setStudents(List<LocalStudent> classStudents) {
        // Keeps the caller's list itself, so later changes to that list show through.
        this.students = classStudents;
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("LocalClass{");
        sb.append("LocalEntity='").append(super.toString()).append('\'');
        sb.append("classID='").append(classID).append('\'');
        sb.append(", homework='").append(homework).append('\'');
        sb.append(", active='").append(active).append('\'');
        sb.append(", created='").append(created).append('\'');
        sb.append(", students=").append(students);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LocalClass)) return false;

        LocalClass that = (LocalClass) o;

        // Only classID counts: two classes with null classIDs are equal whatever their other
        // fields.
        return getClassID() != null ? getClassID().equals(that.getClassID()) : that.getClassID() == null;
    }

    @Override
    public int hashCode() {
        return getClassID() != null ? getClassID().hashCode() : 0;
    }
}

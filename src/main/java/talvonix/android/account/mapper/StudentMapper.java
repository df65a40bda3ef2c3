/*
 * Builds InternalStudent records from server models, with one factory per source. fromApiStudent
 * takes the master-account fields from a LocalUser, while fromApiUser takes them as plain
 * arguments and also sets a password.
 */
package talvonix.android.account.mapper;

import talvonix.android.api.models.ApiStudent;
import talvonix.android.api.models.ApiUser;
import talvonix.android.storage.models.InternalStudent;
import talvonix.android.storage.models.LocalUser;

public class StudentMapper {

    /**
     * user must be non-null: its username becomes masterUsername, and the name() of its students
     * security level becomes studentSecurityLevel. The u, profile, access, lock and task fields
     * come from apiStudent; no password is set here.
     */
    public static InternalStudent fromApiStudent(ApiStudent apiStudent, LocalUser user, String classId) {
        return new InternalStudent.Builder()
                .u(apiStudent.getU())
                .masterUsername(user.getUsername())
                .studentId(apiStudent.getStudentID())
                .studentName(apiStudent.getName())
                .studentUsername(apiStudent.getUsername())
                .classId(classId)
                .studentSecurityLevel(user.getStudentsSecurityLevel().name())
                .studentAvatar(apiStudent.getAvatar())
                .premium(apiStudent.isPremium())
                .accessLevel(apiStudent.getAccessStatus())
                .lock(apiStudent.isLock())
                .lockCall(apiStudent.getLockCall())
                .lockCallKey(apiStudent.getLockCallKey())
                .taskCount(apiStudent.getTaskCount())
                .build();
    }

    /**
     * The master username, student id, class id, password and security level all come from the
     * caller as given. The u, profile, access, lock and task fields come from apiUser.
     */
    public static InternalStudent fromApiUser(ApiUser apiUser, String masterUsername, String studentId, String classId, String studentPassword, String studentSecurityLevel) {
        return new InternalStudent.Builder()
                .u(apiUser.getU())
                .masterUsername(masterUsername)
                .studentId(studentId)
                .classId(classId)
                .studentName(apiUser.getName())
                .studentUsername(apiUser.getUsername())
                .studentPassword(studentPassword)
                .studentSecurityLevel(studentSecurityLevel)
                .studentAvatar(apiUser.getAvatar())
                .premium(apiUser.isPremium())
                .accessLevel(apiUser.getAccessStatus())
                .taskCount(apiUser.getTaskCount())
                .lock(apiUser.isLock())
                .lockCall(apiUser.getLockCall())
                .lockCallKey(apiUser.getLockCallKey())
                .build();
    }

}

/*
 * Declares the account and session operations the app relies on: reading device-level values
 * (guid, device key, country code, last sync time), storing, refreshing and removing local users,
 * and tracking which user and student are selected. It also declares the two-step flow in which a
 * temporary user or student is set and later confirmed. AccountManager is the implementation shown
 * here.
 */
package talvonix.android.account;

import java.util.List;

import talvonix.android.api.models.ApiUser;
import talvonix.android.storage.models.InternalStudent;
import talvonix.android.storage.models.LocalUser;
import talvonix.android.storage.models.SelectedUsers;

public interface AccountProvider {
    String getGuid();

    LocalUser updateLocalUser(ApiUser apiUser);

    void setLastSyncTime(long syncTime);

    void saveApiUser(ApiUser apiUser, boolean selected);

    String getDeviceKey();

    void setTempStudent(InternalStudent internalStudent);

    void setTempLocalUser(LocalUser localUser);

    void deleteLocalUser(String u);

    LocalUser getLocalUser(String username);

    String getCountryCode();

    void savePushToken(String pushToken);

    String getSelectedUserKey();

    String getActiveUserKey();

    InternalStudent getSelectedStudent();

    InternalStudent getTempStudent();

    SelectedUsers getSelectedUsers();

    LocalUser getSelectedLocalUser();

    List<LocalUser> getAllLocalUsers();

    long getLastSyncTime();

    void confirmTempStudent();

    void confirmTempUser();

    boolean hasLocalUsers();

    LocalUser getTempLocalUser();

    void saveLocalUser(LocalUser localUser);
}

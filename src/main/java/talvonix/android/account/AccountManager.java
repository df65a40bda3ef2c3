/*
 * Keeps the device's account state: user records are kept through LocalUserDao, while the selected
 * user key, the selected and staged students, the staged user, the push token, the sync time and
 * plain prefs live in SessionPrefs. The single shared instance is built by the first getInstance()
 * call, which also runs SessionPrefs.init(), so that call must come before any other use. Users
 * and students are selected in two steps: a candidate is staged as temporary, then
 * confirmTempUser() or confirmTempStudent() promotes it and clears the stage. The guid, device key
 * and country code are read from prefs and then cached in fields.
 */
package talvonix.android.account;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import talvonix.android.api.models.ApiUser;
import talvonix.android.storage.LocalUserDao;
import talvonix.android.storage.SessionPrefs;
import talvonix.android.storage.models.InternalStudent;
import talvonix.android.storage.models.LocalUser;
import talvonix.android.storage.models.SelectedUsers;

public class AccountManager implements AccountProvider {
    /**
     * Built once; later getInstance() calls ignore their context argument.
     */
    private static AccountManager instance;
    private LocalUserDao localStorage;
    /**
     * These three caches are re-read from SessionPrefs on each call while they are empty or null;
     * once non-empty they aren't refreshed by this instance, even if the pref changes.
     */
    private String deviceKey;
    private String guid;
    private String countryCode;

    private AccountManager(Context context) {
        this.localStorage = LocalUserDao.getInstance(context);
        SessionPrefs.init(context);
    }

    public static AccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AccountManager(context);
        }
        return instance;
    }

    /**
     * Shared by every path here that selects a user. The key is written after clearSession(), so
     * whatever that call removes, the new key is kept.
     */
    private void saveSelectedUserKey(String selectedUser) {
        SessionPrefs.clearSession();
        SessionPrefs.setPref("selected_acc_u_key", selectedUser);
    }

    @Override
    public String getGuid() {
        String result;
        if (TextUtils.isEmpty(guid)) {
            result = SessionPrefs.getPref("guid_key");
            guid = result;
        } else {
            result = guid;
        }
        return result;
    }

    /**
     * Looks up the local record by the ApiUser's username. If it is found, the record is refreshed
     * from the server data and staged as the temp local user. It isn't written to localStorage
     * here; confirmTempUser() is what saves it. Returns null when no local user has that username.
     */
    @Override
    public LocalUser updateLocalUser(ApiUser apiUser) {
        String masterUsername = apiUser.getUsername();
        LocalUser result = localStorage.getByUsername(masterUsername);
        if (result != null) {
            result.initFromApi(apiUser);
            setTempLocalUser(result);
        }
        return result;
    }

    @Override
    public void setLastSyncTime(long syncTime) {
        SessionPrefs.setLoginTime(syncTime);
    }

    @Override
    public void deleteLocalUser(String u) {
        localStorage.deleteByU(u);
    }

    /**
     * The record is always saved; it becomes the selected user only when selected is true.
     */
    @Override
    public void saveApiUser(ApiUser apiUser, boolean selected) {
        localStorage.saveFromApi(apiUser);
        if (selected) {
            saveSelectedUserKey(apiUser.getU());
        }
    }

    public void setSelectedStudent(InternalStudent internalStudent) {
        SessionPrefs.setSelectedStudent(internalStudent);
    }

    /**
     * Unlike saveApiUser(), the inserted user always becomes the selected one.
     */
    @Override
    public void saveLocalUser(LocalUser user) {
        localStorage.insert(user);
        saveSelectedUserKey(user.getU());
    }

    @Override
    public String getDeviceKey() {
        String result;
        if (TextUtils.isEmpty(deviceKey)) {
            result = SessionPrefs.getGsmToken();
            deviceKey = result;
        } else {
            result = deviceKey;
        }
        return result;
    }

    @Override
    public void setTempStudent(InternalStudent tempStudent) {
        SessionPrefs.setTempStudent(tempStudent);
    }

    @Override
    public void setTempLocalUser(LocalUser localUser) {
        SessionPrefs.setTempLocalUser(localUser);
    }

    @Override
    public LocalUser getLocalUser(String username) {
        return localStorage.getByUsername(username);
    }

    @Override
    public String getCountryCode() {
        String result;
        if (TextUtils.isEmpty(countryCode)) {
            result = SessionPrefs.getPref("country_code_key");
            countryCode = result;
        } else {
            result = countryCode;
        }
        return result;
    }

    @Override
    public void savePushToken(String pushToken) {
        SessionPrefs.setGsmToken(pushToken);
    }

    @Override
    public String getSelectedUserKey() {
        return SessionPrefs.getPref("selected_acc_u_key");
    }

    /**
     * A selected student with a non-empty u takes precedence. Example: student u "s1" and user key
     * "m1" give "s1"; no student, or a student with an empty u, gives "m1".
     */
    @Override
    public String getActiveUserKey() {
        String result;
        InternalStudent selectedStudent = getSelectedStudent();
        if (selectedStudent != null && !TextUtils.isEmpty(selectedStudent.getU())) {
            result = selectedStudent.getU();
        } else {
            result = getSelectedUserKey();
        }
        return result;
    }

    @Override
    public InternalStudent getSelectedStudent() {
        return SessionPrefs.getSelectedStudent();
    }

    @Override
    public InternalStudent getTempStudent() {
        return SessionPrefs.getTempStudent();
    }

    @Override
    public SelectedUsers getSelectedUsers() {
        return new SelectedUsers.Builder()
                .localUser(getSelectedLocalUser())
                .internalStudent(getSelectedStudent())
                .tempLocalUser(getTempLocalUser())
                .tempInternalStudent(getTempStudent())
                .build();
    }

    @Override
    public LocalUser getSelectedLocalUser() {
        return localStorage.getByU(getSelectedUserKey());
    }

    @Override
    public List<LocalUser> getAllLocalUsers() {
        return localStorage.getAll();
    }

    @Override
    public long getLastSyncTime() {
        return SessionPrefs.getLoginTime();
    }

    @Override
    public LocalUser getTempLocalUser() {
        return SessionPrefs.getTempLocalUser();
    }

    /**
     * Does nothing when no student is staged. Otherwise the staged student becomes selected and
     * the stage is cleared, so a second call does nothing.
     */
    @Override
    public void confirmTempStudent() {
        InternalStudent tempStudent = getTempStudent();
        if (tempStudent != null) {
            setSelectedStudent(tempStudent);
            setTempStudent(null);
        }
    }

    @Override
    public void confirmTempUser() {
        LocalUser tempUser = getTempLocalUser();
        if (tempUser != null) {
            localStorage.save(tempUser);
            saveSelectedUserKey(tempUser.getU());
            setTempLocalUser(null);
        }
    }

    @Override
    public boolean hasLocalUsers() {
        return localStorage.hasUsers();
    }
}

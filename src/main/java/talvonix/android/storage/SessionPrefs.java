/*
 * Keeps session state in one private SharedPreferences file, reached through static methods once
 * init has built the single instance from the application context. Strings and the login time are
 * stored directly, while InternalStudent and LocalUser objects are written as Gson JSON under
 * fixed keys and parsed back on read. getLoginTime, getPref, setLoginTime and setPref fall back to
 * defaults or do nothing before init; methods that touch prefs directly, such as the Gson-backed
 * ones, need init to have run first. Every write goes through apply.
 */
package talvonix.android.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import talvonix.android.storage.models.InternalStudent;
import talvonix.android.storage.models.LocalUser;

public class SessionPrefs {
    private static final String KEY_SELECTED_INTERNAL_STUDENT = "selected_internal_student_key";
    private static final String KEY_TEMP_SELECTED_INTERNAL_STUDENT = "temp_selected_internal_student_key";
    private static final String KEY_TEMP_LOCAL_USER = "temp_selected_local_user_key";
    private static final String KEY_SELECTED_USER_ID = "selected_acc_u_key";
    public static final String KEY_GUEST_COUNTRY_CODE = "guest_country_code_key";

    private static final String KEY_LOGIN_TIME = "time_login";

    private static final String KEY_GSM_TOKEN = "gsm_token";

    private static SessionPrefs instance;
    /**
     * Static, so the constructor only opens the file when no earlier instance has.
     */
    private static SharedPreferences prefs;

    private SessionPrefs(Context context) {
        if (prefs == null)
            prefs = context.getSharedPreferences("talvonix_v1.2.xml", Context.MODE_PRIVATE);
    }

    public static long getLoginTime() {
        // Returns 0 both when no time is stored and before init.
        return prefs != null ? prefs.getLong(KEY_LOGIN_TIME, 0) : 0;
    }

    public static String getPref(String key) {
        return prefs != null ? prefs.getString(key, "") : "";
    }

    public static void setLoginTime(long value) {
        if (prefs != null)
            prefs.edit().putLong(KEY_LOGIN_TIME, value).apply();
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new SessionPrefs(context.getApplicationContext());
        }
    }

    public static void setPref(String key, final String value) {
        if (prefs != null)
            prefs.edit().putString(key, value).apply();
    }

    public static void setSelectedStudent(InternalStudent student) {
        Gson gson = new Gson();
        String jsonStudent = gson.toJson(student);
        // A null student is written as the JSON text null, which getSelectedStudent reads back as
        // null.
        prefs.edit().putString(KEY_SELECTED_INTERNAL_STUDENT, jsonStudent).apply();
    }

    public static void setTempLocalUser(LocalUser user) {
        Gson gson = new Gson();
        String jsonUser = gson.toJson(user);
        prefs.edit().putString(KEY_TEMP_LOCAL_USER, jsonUser).apply();
    }

    /**
     * Resets only the login time, selected user id and selected student; temp entries, the token
     * and the guest country code are kept.
     */
    public static void clearSession() {
        setLoginTime(0);
        // Putting a null string into a SharedPreferences editor removes the key.
        setPref(KEY_SELECTED_USER_ID, null);
        setSelectedStudent(null);
    }

    public static void setGsmToken(String token) {
        // A null token leaves the previously stored token in place.
        if (token != null)
            prefs.edit().putString(KEY_GSM_TOKEN, token).apply();
    }

    public static void setTempStudent(InternalStudent student) {
        Gson gson = new Gson();
        String jsonStudent = gson.toJson(student);
        prefs.edit().putString(KEY_TEMP_SELECTED_INTERNAL_STUDENT, jsonStudent).apply();
    }

    public static InternalStudent getSelectedStudent() {
        Gson gson = new Gson();
        return gson.fromJson(prefs.getString(KEY_SELECTED_INTERNAL_STUDENT, ""), InternalStudent.class);
    }

    public static void setGuestCountryCode(String countryCode) {
        setPref(KEY_GUEST_COUNTRY_CODE, countryCode);
    }

    public static String getGsmToken() {
        return prefs.getString(KEY_GSM_TOKEN, "");
    }

    public static InternalStudent getTempStudent() {
        Gson gson = new Gson();
        return gson.fromJson(prefs.getString(KEY_TEMP_SELECTED_INTERNAL_STUDENT, ""), InternalStudent.class);
    }

    public static LocalUser getTempLocalUser() {
        Gson gson = new Gson();
        return gson.fromJson(prefs.getString(KEY_TEMP_LOCAL_USER, ""), LocalUser.class);
    }

    public static String getGuestCountryCode() {
        // Unlike getPref, the default for a missing value here is null, not an empty string.
        return prefs.getString(KEY_GUEST_COUNTRY_CODE, null);
    }

    public static void clearTempStudent() {
        prefs.edit().remove(KEY_TEMP_SELECTED_INTERNAL_STUDENT).apply();
    }

    public static void clearSelectedStudent() {
        prefs.edit().remove(KEY_SELECTED_INTERNAL_STUDENT).apply();
    }

}

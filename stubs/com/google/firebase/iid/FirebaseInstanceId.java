package com.google.firebase.iid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Firebase's FirebaseInstanceId (the push service can't be had here). It hands out one
 * token per install, a random value kept in its own preferences. The first time it runs in an
 * install it makes the token and starts the app's com.google.firebase.INSTANCE_ID_EVENT service,
 * which then calls onTokenRefresh. FirebaseInitProvider sets it up when the process starts.
 */
public class FirebaseInstanceId {
    static final String ACTION_TOKEN_REFRESH = "com.google.firebase.INSTANCE_ID_EVENT";
    private static final String PREFS = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private final SharedPreferences prefs;

    private FirebaseInstanceId(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Called once per process, with the application's context. */
    public static synchronized void initialize(Context context) {
        if (instance != null) {
            return;
        }
        instance = new FirebaseInstanceId(context.getApplicationContext());
        if (instance.getToken() == null) {
            String token = UUID.randomUUID().toString().replace("-", "");
            try {
                context.startService(new Intent(ACTION_TOKEN_REFRESH).setPackage(context.getPackageName()));
                instance.prefs.edit().putString(KEY_TOKEN, token).commit();
            } catch (IllegalStateException | SecurityException e) {
                // The service can't start now (app in the background): the token is made on the next start.
            }
        }
    }

    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseInstanceId is not initialized in this process");
        }
        return instance;
    }

    /** This install's token, or null before it has been made. */
    public String getToken() {
        // Only reads the stored value. Firebase's getToken also starts fetching a token when none
        // exists. Here, a start that failed in initialize leaves null for the rest of the process.
        return prefs.getString(KEY_TOKEN, null);
    }
}

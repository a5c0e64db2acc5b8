/*
 * Stand-in for the analytics service's agent, which cannot be had here. It keeps the session
 * state in this process and writes every call to Logcat under the tag "Flurry"; nothing leaves
 * the device. Only the members that the app calls are here.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class a {
    private static final String TAG = "Flurry";
    private static boolean sessionActive = false;

    private a() {
    }

    /** Starts the session and tells the listener, which may log its first events. */
    public static void startSession(Context context, b listener) {
        sessionActive = true;
        Log.i(TAG, "session start " + context.getPackageName());
        if (listener != null) {
            listener.a();
        }
    }

    /** Whether a session is active. */
    public static boolean a() {
        return sessionActive;
    }

    /** Ends the session; later events are dropped until a new one starts. */
    public static void b() {
        sessionActive = false;
        Log.i(TAG, "session end");
    }

    /** Sets a session property. */
    public static void a(String key, String value) {
        if (sessionActive) {
            Log.i(TAG, "property " + key + "=" + value);
        }
    }

    /** Logs an event with its parameters. */
    public static void a(String event, Map<String, String> params) {
        if (sessionActive) {
            Log.i(TAG, "event " + event + " " + new TreeMap<String, String>(params));
        }
    }
}

/*
 * Stand-in for the analytics service's client-side checks, which can't run here. Written from
 * AnalyticsConnector's calls and the service's published naming rules: origins and names must be
 * present, event and parameter names at most 40 characters, user property names at most 24, and
 * no name may start with a reserved prefix.
 */
package com.google.firebase.analytics.connector.internal;

import android.os.Bundle;

public final class b_2 {
    private static final String[] RESERVED_PREFIXES = {"firebase_", "google_", "ga_"};

    /** Origin check. */
    public static boolean d(String origin) {
        return origin != null && !origin.isEmpty();
    }

    /** User property name check. */
    public static boolean e(String origin, String name) {
        return isValidName(name, 24);
    }

    /** Event name check. */
    public static boolean c(String name, Bundle params) {
        return isValidName(name, 40);
    }

    /** Parameter name check. */
    public static boolean b(String origin, String name, Bundle params) {
        for (String key : params.keySet()) {
            if (!isValidName(key, 40)) return false;
        }
        return true;
    }

    /** Runs just before logging; the bundle goes on as it is. */
    public static void a(String origin, String name, Bundle params) {
    }

    private static boolean isValidName(String name, int maxLength) {
        if (name == null || name.isEmpty() || name.length() > maxLength) return false;
        for (String prefix : RESERVED_PREFIXES) {
            if (name.startsWith(prefix)) return false;
        }
        return true;
    }
}

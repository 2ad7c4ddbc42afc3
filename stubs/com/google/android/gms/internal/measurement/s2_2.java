/*
 * Stand-in for the analytics service's measurement client, which can't run here. Written from
 * AnalyticsConnector's calls: r(...) gives the process's one client and o() its sink, which logs
 * each event and user property it is sent and keeps the data-collection flag.
 */
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import analytics.measurement.AppMeasurementSink;

public final class s2_2 implements AppMeasurementSink {
    private static final String TAG = "AppMeasurement";
    private static s2_2 instance;
    private boolean dataCollectionEnabled;

    private s2_2(Bundle bundle) {
        // Collection is on unless the bundle says otherwise.
        setDataCollectionEnabled(bundle.getBoolean("dataCollectionDefaultEnabled", true));
    }

    public static synchronized s2_2 r(Context context, String appId, String origin, String name, Bundle bundle) {
        if (instance == null) {
            instance = new s2_2(bundle);
        }
        return instance;
    }

    public AppMeasurementSink o() {
        return this;
    }

    @Override
    public void setDataCollectionEnabled(boolean enabled) {
        dataCollectionEnabled = enabled;
        Log.i(TAG, "dataCollectionEnabled=" + dataCollectionEnabled);
    }

    @Override
    public void setUserProperty(String origin, String name, Object value) {
        Log.i(TAG, "setUserProperty " + origin + " " + name + "=" + value);
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        Log.i(TAG, "logEvent " + origin + " " + name + " " + params);
    }
}

/*
 * Keeps one shared connector that passes user properties and events to an AppMeasurementSink.
 * getInstance builds it lazily under double-checked locking. When the config is enabled,
 * getInstance first subscribes to DataCollectionState events so that later state changes reach the
 * sink, and it puts the default-enabled flag into the start-up bundle. setUserProperty and
 * logEvent each run a chain of checks and silently drop the call when any check fails.
 */
package analytics.bridge;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.s2_2;

import analytics.config.AnalyticsConfig;
import analytics.config.DataCollectionState;
import analytics.measurement.AppMeasurementSink;
import common.events.EventBus;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsConnector implements AnalyticsConnectorApi {
    /**
     * Every forwarded call goes to this sink; the constructor rejects null, so it is never null
     * afterwards.
     */
    final AppMeasurementSink appMeasurement;
    final Map listeners;
    /**
     * volatile so that the unlocked null check in getInstance sees a fully built connector.
     */
    private static volatile AnalyticsConnectorApi instance;

    AnalyticsConnector(AppMeasurementSink appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        listeners = new ConcurrentHashMap();
    }

    public static AnalyticsConnectorApi getInstance(AnalyticsConfig config, Context context, EventBus eventBus) {
        Preconditions.checkNotNull(config);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(eventBus);
        Preconditions.checkNotNull(context.getApplicationContext());

        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (AnalyticsConnector.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    if (config.isEnabled()) {
                        eventBus.subscribe(DataCollectionState.class,
                                Runnable::run,
                                task -> {
                                    boolean enabled = ((DataCollectionState) task.getData()).enabled;
                                    // Taking the class lock makes a handler on another thread wait
                                    // until the instance has been assigned.
                                    synchronized(AnalyticsConnector.class) {
                                        ((AnalyticsConnector) Preconditions.checkNotNull(instance)).appMeasurement.setDataCollectionEnabled(enabled);
                                    }
                                }
                        );
                        // This flag is added only when the config is enabled; otherwise the bundle
                        // passed on stays empty.
                        bundle.putBoolean("dataCollectionDefaultEnabled", config.isDefaultEnabled());
                    }
                    instance = new AnalyticsConnector(s2_2.r(context, null, null, null, bundle).o());
                }
            }
        }
        return instance;
    }

    @Override
    public void setUserProperty(String origin, String name, Object value) {
        // If either check fails, the property is dropped with no error and no signal to the
        // caller.
        if (!com.google.firebase.analytics.connector.internal.b_2.d(origin)) return;
        if (!com.google.firebase.analytics.connector.internal.b_2.e(origin, name)) return;
        appMeasurement.setUserProperty(origin, name, value);
    }

    @Override
    public void logEvent(String origin, String name, Bundle params) {
        Bundle bundle;
        // A null params becomes an empty Bundle, so the checks below always get a non-null bundle.
        if (params == null) {
            bundle = new Bundle();
        } else {
            bundle = params;
        }
        if (!com.google.firebase.analytics.connector.internal.b_2.d(origin)) return;
        if (!com.google.firebase.analytics.connector.internal.b_2.c(name, bundle)) return;
        if (!com.google.firebase.analytics.connector.internal.b_2.b(origin, name, bundle)) return;

        // This runs only after all three checks pass, and it gets the same bundle object that is
        // then logged.
        com.google.firebase.analytics.connector.internal.b_2.a(origin, name, bundle);
        appMeasurement.logEvent(origin, name, bundle);
    }
}

package analytics.measurement;

import android.os.Bundle;

/**
 * Where AnalyticsConnector sends what passed its checks.
 */
public interface AppMeasurementSink {
    void setDataCollectionEnabled(boolean enabled);

    void setUserProperty(String origin, String name, Object value);

    void logEvent(String origin, String name, Bundle params);
}

/*
 * Connector calls for setting user properties and logging events, each tagged by origin.
 */
package analytics.bridge;

import android.os.Bundle;

public interface AnalyticsConnectorApi {
    void setUserProperty(String origin, String name, Object value);

    void logEvent(String origin, String name, Bundle params);
}

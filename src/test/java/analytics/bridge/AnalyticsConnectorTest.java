/*
 * Tests AnalyticsConnector with a fake config and an EventBus that only records handlers. What
 * reaches the measurement side is read back from the AppMeasurement log tag. Singletons are
 * cleared before each test, so every first getInstance call builds and subscribes afresh.
 */
package analytics.bridge;

import static org.junit.Assert.*;

import analytics.config.AnalyticsConfig;
import analytics.config.DataCollectionState;
import common.events.EventBus;

import com.google.android.gms.internal.measurement.s2_2;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsConnectorTest {
    private final List<EventBus.Handler> handlers = new ArrayList<>();

    @Before
    public void resetSingletons() throws Exception {
        // handlers is new for each test, so a connector kept from an earlier test would not
        // subscribe again and would leave the list empty.
        for (Class<?> c : new Class<?>[] {AnalyticsConnector.class, s2_2.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private AnalyticsConnectorApi connector(boolean enabled) {
        AnalyticsConfig config = new AnalyticsConfig() {
            public boolean isEnabled() { return enabled; }
            public boolean isDefaultEnabled() { return false; }
        };
        // This bus never delivers anything. Tests call a recorded handler directly to simulate an
        // event.
        EventBus bus = (type, executor, handler) -> handlers.add(handler);
        return AnalyticsConnector.getInstance(config, RuntimeEnvironment.getApplication(), bus);
    }

    private static List<String> logs() {
        List<String> msgs = new ArrayList<>();
        ShadowLog.getLogsForTag("AppMeasurement").forEach(item -> msgs.add(item.msg));
        return msgs;
    }

    @Test
    public void getInstanceGivesOneInstance() {
        assertSame(connector(true), connector(true));
    }

    @Test
    public void enabledConfigSendsDefaultAndFollowsEvents() {
        connector(true);
        assertEquals(1, handlers.size());
        handlers.get(0).handle(() -> new DataCollectionState(true));
        // The first entry comes from isDefaultEnabled returning false at start-up. The second
        // comes from the delivered DataCollectionState(true).
        assertEquals(List.of("dataCollectionEnabled=false", "dataCollectionEnabled=true"), logs());
    }

    @Test
    public void disabledConfigDoesNotSubscribe() {
        connector(false);
        assertTrue(handlers.isEmpty());
        // With analytics disabled in the config, no handler is registered and collection is logged
        // as enabled.
        assertEquals(List.of("dataCollectionEnabled=true"), logs());
    }

    @Test
    public void sendsWhatPassesChecksOnly() {
        AnalyticsConnectorApi c = connector(false);
        c.logEvent("app", "open", null);
        c.setUserProperty("app", "tier", "gold");
        c.logEvent("", "open", null);
        c.setUserProperty("app", "firebase_tier", "gold");
        // The null params are logged as an empty Bundle. The empty origin and the property name
        // starting with firebase_ are dropped without any log entry.
        assertEquals(List.of("dataCollectionEnabled=true", "logEvent app open Bundle[{}]",
                "setUserProperty app tier=gold"), logs());
    }
}

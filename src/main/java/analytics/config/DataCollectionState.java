package analytics.config;

/**
 * Event payload: whether analytics data collection is now enabled.
 */
public class DataCollectionState {
    public final boolean enabled;

    public DataCollectionState(boolean enabled) {
        this.enabled = enabled;
    }
}

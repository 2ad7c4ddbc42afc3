package analytics.config;

/**
 * Supplied by the caller. isDefaultEnabled is only read when isEnabled is true.
 */
public interface AnalyticsConfig {
    boolean isEnabled();

    boolean isDefaultEnabled();
}

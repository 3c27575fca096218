package unified.vpn.sdk;

/**
 * Declares an empty interface; CollectorConfig names it through b1.ClassSpec.
 */
public interface Collector {
}

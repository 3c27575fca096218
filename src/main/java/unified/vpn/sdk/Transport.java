package unified.vpn.sdk;

/**
 * Empty interface; CollectorConfig names it through b1.ClassSpec.
 */
public interface Transport {
}

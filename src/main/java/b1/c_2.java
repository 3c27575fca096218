package b1;

/**
 * A collector or transport entry of CollectorConfig. No line reads any member of it.
 */
public class c_2<T> {
}

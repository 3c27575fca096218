package b1;

/**
 * Names a class of type T: a collector or transport entry of CollectorConfig. No line reads any
 * member of it.
 */
public class ClassSpec<T> {
}

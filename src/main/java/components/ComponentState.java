package components;

/**
 * A state value that LogHelper's deferred handler reads.
 */
public class ComponentState {
    public static int value;
}

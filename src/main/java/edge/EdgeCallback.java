package edge;

/**
 * The crop screen that the page crop adapter works for.
 */
public interface EdgeCallback {
}

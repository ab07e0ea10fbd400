package app.listener;

/**
 * A listener that the file index keeps for its data.
 */
public interface DataListener {
}

package app.tasks;

/**
 * A request that a background task runs for: the screen's context and what it asked for.
 */
public interface ContextTask {
}

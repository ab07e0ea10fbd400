package events;

/** Asks the open settings screens to close. */
public final class FinishEvent {
}

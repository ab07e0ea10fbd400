package app.events;

/**
 * The images or the PDF that another app handed in have been taken on; the share screen closes.
 */
public final class FinishShareEvent {
}

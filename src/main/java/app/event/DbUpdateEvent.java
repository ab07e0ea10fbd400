package app.event;

import java.util.List;

import app.history2.PdfHistoryData;

/**
 * A change to the stored PDFs: action 0 removes item, 1 removes the items at removedIndices, 2
 * updates item.
 */
public final class DbUpdateEvent {
    public int action;
    public PdfHistoryData item;
    public List removedIndices;
}

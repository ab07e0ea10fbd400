package listener;

/** Told whether the page's last stroke can be undone, and an undone one redone. */
public interface DrawListener {
    void setUndoEnabled(boolean enabled);

    void setRedoEnabled(boolean enabled);
}

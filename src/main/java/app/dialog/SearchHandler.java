package app.dialog;

/** A dialog whose text field's "done" key submits what was typed. */
public interface SearchHandler {
    void submit();
}

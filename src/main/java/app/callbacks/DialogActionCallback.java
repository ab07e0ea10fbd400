package app.callbacks;

/** Told which of a bottom sheet's two buttons was pressed. */
public interface DialogActionCallback {
    void onPrimaryAction();

    void onSecondaryAction();
}

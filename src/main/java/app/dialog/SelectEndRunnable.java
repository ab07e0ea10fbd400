/*
 * Moves the cursor of the add-text dialog's edit field to the end of the given text, at an index
 * equal to its length.
 */
package app.dialog;

public final class SelectEndRunnable implements Runnable {
    public final AddTextDialog owner;
    public final String name;

    public SelectEndRunnable(AddTextDialog addTextDialog2, String text) {
        owner = addTextDialog2;
        name = text;
    }

    @Override
    public final void run() {
        owner.editText.setSelection(name.length());
    }
}

package app.dialogbuilder;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Builds the bare dialog that the progress dialogs fill with their own view. */
public final class DialogBuilder {
    private final AlertDialog.Builder builder;

    public DialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public AlertDialog build() {
        return builder.create();
    }
}

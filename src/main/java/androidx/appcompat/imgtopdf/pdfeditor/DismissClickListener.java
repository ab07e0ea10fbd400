/*
 * Dialog button handler that dismisses the dialog whichever button was pressed, ignoring the
 * index.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}

/*
 * Runs the core's focused-signature check off the UI thread, then shows the returned text as the
 * message of an alert dialog built on the host's context.
 */
package androidx.appcompat.imgtopdf.pdfeditor;

import android.app.AlertDialog;

public final class SignatureCheckTask extends AsyncTaskBase {
    public final TextBoxManager host;

    public SignatureCheckTask(TextBoxManager textBoxManager) {
        this.host = textBoxManager;
    }

    @Override
    public final Object doInBackground(Object... objArr) {
        Void[] voidArr = (Void[]) objArr;
        // The arguments are unused; the result must be a String, because onPostExecute casts it.
        return host.core.checkFocusedSignature();
    }

    @Override
    public final void onPostExecute(Object obj) {
        String str = (String) obj;
        TextBoxManager manager = host;
        // Dereferences manager, so a null host fails here with NullPointerException before any
        // dialog is built.
        manager.getClass();
        AlertDialog.Builder builder = new AlertDialog.Builder(manager.context);
        builder.setTitle("Signature checked");
        builder.setPositiveButton(2131886524, new PositiveButtonListener());
        AlertDialog create = builder.create();
        create.setMessage(str);
        create.show();
    }
}

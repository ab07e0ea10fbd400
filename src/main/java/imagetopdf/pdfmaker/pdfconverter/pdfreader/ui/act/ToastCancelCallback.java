/*
 * ProgressCallback whose only effect is to cancel the toast held in ToastHelper.currentToast when
 * loading starts; setEditable and reset do nothing.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act;

import app.util2.ToastHelper;

import android.widget.Toast;

import app.ui.callback.ProgressCallback;

public final class ToastCancelCallback implements ProgressCallback {
    @Override
    public final void setLoading(boolean isLoading) {
        if (isLoading) {
            Toast toast = ToastHelper.currentToast;
            if (toast != null) {
                toast.cancel();
            }
        }

    }

    @Override
    public final void setEditable(boolean editable) {
    }

    @Override
    public final void reset() {
    }

}

package app.util2;

import android.content.DialogInterface;

/**
 * The cancel button of an alert just closes it.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

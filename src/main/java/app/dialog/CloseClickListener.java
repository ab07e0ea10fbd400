package app.dialog;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {
    public final SimpleDialog dialog;

    public CloseClickListener(SimpleDialog simpleDialog) {
        dialog = simpleDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

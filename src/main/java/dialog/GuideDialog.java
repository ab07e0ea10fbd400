package dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import app.base.BaseDialog;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

/** How to fit the crop frame to a page: one tip and an OK button. */
public final class GuideDialog extends BaseDialog {
    public GuideDialog(Context context, DialogInterface.OnDismissListener listener) {
        super(context);
        setOnDismissListener(listener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_edge_guide);
        findViewById(R.id.tv_edge_guide_ok).setOnClickListener(v -> dismiss());
        setupWindow(false);
    }
}

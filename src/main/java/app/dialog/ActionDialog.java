package app.dialog;

import android.content.Context;
import android.os.Bundle;

import app.base.BaseDialog;
import app.callbacks.SwitchClickListener;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

/**
 * How a new PDF is made: a PDF imported from the device, or pictures chosen in the gallery (where
 * the camera is offered too). The screen that opens it
 * is told through its listener.
 */
public final class ActionDialog extends BaseDialog {
    public static final int DEFAULT_STATE = 0;

    /** The screen that opened the dialog. */
    public interface ActionListener {
    }

    public final ActionListener listener;

    public ActionDialog(Context context, ActionListener listener) {
        super(context, R.style.BottomDialog);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_i2_action);
        setOnShowListener(new ShowActionListener(this, 0));
        findViewById(R.id.tv_action_import_pdf).setOnClickListener(new DialogActionListener(this, 0));
        findViewById(R.id.tv_action_gallery).setOnClickListener(new SwitchClickListener(this, 3));
    }
}

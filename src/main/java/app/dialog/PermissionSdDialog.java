/*
 * Dialog that shows two HTML-formatted steps for granting storage access, with cancel and OK
 * buttons handled by CancelClickListener5 and HelpClickListener. It keeps the caller's Context and
 * PermissionCallback in public fields and registers itself as its own show listener. The window is
 * configured through the base class's setupWindow after the views are wired.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import app.permission.PermissionCallback;
import app.util.AppHelper;

public final  class PermissionSdDialog extends app.base.BaseDialog implements DialogInterface.OnShowListener {

    public final PermissionCallback listener;
    public final Context context;

    public PermissionSdDialog(
            Context context, PermissionCallback listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_itp_permission_sd);
        // Neither the back key nor a touch outside closes it, so the user has to leave through one
        // of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnShowListener(this);
        TextView ts = findViewById(R.id.tv_sd_step1);
        // The step strings are parsed as HTML, so any markup inside those resources is rendered
        // instead of being shown literally.
        ts.setText(Html.fromHtml(getContext().getString(2131886129)));
        ts = findViewById(R.id.tv_sd_step2);
        ts.setText(Html.fromHtml(getContext().getString(2131886130)));
        // Each button handler receives this dialog, which lets it close the dialog or read
        // listener and context from it.
        this.findViewById(R.id.tv_cancel).setOnClickListener(new  CancelClickListener5(this));
        this.findViewById(R.id.tv_ok).setOnClickListener(new  HelpClickListener(this));
        this.setupWindow(false);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        getContext();
        AppHelper.decodeString("", "");
    }

}

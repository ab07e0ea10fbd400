/*
 * Dialog for the multi-page auto-crop setting. onCreate loads the layout, formats the subtitle
 * from three string resources and seeds the checkbox from AppSettings.cropEnabled. A one-element
 * boolean array holds the working choice and is handed to both the checkbox listener and the
 * confirm listener, so both work on the same value. Cancel and confirm each get their own
 * listener, and a ShowActionListener is attached for when the dialog appears.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.TextView;

import app.camera.tasks.EdgeActivityListener;
import app.base.BaseDialog;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import settings.AppSettings;

public final class MulCropSettingDialog extends BaseDialog {
    public final Activity activity;
    public final boolean cancelable;
    public final boolean canceledOnTouchOutside;
    /**
     * Stored under the CropSettingCallback type, which declares no methods, although the
     * constructor takes an EdgeActivityListener.
     */
    public final CropSettingCallback callback;
    public static final int defaultFlag;

    public MulCropSettingDialog(Activity activity, EdgeActivityListener callback) {
        super(activity);
        this.activity = activity;
        this.cancelable = true;
        this.canceledOnTouchOutside = true;
        this.callback = callback;
    }

    public final void dismiss() {
        super.dismiss();
    }

    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.dialog_itp_mul_crop_setting);
        this.setCancelable(this.cancelable);
        this.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        this.setOnShowListener(new ShowActionListener(this, 1));
        final TextView subtitle = findViewById(R.id.apply_subtitle_tv);
        subtitle.setText(activity.getString(R.string.get_pdf_auto_crop_des, activity.getString(R.string.set_auto), activity.getString(R.string.recrop)));

        // An array rather than a plain local, so the listener objects built below share one
        // mutable value. The initial true is replaced by the stored setting two lines down.
        final boolean[] isUseAutoCrop = new boolean[]{true};
        final CheckBox checkBox = findViewById(R.id.dia_mul_crop_check);
        isUseAutoCrop[0] = AppSettings.getInstance(this.activity).cropEnabled;
        checkBox.setChecked(isUseAutoCrop[0]);
        final TextView cancelButton = findViewById(R.id.dia_mul_crop_setting_cancel);
        final TextView confirmButton = findViewById(R.id.dia_mul_crop_setting_ok);
        checkBox.setOnCheckedChangeListener(new CropCheckChangeListener(MulCropSettingDialog.this, isUseAutoCrop));

        cancelButton.setOnClickListener(new CropCancelClickListener(MulCropSettingDialog.this));
        confirmButton.setOnClickListener(new ConfirmToggleClickListener(MulCropSettingDialog.this, isUseAutoCrop));
    }

    static {
        defaultFlag = 0;
    }

    public interface CropSettingCallback {
    }
}

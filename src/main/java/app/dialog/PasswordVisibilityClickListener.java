/*
 * Flips the unlock dialog's password field between masked and plain text and swaps the eye icon to
 * match, so each tap reverses the previous one.
 */
package app.dialog;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public final class PasswordVisibilityClickListener implements View.OnClickListener {
    public final UnlockPwdDialog dialog;
    public final AppCompatImageView eyeIcon;

    public PasswordVisibilityClickListener(UnlockPwdDialog dialog, AppCompatImageView eyeIcon) {
        this.dialog = dialog;
        this.eyeIcon = eyeIcon;
    }

    @Override
    public void onClick(View v) {

        String tempStr;
        // The current transformation method decides the direction: a PasswordTransformationMethod
        // means the text is masked now and gets revealed.
        if (dialog.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod) {
            dialog.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            eyeIcon.setImageResource(R.drawable.ic_icon_layer_eye);

            // The cursor is placed at the length of the trimmed text, which is the end of the
            // input only when it has no leading or trailing whitespace.
            tempStr = dialog.passwordInput.getText().toString().trim();
            dialog.passwordInput.setSelection(tempStr.length());

        } else {
            dialog.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            eyeIcon.setImageResource(R.drawable.ic_icon_layer_eye_off);

            tempStr = dialog.passwordInput.getText().toString().trim();
            dialog.passwordInput.setSelection(tempStr.length());
        }

    }
}

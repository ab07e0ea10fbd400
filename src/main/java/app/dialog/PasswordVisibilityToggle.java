/*
 * Click listener for the reset-password dialog's eye icon. It switches the password field between
 * masked and plain text and swaps the icon to match.
 */
package app.dialog;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public final class PasswordVisibilityToggle implements View.OnClickListener {
    public final AppCompatImageView eyeIcon;
    public final ResetPasswordDialog holder;

    public PasswordVisibilityToggle(ResetPasswordDialog resetPasswordDialog, AppCompatImageView appCompatImageView) {
        this.holder = resetPasswordDialog;
        this.eyeIcon = appCompatImageView;
    }

    @Override
    public final void onClick(View view) {
        ResetPasswordDialog resetPasswordDialog = this.holder;
        // A PasswordTransformationMethod means the text is masked right now, so this click reveals
        // it, and the open-eye icon is shown.
        boolean z = resetPasswordDialog.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod;
        AppCompatImageView appCompatImageView = this.eyeIcon;
        if (z) {
            resetPasswordDialog.passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            appCompatImageView.setImageResource(R.drawable.ic_icon_layer_eye);
            String trim = resetPasswordDialog.passwordInput.getText().toString().trim();
            // Changing the transformation method can move the cursor, so it is placed after the
            // trimmed text's last character.
            resetPasswordDialog.passwordInput.setSelection(trim.length());
            return;
        }
        resetPasswordDialog.passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        appCompatImageView.setImageResource(R.drawable.ic_icon_layer_eye_off);
        // Same cursor placement after masking, so typing continues at the end of the entry.
        String trim2 = resetPasswordDialog.passwordInput.getText().toString().trim();
        resetPasswordDialog.passwordInput.setSelection(trim2.length());
    }
}

/*
 * Full-screen dialog that asks for a password, trims it and passes it to a PasswordListener.
 * onCreate inflates the layout, restricts input with AsciiPrintableFilter, focuses the field,
 * posts ShowKeyboardTask, and wires the eye, cancel, OK, touch, editor-action and text-change
 * handlers, each of which gets this dialog. submit ignores blank input and otherwise calls the
 * listener, then dismisses. dismiss hides the soft keyboard before closing, so it relies on
 * onCreate having assigned passwordInput.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import app.util.AppHelper;
import app.util2.AsciiPrintableFilter;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public final class ResetPasswordDialog extends Dialog {
    public final Context context;
    /**
     * Both constructors set this to false and canceledOnTouchOutside to true; onCreate applies
     * them in that order.
     */
    public final boolean cancelable;
    public final boolean canceledOnTouchOutside;
    public final PasswordListener callback;
    public TextView okButton;
    public AppCompatEditText passwordInput;
    /**
     * Set to true by the three-argument constructor and left false by the other; onCreate uses it
     * to pick the title text.
     */
    public boolean isSetMode;

    public interface PasswordListener {
        void onSubmit(String password);
    }

    public ResetPasswordDialog(Context context, PasswordListener passwordListener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        cancelable = false;
        canceledOnTouchOutside = true;
        this.callback = passwordListener;
    }

    /**
     * Input is trimmed first, so text of only spaces counts as empty and leaves the dialog open.
     */
    public final void submit() {
        String text = passwordInput.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            PasswordListener listener = callback;
            if (listener != null) {
                listener.onSubmit(text);
            }
            // Dismissal follows the callback and happens even when no listener is set.
            dismiss();
        }
    }

    @Override
    public final void dismiss() {
        // Requires onCreate to have run, since passwordInput is assigned there.
        InputMethodManager inputMethodManager = (InputMethodManager) passwordInput.getContext().getSystemService(AppHelper.decodeString("", ""));
        if (inputMethodManager != null && inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(passwordInput.getApplicationWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_itp_reset_pwd_file);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // -1 is MATCH_PARENT, so the window fills the screen in both directions despite the bottom
        // gravity.
        attributes.width = -1;
        attributes.height = -1;
        // Asks for the soft keyboard to be shown on open and for the window to resize around it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setAttributes(attributes);


         ((TextView) findViewById(R.id.tv_set_password)).setText(isSetMode ? 2131886553 : 2131886644);

        passwordInput = findViewById(R.id.dia_reset_pwd_file_et);
        passwordInput.setFocusable(true);
        passwordInput.setFocusableInTouchMode(true);
        passwordInput.requestFocus();
        // setFilters replaces any filters the field had from the layout with this single one.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new AsciiPrintableFilter();
        passwordInput.setFilters(filters);
        // ShowKeyboardTask runs 200 ms later, after focus has been requested above.
        passwordInput.postDelayed(new ShowKeyboardTask(this), 200L);
        TextView cancleText = findViewById(R.id.dia_reset_pwd_file_cancle);
        okButton = findViewById(R.id.dia_reset_pwd_file_ok);
        // OK starts disabled.
        okButton.setEnabled(false);
        AppCompatImageView eye = findViewById(R.id.dia_reset_pwd_file_eye);
         eye.setOnClickListener(new PasswordVisibilityToggle(this, eye));
        cancleText.setOnClickListener(new CloseDialogClickListener(this));
        okButton.setOnClickListener(new SubmitClickListener(this));
        passwordInput.setOnTouchListener(new SelectAllFocusListener(this));
        passwordInput.setOnEditorActionListener(new SubmitOnEnterListener(this));
        passwordInput.addTextChangedListener(new NonEmptyTextWatcher(this));
    }

    /**
     * The int argument is not read; this constructor differs from the first only by setting
     * isSetMode to true.
     */
    public ResetPasswordDialog(Context context, PasswordListener passwordListener, int flag) {
        super(context, R.style.BottomDialog);
        this.context = context;
        cancelable = false;
        canceledOnTouchOutside = true;
        this.callback = passwordListener;
        this.isSetMode = true;
    }
}

/*
 * A bottom password dialog for a PDF history entry. submit reads the trimmed input, and the
 * entry's lock state picks the path. For a locked entry the input is compared with the stored
 * password: a match is reported through the callback and closes the dialog, a mismatch is counted
 * and reported. For an unlocked entry the text is passed on without a check. submit and
 * countFailure share failCount, and showForgetPassword(false) resets it. onCreate assigns the
 * views that submit and dismiss use.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import app.history2.PdfHistoryData;
import settings.AppSettings;
import app.util.AppHelper;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public final class UnlockPwdDialog extends Dialog {
    public final Context context;

    public final PdfHistoryData fileItem;
    /**
     * A null callback makes submit a no-op, and the back key is handled only when the callback
     * also implements UnlockPwdCancelListener.
     */
    public final UnlockPwdCallback callback;
    /** 是否解锁成功 */
    public boolean unlocked;
    public AppCompatEditText passwordInput;
    public TextView titleText;
    public TextView tipsText;
    public LinearLayout pwdErrorLayout;
    public LinearLayout forgetPwdLayout;
    public final boolean cancelable;
    public final boolean canceledOnTouchOutside;

    /** 当前累计错误次数（仅记录，用于在达到阈值时在 UI 上展示“忘记密码”） */
    public int failCount = 0;
    public final int mode;

    public UnlockPwdDialog(FragmentActivity context, boolean isPending, PdfHistoryData file, int mode, UnlockPwdCallback callback) {
        super(context, R.style.BottomDialog);

        this.context = context;
        this.cancelable = false;
        this.canceledOnTouchOutside = isPending;
        this.fileItem = file;
        this.mode = mode;
        this.callback = callback;
    }

    public final void submit() {
        UnlockPwdCallback callback = this.callback;
        if (callback == null) {
            return;
        }
        String password = passwordInput.getText().toString().trim();
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        PdfHistoryData file = this.fileItem;
        if (file.isLocked()) {
            // TextUtils.equals is case-sensitive, so the trimmed input must match the stored
            // password exactly.
            if (TextUtils.equals(password, file.password)) {
                callback.onPasswordSubmitted(password);
                // unlocked is set before dismiss so that dismiss can tell a successful close
                // apart.
                unlocked = true;
                dismiss();
            } else {
                // Example: with a security answer saved, the first two wrong tries only call
                // onPasswordFailed, and the third also reveals the forget-password row; without a
                // saved answer this path never shows it.
                if (++failCount >= 3 && !TextUtils.isEmpty(AppSettings.getInstance(context).securityAnswer)) {
                    showForgetPassword(true);
                }
                callback.onPasswordFailed();
            }
        } else {
            // An entry that is not locked accepts any text, including empty, and neither sets
            // unlocked nor dismisses.
            callback.onPasswordSubmitted(password);
        }
    }

    /**
     * Applies the same three-failure rule as submit without comparing any password.
     */
    public final void countFailure() {
        if (++failCount >= 3 && !TextUtils.isEmpty(AppSettings.getInstance(context).securityAnswer)) {
            showForgetPassword(true);
        }
    }

    public final void showForgetPassword(boolean show) {
        if (show) {
            // Visibility 0 is VISIBLE, so the row is switched on only when it is not already
            // shown.
            if (this.forgetPwdLayout.getVisibility() != 0) {
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                this.forgetPwdLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Hiding resets the counter, so three new failures are needed before the row shows
            // again, and it also clears the typed password.
            failCount = 0;
            View layout = this.forgetPwdLayout;
            if (layout != null) {
                layout.setVisibility(View.GONE);
            }
            TextView input = this.passwordInput;
            if (input != null) {
                input.setText("");
            }
        }
    }

    public final void showPasswordError(boolean show) {
        View layout = this.pwdErrorLayout;
        if (layout != null) {
            // 0 and 8 are View.VISIBLE and View.GONE; the null check covers calls made before
            // onCreate has found the row.
            layout.setVisibility(show ? 0 : 8);
        }
    }

    @Override
    public final void dismiss() {
        InputMethodManager imm = (InputMethodManager) passwordInput.getContext()
                .getSystemService(AppHelper.decodeString("", ""));
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(passwordInput.getApplicationWindowToken(), 0);
        }
        if (!unlocked) {
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
        }
        super.dismiss();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_itp_unlock_pwd_file);
        this.setCancelable(this.cancelable);
        this.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // keyCode 4 is KEYCODE_BACK; acting only on ACTION_UP handles each press once, and
                // returning true consumes the key so that onCancel decides what follows.
                if (keyCode == 4 && event.getAction() == KeyEvent.ACTION_UP && UnlockPwdDialog.this.callback != null && UnlockPwdDialog.this.callback instanceof UnlockPwdCancelListener) {
                    ((UnlockPwdCancelListener)UnlockPwdDialog.this.callback).onCancel();
                    return true;
                } else {
                    return false;
                }
            }
        });

        final Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        final WindowManager.LayoutParams params = window.getAttributes();
        // Both dimensions -1 (MATCH_PARENT) make the window fill the screen. Soft input mode 21
        // combines SOFT_INPUT_ADJUST_RESIZE (16) with SOFT_INPUT_STATE_ALWAYS_VISIBLE (5), so the
        // keyboard opens with the dialog and the layout shrinks above it.
        params.width = -1;
        params.height = -1;
        window.setAttributes(params);
        window.setSoftInputMode(21);

        ScrollView scrollView = findViewById(R.id.scrollView);
        this.pwdErrorLayout = (LinearLayout)this.findViewById(R.id.lly_pwd_error);
        titleText = findViewById(R.id.tv_password_title);
        tipsText = findViewById(R.id.tv_password_tips);

        // Mode 1 replaces the title and the tip with other string resources; any other mode keeps
        // the layout's texts.
        if(this.mode == 1) {
            titleText.setText(2131886599);
            tipsText.setText(2131886333);
        }

        passwordInput = findViewById(R.id.dia_unlock_pwd_file_et);
        passwordInput.setFocusable(true);
        passwordInput.setFocusableInTouchMode(true);
        passwordInput.requestFocus();
        TextView tvCancel = findViewById(R.id.dia_unlock_pwd_file_cancle);
        TextView tvSubmit = findViewById(R.id.dia_unlock_pwd_file_ok);
        AppCompatImageView pwdVisibleView = findViewById(R.id.dia_unlock_pwd_file_eye);
        pwdVisibleView.setOnClickListener(new PasswordVisibilityClickListener(this, pwdVisibleView));

        tvCancel.setOnClickListener(new CancelClickListener2(this));
        tvSubmit.setOnClickListener(new ActionClickListener(this));
        this.passwordInput.setOnTouchListener(new SelectAllOnTouchListener(this));
        this.passwordInput.setOnEditorActionListener(new SubmitEditorActionListener(this));
        this.passwordInput.addTextChangedListener(new HideOnTextChangeWatcher(this));

        this.forgetPwdLayout = this.findViewById(R.id.lly_forget_pwd);
        this.forgetPwdLayout.setOnClickListener(new ConfirmDialogClickListener(this));
    }


    public interface UnlockPwdCancelListener extends UnlockPwdCallback {
        void onCancel();
    }

    /**
     * Receives what submit decides: onPasswordSubmitted gets the trimmed text on a match or for an
     * unlocked entry, and onPasswordFailed follows a wrong password. This class does not call
     * onFileUnlocked itself.
     */
    public interface UnlockPwdCallback {
        void onFileUnlocked(PdfHistoryData file);

        void onPasswordSubmitted(String password);

        /** 用户输入的密码错误 */
        void onPasswordFailed();
    }

}

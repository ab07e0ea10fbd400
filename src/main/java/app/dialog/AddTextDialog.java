/*
 * Full-screen, bottom-aligned dialog for typing or editing a text label, with a preview shown in
 * the chosen color. showWithText stores the color and the initial-text flag, calls show() (the
 * first call runs onCreate to bind views, then onShow registers LayoutListener, notifies the
 * callback and raises the keyboard) and fills the edit field. While the dialog is open,
 * LayoutListener detects the keyboard from global layout changes and posts a delayed message to
 * handler, which lifts inputLayout by its bottom margin. Done reports non-blank text or a cancel
 * to the callback. dismiss hides the keyboard and resets the margin, and onDismiss unregisters the
 * listener; keyboardShown is shared by LayoutListener and dismiss.
 */
package app.dialog;

import app.util2.ExecutorHolder.Callback;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.crop2.AppUtil;
import app.util.AppHelper;
import app.util2.DisplayUtils;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.constant.I2IgnoreEncrypt;

import java.util.regex.Pattern;

/**
 * The dialog is its own click, show and dismiss listener, and its view fields stay null until
 * onCreate runs during the first show().
 */
public final class AddTextDialog extends Dialog implements View.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnShowListener {
    public int mode;
    /**
     * When true, TextChangeWatcher removes filtered pieces from the typed text; nothing in this
     * file sets it, so it stays false unless set from outside.
     */
    public boolean filterEnabled;

    public RelativeLayout rootLayout;
    public ConstraintLayout inputLayout;

    public View scrimView;
    public AppCompatEditText editText;

    public AppCompatImageView cancelButton;
    /**
     * Compiled once with case-insensitive, Unicode-aware matching; TextChangeWatcher calls find()
     * with it on each piece of the edited text.
     */
    public final Pattern filterPattern = Pattern.compile(AppHelper.decodeString("", ""), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);

    public AppCompatTextView showTextView;
    public LayoutListener layoutListener;
    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the dialog. Message 1 carries in arg1 the pixel height that LayoutListener wants
     * the input area lifted by.
     */
    public final Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 1) {
                int keyboardHeight = message.arg1;
                setBottomMargin(keyboardHeight, true);
            }

        }
    };
    /**
     * Used for system services and the keyboard helper; LayoutListener casts it to Activity on API
     * 24 and above, so there it must be an Activity.
     */
    public final Context context;

    /**
     * Both flags are fixed to true by the constructor and applied to the dialog in onCreate.
     */
    public final boolean cancelable;
    public final boolean canceledOnTouchOutside;
    public float offsetY;
    public float offsetX;
    /**
     * Set by LayoutListener once it has handled a keyboard-sized height, and cleared when the
     * keyboard goes or the dialog dismisses; it lets repeat layouts with an unchanged height be
     * skipped.
     */
    public boolean keyboardShown;

    public final AddTextCallback callback;

    /**
     * Passed to Color.parseColor in onCreate and showWithText, so it must be a color string that
     * method accepts, or it throws.
     */
    public String textColor = I2IgnoreEncrypt.getColorFfffff(); // Default Color white
    public boolean pendingShow = false;

    public AddTextDialog(Context context, AddTextCallback callback) {
        super(context, R.style.EditTextDialog);
        this.context = context;
        this.cancelable = true;
        this.canceledOnTouchOutside = true;
        this.callback = callback;
    }

    /**
     * @param hasText false to add new text, true to edit the given text
     */
    public void showWithText(final String text, String color, final boolean hasText) {
        // Kept so the done button and the callback can tell editing apart from adding.
        hasInitialText = hasText;
        textColor = color;
        // Null or empty color falls back to white, so parseColor below always has a value.
        if (TextUtils.isEmpty(textColor)) {
            textColor = I2IgnoreEncrypt.getColorFfffff(); // Default Color white
        }
        show();
        if (showTextView != null) {
            // onCreate runs only on the first show, so a later call with a different color must
            // recolor the preview here.
            showTextView.setTextColor(Color.parseColor(textColor));
        }
        if (editText != null) {
            if (hasText) {
                editText.setText(text);
                // Posted so the runnable runs on the view's queue after the new text has been
                // applied.
                editText.post(new SelectEndRunnable(this, text));
            } else {
                // Clears text left from an earlier showing, because the same views are kept across
                // show and dismiss.
                editText.setText("");
            }
        }
    }

    /**
     * Lifts inputLayout by setting its RelativeLayout bottom margin in pixels; onCreate must have
     * run so inputLayout is bound. handler passes the keyboard height, and dismiss and
     * LayoutListener pass 0.
     */
    public void setBottomMargin(int margin, boolean animate) {
        if (animate) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputLayout.getLayoutParams();
            layoutParams.bottomMargin = margin;
            inputLayout.setLayoutParams(layoutParams);
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) inputLayout.getLayoutParams();
            layoutParams.bottomMargin = margin;
            inputLayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void dismiss() {
        // Resets the lift so the next showing starts with the input area at the bottom.
        setBottomMargin(0, false);
        // Cleared so LayoutListener does not skip the first keyboard height of the next showing as
        // a repeat.
        keyboardShown = false;
        final View v = editText;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && imm.isActive()) {
            // Runs before super.dismiss(), while the edit field is still attached and its window
            // token is valid.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // With no callback a back press does nothing and the dialog stays open; with one, it
        // reports a cancel with false and closes.
        if (callback != null) {
            callback.onTextCancelled(false);
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dia_add_text_cancle:
                if (mode == 0) {
                    AppHelper.decodeString("", "");
                } else {
                    AppHelper.decodeString("", "");
                }
                getContext();
                // Clearing the field fires TextChangeWatcher, which empties the preview and hides
                // this cancel button.
                editText.setText("");

                break;
            case R.id.dia_add_text_done:
                if (mode == 0) {
                    AppHelper.decodeString("", "");
                } else {
                    AppHelper.decodeString("", "");
                }
                getContext();
                // Whitespace-only input counts as empty: "   " trims to "", so
                // onTextCancelled(hasInitialText) is sent; otherwise the untrimmed text is
                // confirmed.
                String text = this.editText.getText().toString();
                if (callback != null) {
                    if (!TextUtils.isEmpty(text.trim())) {
                        callback.onTextConfirmed(text, textColor, hasInitialText);
                    } else {
                        callback.onTextCancelled(hasInitialText);
                    }
                }

                // Closes whether or not a callback is set.
                dismiss();
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int version = Build.VERSION.SDK_INT;
        Window window = this.getWindow();
        // Lets the content draw behind a transparent status bar; on API 28 and above it also
        // extends into short-edge display cutouts.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        if (version >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        this.getWindow().setAttributes(lp);
        this.setContentView(R.layout.dialog_itp_add_text);
        this.setCancelable(this.cancelable);
        this.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        this.setOnShowListener(this);
        this.setOnDismissListener(this);
        Window dialogWindow = this.getWindow();

        // Bottom gravity, a full-size window and ADJUST_RESIZE make the window shrink for the
        // keyboard, which is the change LayoutListener measures.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(params);
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        rootLayout = this.findViewById(R.id.rly_root);
        // Top padding equal to the status bar height keeps the content below the status bar it now
        // extends behind.
        rootLayout.setPadding(0, DisplayUtils.getStatusBarHeight(context), 0, 0);
        rootLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        rootLayout.setLayoutParams(rootLayout.getLayoutParams());
        inputLayout = this.findViewById(R.id.rly_input);
        cancelButton = this.findViewById(R.id.dia_add_text_cancle);
        cancelButton.setOnClickListener(this);

        AppCompatImageView confirmButton = this.findViewById(R.id.dia_add_text_done);
        confirmButton.setOnClickListener(this);

        showTextView = this.findViewById(R.id.tv_add_text_show);
        showTextView.setMovementMethod(ScrollingMovementMethod.getInstance());
        showTextView.setTextColor(Color.parseColor(textColor));


        AppCompatEditText editText = this.findViewById(R.id.dia_add_text_et);
        this.editText = editText;
        // Applies only on API 26 and 27.
        if (version == Build.VERSION_CODES.O || version == Build.VERSION_CODES.O_MR1)
            editText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        editText.setSaveFromParentEnabled(false);
        editText.setSaveEnabled(true);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        // Focus is requested so the keyboard shown in onShow types into this field.
        editText.requestFocus();

        this.editText.addTextChangedListener(new TextChangeWatcher(this));
        scrimView = this.findViewById(R.id.v_scr);
        scrimView.setOnTouchListener(new KeyboardSwipeListener(this));
        // Created here but added in onShow and removed in onDismiss, so it only reacts while the
        // dialog is showing.
        layoutListener = new LayoutListener(rootLayout, inputLayout);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (layoutListener != null) {
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (layoutListener != null) {
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
        if (callback != null) {
            callback.onDialogShown();
        }

        AppUtil.showKeyboard(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reapplies the full-size window on every start, after setup in onCreate.
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }

    }

    /**
     * Sent back as the third argument of onTextConfirmed and as the only argument of
     * onTextCancelled when Done is pressed.
     */
    public boolean hasInitialText;

    // Text Dialog Callback Interface
    public interface AddTextCallback {
        /**
         * isCommend receives hasInitialText.
         */
        void onTextConfirmed(String text, String color, boolean isCommend);

        /**
         * Receives false from a back press and hasInitialText from Done with blank text.
         */
        void onTextCancelled(boolean isClickBack);

        void onDialogShown();
    }


    // Moves the input area above the soft keyboard when the visible frame changes
    public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        public final View rootView;
        public final View inputView;
        /**
         * Height difference last acted on; it returns to 0 once the keyboard hides.
         */
        public int lastKeyboardHeight;

        public LayoutListener(RelativeLayout rootView, ConstraintLayout inputLayout) {
            this.rootView = rootView;
            this.inputView = inputLayout;
        }

        @Override
        public void onGlobalLayout() {
            if (inputView.getVisibility() == View.VISIBLE) {
                Rect r = new Rect();
                int rootViewHeight;
                int visibleHeight;
                // Outside multi-window mode (or below API 24, or with no context) the frame's
                // bottom edge is compared with this root view's height; in multi-window mode the
                // window root's height is compared with the frame's height.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || context == null || !((Activity) context).isInMultiWindowMode()) {
                    rootView.getWindowVisibleDisplayFrame(r);
                    rootViewHeight = rootView.getHeight();
                    visibleHeight = r.bottom;
                } else {
                    rootView.getRootView().getWindowVisibleDisplayFrame(r);
                    rootViewHeight = rootView.getRootView().getHeight();
                    visibleHeight = r.height();
                }

                // Example: root height 2000 and visible bottom 1200 give 800, which is over 100
                // and so counts as a keyboard; a difference of 100 px or less counts as no
                // keyboard.
                int heightDiff = rootViewHeight - visibleHeight;
                if (heightDiff > 100) {
                    // Lifting the margin causes another layout pass with the same difference; this
                    // return stops that from posting again.
                    if (keyboardShown && heightDiff == lastKeyboardHeight) {
                        return;
                    }

                    lastKeyboardHeight = heightDiff;
                    int[] location = new int[2];
                    inputView.getLocationInWindow(location);
                    // Overlap of the input area's bottom with the visible frame: top 1800 plus
                    // height 150 minus bottom 1200 gives 750, which is raised below to the
                    // difference of 800.
                    int keyboardHeight = location[1] + inputView.getHeight() - r.bottom;
                    if (keyboardHeight < lastKeyboardHeight) {
                        keyboardHeight = lastKeyboardHeight;
                    }

                    Message message = handler.obtainMessage(1);
                    message.arg1 = keyboardHeight;
                    // Dropping any pending message means that, out of a burst of layouts within
                    // 150 ms, only the last height is applied.
                    handler.removeMessages(1);
                    handler.sendMessageDelayed(message, 150L);
                    keyboardShown = true;
                } else if (keyboardShown) {
                    lastKeyboardHeight = 0;
                    // The reset is delayed by 100 ms and posted on the root view rather than
                    // applied during this layout pass.
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            setBottomMargin(0, false);
                        }
                    }, 100L);
                    keyboardShown = false;
                }

            }
        }
    }
}

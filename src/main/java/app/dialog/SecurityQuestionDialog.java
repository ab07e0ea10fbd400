/*
 * Bottom dialog where the user picks a security question and types an answer. The constructor
 * loads questions and answers from two string arrays, and onCreate reads selectedIndex from
 * AppSettings to choose the question shown. Tapping the question can open showQuestionPopup, a
 * list whose events reach the dialog through QuestionPopupCallback. submitAnswer passes the
 * trimmed answer to AnswerListener and closes the dialog, and dismiss hides the keyboard first, so
 * answerInput must already have been set by onCreate.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.callbacks.SwitchClickListener;
import app.pelnoria.SecurityQuestionAdapter;
import app.util2.ExecutorHolder;
import app.util.AppHelper;
import app.util2.OnSafeClickListener;
import settings.AppSettings;

public final class SecurityQuestionDialog extends Dialog {

    public final Context context;
    public final AnswerListener listener;

    /**
     * The constructor replaces both lists with Arrays.asList views, which have a fixed size, so
     * adding or removing entries throws.
     */
    public List<String> questions = new ArrayList<>();
    public List<String> answers = new ArrayList<>();
    public TextView questionView;
    public EditText answerInput;
    /**
     * Index into questions, and into answers in submitAnswer; it must be below questions' size, or
     * questions.get throws in onCreate.
     */
    public int selectedIndex;
    public static final int DEFAULT_INDEX = 0;

    public SecurityQuestionDialog(Context context, AnswerListener listener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.listener = listener;
        // submitAnswer reads answers at the same selectedIndex used for questions, so the two
        // arrays are matched by position.
        questions = Arrays.asList(context.getResources().getStringArray(2130903041));
        answers =  Arrays.asList(
                context.getResources().getStringArray(2130903040));
    }

    /**
     * Hides the soft keyboard from answerInput's window when the input method manager is active,
     * then closes; calling this before onCreate throws because answerInput is still null.
     */
    @Override
    public void dismiss() {
        Context ct = answerInput.getContext();
        InputMethodManager methodManager = (InputMethodManager) ct.getSystemService(AppHelper.decodeString("", ""));
        if (methodManager != null) {
            if (methodManager.isActive())
                methodManager.hideSoftInputFromWindow(answerInput.getApplicationWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_itp_set_security_question);
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            }

            window.setAttributes(params);
            // The keyboard is forced open with the dialog, and the window resizes so the
            // bottom-anchored content stays above it.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        ImageView clear = findViewById(R.id.iv_clear);
        clear.setOnClickListener(new ClearFieldClickListener(this));

        questionView = findViewById(R.id.tv_question);
        questionView.setOnClickListener(new SwitchClickListener(this, 5));
        // The index comes from saved settings; a stored value past the end of the question list
        // makes the get below throw.
        selectedIndex = AppSettings.getInstance(
                context).securityQuestionIndex;
        questionView.setText(questions.get(selectedIndex));

        Button okButton = findViewById(R.id.btn_ok);
        answerInput = findViewById(R.id.edt_answer);
        // Focus goes to the answer field so that the forced keyboard types into it.
        answerInput.requestFocus();
        answerInput.addTextChangedListener(new ButtonStateTextWatcher(this, okButton, clear));
        answerInput.setOnEditorActionListener(new EditorActionListener(this));

        ImageView arrow = findViewById(R.id.iv_arrow_down);
        DialogActionListener selectAction = new DialogActionListener( this, 1);
        arrow.setOnClickListener(selectAction);
        View iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new  DismissClickListener6(this));
        okButton.setOnClickListener(new  CallbackClickListener(this));
        getContext();
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");

    }

    /** The dialog a question list popup belongs to. */
    public static final class QuestionPopupCallback implements ExecutorHolder.Callback {
        /**
         * Shared by the popup's dismiss listener and its item callback, which reach the dialog
         * through this field.
         */
        public final SecurityQuestionDialog dialog;

        public QuestionPopupCallback(SecurityQuestionDialog dialog) {
            this.dialog = dialog;
        }
    }

    /**
     * Receives the trimmed answer text on submit; when it is null, submitting only closes the
     * dialog.
     */
    public interface AnswerListener {
        void onAnswer(String answer);
    }

    /**
     * Shows a list of all questions over the question view, a little wider than it, and ignores
     * repeated taps within 500 ms. Example: with a 300 px anchor and dp_8 at 16 px, the popup is
     * 316 px wide and shifted 8 px left, and its top is placed 8 px above the anchor's top, so it
     * covers the question view.
     */
    public void showQuestionPopup() {
        if (OnSafeClickListener.isFastClickWithin(65433, 500)) return;
        View anchor = questionView;
        QuestionPopupCallback diaCallback = new QuestionPopupCallback(this);
        Context context = this.context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_itp_security_question_list, null, false);
        int itemWidth = anchor.getWidth();
        itemWidth += context.getResources().getDimensionPixelSize(R.dimen.dp_8);
        PopupWindow splitPopup = new PopupWindow(contentView, itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        Drawable drawable = new ColorDrawable(Color.TRANSPARENT);
        splitPopup.setBackgroundDrawable(drawable);
        // A transparent background together with outside-touchable lets a tap outside the popup
        // close it.
        splitPopup.setOutsideTouchable(true);
        PopupDismissListener dismissListener = new PopupDismissListener(diaCallback);
        splitPopup.setOnDismissListener(dismissListener);
        RecyclerView recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        SecurityQuestionAdapter adapter = new SecurityQuestionAdapter(
                context, questions, new  PopupCallback(diaCallback, splitPopup));
        recyclerView.setAdapter(adapter);
        // If the offset placement throws, the popup is shown below the anchor, aligned to its end
        // edge, with no offset.
        try {
            int d10 = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
            splitPopup.showAsDropDown(anchor, -d10 / 2, -anchor.getMeasuredHeight() - d10 / 2);
        } catch (Exception e) {
            e.printStackTrace();
            splitPopup.showAsDropDown(anchor, 0, 0, Gravity.END);
        }

    }

    /**
     * Delivers the answer before dismiss, so the listener runs while the dialog's views still
     * exist.
     */
    public void submitAnswer() {
        if(listener!=null) {
            listener.onAnswer(answerInput.getText().toString().trim());
        }
        // The size guard skips the answers lookup when selectedIndex is past the end of answers,
        // instead of throwing.
        if (selectedIndex < answers.size()) {
            getContext();
            AppHelper.decodeString("", "");
            String token = answers.get(selectedIndex);
        }
        dismiss();
    }
}

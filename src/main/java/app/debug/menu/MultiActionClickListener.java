/*
 * Click handler whose behaviour is picked by kind, with two untyped arguments cast to whatever
 * that kind needs. Kind 0 reads them as an EditText and the debug page, and stores the typed
 * number as the ad request expiry time, falling back to 30 on bad input. Any other kind reads them
 * as a feedback session and a reference holder. It opens the feedback screen from the session's
 * activity, closes the session and, when a listener is set, marks that listener's activity as
 * having opened feedback.
 */
package app.debug.menu;

import android.view.View;
import android.widget.EditText;

import app.util.AppHelper;

import app.fileindex.FeedbackSession;

import app.callbacks3.SaveResultSheetCallback;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Ref;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2FeedbackActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.debug.I2DebugPageActivity;

import settings.AppSettings;

public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * The constructor does not check that first and second match kind, so a mismatch fails with
     * ClassCastException in onClick.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiActionClickListener(int kind, Object first,Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EditText input = (EditText) this.first;
                I2DebugPageActivity activity = (I2DebugPageActivity) this.second;
                int i = I2DebugPageActivity.defaultIndex;
                Intrinsics.checkNotNullParameter(activity, AppHelper.decodeString("", ""));
                try {
                    // Parsed as a double, so "7.5" stores 7.5. Empty text throws and takes the
                    // catch branch.
                    double intValue = Double.parseDouble(input.getText().toString());
                    AppSettings.getInstance(activity).adRequestExpiredTime = intValue;
                    AppSettings.getInstance(activity).save(activity);
                    return;
                } catch (Exception e) {
                    // Input that is not a number resets the value to 30
                    AppSettings.getInstance(activity).adRequestExpiredTime = 30.0;
                    AppSettings.getInstance(activity).save(activity);
                    return;
                }
            default :
        FeedbackSession session = (FeedbackSession) this.first;
        String str = AppHelper.decodeString("", "");
        Ref.ObjectRef item = (Ref.ObjectRef) this.second;
        Intrinsics.checkNotNullParameter(session, str);
        Intrinsics.checkNotNullParameter(item, AppHelper.decodeString("", ""));
                I2FeedbackActivity.Launcher launcher = I2FeedbackActivity.Launcher;
        String string =  AppHelper.decodeString("", "");

        // getClass() throws NullPointerException if launcher is null, and its result is not used.
        launcher.getClass();
        // The screen starts from the session's activity before close() is called on the session.
        I2FeedbackActivity.Launcher.start(session.activity, string);
        session.close();
        FeedbackSession.FeedbackListener listener = session.listener;
        if (listener != null) {
            // The listener must be a SaveResultSheetCallback, or this cast throws
            // ClassCastException.
            SaveResultSheetCallback callback = (SaveResultSheetCallback) listener;
            callback.activity.feedbackOpened = true;
        }

        AppHelper.decodeString("", "");
        String messageValue = (String) item.element;
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
            return;
        }
    }
}

package app.debug.menu;

import android.view.View;
import android.widget.EditText;

import app.util.AppHelper;

import app.fileindex.FeedbackSession;

import app.callbacks3.SaveResultSheetCallback;

import dialogutil.NullChecks;

import dialogutil.MessageHolder;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2FeedbackActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.debug.I2DebugPageActivity;

import settings.AppSettings;

public final class MultiActionClickListener implements View.OnClickListener {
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
                NullChecks.checkParameter(activity, AppHelper.decodeString("", ""));
                try {
                    double intValue = Double.parseDouble(input.getText().toString());
                    AppSettings.getInstance(activity).primaryDoubleSetting = intValue;
                    AppSettings.getInstance(activity).save(activity);
                    return;
                } catch (Exception e) {
                    // Input that is not a number resets the value to 30
                    AppSettings.getInstance(activity).primaryDoubleSetting = 30.0;
                    AppSettings.getInstance(activity).save(activity);
                    return;
                }
            default :
        FeedbackSession session = (FeedbackSession) this.first;
        String str = AppHelper.decodeString("", "");
        MessageHolder item = (MessageHolder) this.second;
        NullChecks.checkParameter(session, str);
        NullChecks.checkParameter(item, AppHelper.decodeString("", ""));
                I2FeedbackActivity.Launcher launcher = I2FeedbackActivity.launcher;
        String string =  AppHelper.decodeString("", "");

        launcher.getClass();
        I2FeedbackActivity.Launcher.start(session.context, string);
        session.dismiss();
        FeedbackSession.FeedbackListener listener = session.listener;
        if (listener != null) {
            SaveResultSheetCallback callback = (SaveResultSheetCallback) listener;
            callback.owner.feedbackRequested = true;
        }

        AppHelper.decodeString("", "");
        String messageValue = (String) item.value;
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
        AppHelper.decodeString("", "");
            return;
        }
    }
}

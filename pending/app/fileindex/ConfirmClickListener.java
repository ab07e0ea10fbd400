package app.fileindex;

import android.view.View;

import app.callbacks3.ResizeSheetTask;
import app.callbacks3.SaveResultSheetCallback;
import app.prefs.RateConfig;
import app.rate.RateHelper;
import app.util.AppHelper;

import dialogutil.m_2;

public final class ConfirmClickListener implements View.OnClickListener {
    public final m_2 data;
    public final FeedbackSession owner;

    public ConfirmClickListener(FeedbackSession feedbackSession, m_2 messageHolder) {
        owner = feedbackSession;
        data = messageHolder;
    }

    @Override
    public final void onClick(View view) {
        if (RateConfig.getInstance(owner.activity).rateFive) {
            owner.close();
            AppHelper.decodeString("", "");
            Object t = data.a;
            AppHelper.decodeString("", "");
        } else {
            RateHelper.tryShowRate(owner.activity, 6, null);
            owner.close();
            AppHelper.decodeString("", "");
            Object t = data.a;
            AppHelper.decodeString("", "");
        }
        if (owner.listener != null) {
            SaveResultSheetCallback callback = (SaveResultSheetCallback) owner.listener;
            View sheetView = callback.activity.bottomSheet.sheetView;
            if (sheetView != null) {
                sheetView.post(new ResizeSheetTask(callback));
            }
        }
    }
}

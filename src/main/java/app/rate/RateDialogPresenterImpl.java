package app.rate;

import android.app.Activity;

import app.dialog2.RateDialogPresenter;
import app.listener.RateResultListener;

/**
 * The rating dialog's presenter: keeps the activity that the rate and feedback actions start from,
 * and tells the listener how the dialog ended.
 */
public final class RateDialogPresenterImpl implements RateDialogPresenter {
    public final Activity activity;
    public final RateResultListener listener;

    public RateDialogPresenterImpl(Activity activity, RateResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onDialogCancel() {
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onDialogDismiss() {
        if (listener != null) {
            listener.onComplete();
        }
    }
}

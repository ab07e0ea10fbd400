package app.rate;

import android.app.Activity;

import app.dialog2.RateDialogPresenter;

/** The rating dialog's presenter: keeps the activity that the rate and feedback actions start from. */
public final class RateDialogPresenterImpl implements RateDialogPresenter {
    public final Activity activity;

    public RateDialogPresenterImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogCancel() {
    }

    @Override
    public void onDialogDismiss() {
    }
}

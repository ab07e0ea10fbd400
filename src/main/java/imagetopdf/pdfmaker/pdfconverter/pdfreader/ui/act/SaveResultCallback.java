/*
 * Handles the choices in the rate dialog for I2SaveResultActivity by writing the activity's
 * rateState and feedbackOpened fields and deciding when to call its continueAfterRate. onRate
 * opens I2FeedbackActivity, onBack only records the state, and onDismiss2 does nothing. onImprove
 * continues at once in an Indonesian context; otherwise it starts RateHelper's rating flow and
 * continues only if RateConfig reports rateFive once that flow ends.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act;

import app.util.AppHelper;

import app.prefs.RateConfig;
import app.rate.RateHelper;
import app.dialog2.RateAskDialog;

import app.listener.RateResultListener;

public final class SaveResultCallback implements RateAskDialog.RateAskCallback {
    /**
     * The activity whose state these callbacks write and whose continueAfterRate they call.
     */
    public final I2SaveResultActivity activity;

    public SaveResultCallback(I2SaveResultActivity i2SaveResultActivity) {
        this.activity = i2SaveResultActivity;
    }

    @Override // app.dialog2.RateAskDialog.RateAskCallback
    public final void onRate() {
        I2SaveResultActivity i2SaveResultActivity = this.activity;
        i2SaveResultActivity.feedbackOpened = true;
        i2SaveResultActivity.rateState = 2;
        String path = AppHelper.decodeString("", "");
        I2FeedbackActivity.Launcher launcher = I2FeedbackActivity.Launcher;
        String string = path;
        // This call only reads the class and has no effect on the launch.
        launcher.getClass();
        I2FeedbackActivity.Launcher.start(i2SaveResultActivity, string);
    }

    @Override // app.dialog2.RateAskDialog.RateAskCallback
    public final void onImprove() {
        I2SaveResultActivity i2SaveResultActivity = this.activity;
        i2SaveResultActivity.rateState = 2;
        // In this context the rating flow is skipped and the activity moves on at once.
        if (RateHelper.isIndonesianContext(i2SaveResultActivity)) {
            i2SaveResultActivity.continueAfterRate();
        } else {
            RateHelper.tryShowRate(i2SaveResultActivity, 7, new RateResultListener() { // from class: imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.SaveResultCallback.1
                @Override // app.listener.RateResultListener
                public final void onDismiss() {
                    // Dismissal and completion are handled the same way: both continue only when
                    // rateFive is set, so otherwise the activity waits.
                    if (RateConfig.getInstance(SaveResultCallback.this.activity).rateFive) {
                        SaveResultCallback.this.activity.continueAfterRate();
                    }
                }

                @Override // app.listener.RateResultListener
                public final void onComplete() {
                    if (RateConfig.getInstance(SaveResultCallback.this.activity).rateFive) {
                        SaveResultCallback.this.activity.continueAfterRate();
                    }
                }
            });
        }
    }

    @Override // app.dialog2.RateAskDialog.RateAskCallback
    public final void onDismiss2() {
    }

    @Override // app.dialog2.RateAskDialog.RateAskCallback
    public final void onBack() {
        this.activity.rateState = 2;
    }
}

/*
 * Watches both process-wide and per-activity lifecycle to detect home-key presses and to show
 * feedback and rate dialogs at the right moment. The constructor registers for both kinds of
 * callbacks. Process ON_START registers a HomeKeyReceiver for CLOSE_SYSTEM_DIALOGS, ON_STOP
 * unregisters it, and ON_DESTROY removes every registration. Static counters on I2FeedbackActivity
 * and RateUsDialog move from 1 to 2 in onActivityPaused when the pause follows their last
 * timestamp within 1500 ms. The next start of a matching activity then shows the dialog once, and
 * dismissing it resets the counter to 0.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.helper;

import app.dialog2.RateThanksDialog.RateThanksDialogFactory;
import app.dialog2.RateUsDialog;
import app.lifecycle.HomeKeyReceiver;
import app.lifecycle.ReceiverHolder;
import app.util2.AppUtils2;
import app.util2.LocaleHelper;

import app.filter.FilterFactory;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdActivity;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2FeedbackActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2SaveResultActivity;

public class AppLifecycle implements LifecycleEventObserver, Application.ActivityLifecycleCallbacks, ReceiverHolder.LifecycleListener {

    private static final String TAG = "PdfLifecycle->";

    /**
     * Holds the context used for registration and the current receiver; ON_START replaces the
     * receiver each time.
     */
    public final ReceiverHolder receiverHelper;
    /**
     * The activity resumed most recently; here it is read only for the home-key log on stop.
     */
    public Activity topActivity;
    public final I2Application application;

    /**
     * These guards stop a dialog from being shown twice while its counter is in play; they are
     * cleared on dismiss or when the owning activity is destroyed.
     */
    public boolean feedbackDialogShown = false;
    public boolean rateDialogShown = false;
    public boolean homeKeyPressed;

    public AppLifecycle(I2Application application1) {
        this.application = application1;
        // Both registrations take effect here, so callbacks can arrive before the constructor's
        // caller finishes.
        this.receiverHelper = new ReceiverHolder(application1);

        application1.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
                AppUtils2.log2(TAG, "ldl>>>830>>>ON_CREATE");
                break;
            case ON_START:
                AppUtils2.log2(TAG, "ldl>>>830>>>ON_START");
                if (receiverHelper != null) {
                    Context context = receiverHelper.context;
                    if (context != null) {
                        try {
                            // The receiver gets this object as its listener, and onPressHomeKey
                            // below is the method it reports to.
                            receiverHelper.receiver = new HomeKeyReceiver(this);
                            IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
                            // Registration failures are only printed, so the app keeps running
                            // without home-key detection.
                            context.registerReceiver(receiverHelper.receiver, filter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            case ON_RESUME:
                AppUtils2.log2(TAG, "ldl>>>830>>>ON_RESUME");
                // Clears the flag so a home press counts only until the app comes back to the
                // foreground.
                homeKeyPressed = false;
                break;
            case ON_PAUSE:
                long ms = System.currentTimeMillis();
                AppUtils2.log2(TAG, "ldl>>>830>>>ON_PAUSE");
                break;
            case ON_STOP:
                AppUtils2.log2(TAG, "ldl>>>830>>>ON_STOP");
                if (receiverHelper != null) {
                    try {
                        Context context = receiverHelper.context;
                        if (context != null) {
                            HomeKeyReceiver receiver = receiverHelper.receiver;
                            if (receiver != null) {
                                // unregisterReceiver throws if the receiver is not registered; the
                                // catch keeps ON_STOP from failing in that case.
                                context.unregisterReceiver(receiver);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The flag is checked after unregistering, and here it only drives logging of the
                // top activity.
                if (homeKeyPressed) {
                    AppUtils2.log2(TAG, "ldl>>>830>>>PressHomeKey........");
                    if (topActivity != null) {
                        AppUtils2.log2(TAG, "ldl>>>830>>>mTopActivity:" + topActivity.getClass().getSimpleName());
                    }
                }
                break;
            case ON_DESTROY:
                AppUtils2.log2(TAG, "ldl>>>830>>>ON_DESTROY");
                try {
                    if (application != null) {
                        // Each registration made in the constructor and in ON_START is undone,
                        // inside one catch so a failure cannot escape the callback.
                        application.unregisterActivityLifecycleCallbacks(this);
                    }
                    if (receiverHelper != null) {
                        try {
                            Context context = receiverHelper.context;
                            if (context != null) {
                                HomeKeyReceiver receiver = receiverHelper.receiver;
                                if (receiver != null) {
                                    context.unregisterReceiver(receiver);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean isMainActivity = activity instanceof I2MainActivity;
        boolean isSaveActivity = activity instanceof I2SaveResultActivity;

        if (isMainActivity || isSaveActivity) {
            // Incrementing to 3 before showing stops a second start from showing another dialog.
            // For example, a pause 1200 ms after lastSeenTime with count 1 sets it to 2; the next
            // main or save start shows the dialog and sets 3; dismissing it sets 0.
            if (I2FeedbackActivity.sharedCount == 2 && !feedbackDialogShown) {
                I2FeedbackActivity.sharedCount++;
                feedbackDialogShown = true;

                Dialog feedbackDialog = RateThanksDialogFactory.create(activity, activity.getString(R.string.message_feedback_save), activity.getString(R.string.message_feedback_restore));

                feedbackDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        I2FeedbackActivity.sharedCount = 0;
                        feedbackDialogShown = false;

                        if (activity instanceof I2MainActivity) {
                            ((I2MainActivity) activity).onFlowFinished();
                        }
                    }
                });
                feedbackDialog.show();
            }
        }

        if (isMainActivity) {
            // The rate dialog follows the same counter pattern but is shown only on the main
            // activity, with an empty second message.
            if (RateUsDialog.shownCount == 2 && !rateDialogShown) {
                RateUsDialog.shownCount++;
                rateDialogShown = true;


                Dialog rateUsDialog = RateThanksDialogFactory.create(activity, activity.getString(R.string.enjoy_using_app), "");

                rateUsDialog.setOnDismissListener(dialog -> {
                    RateUsDialog.shownCount = 0;
                    rateDialogShown = false;

                    ((I2MainActivity) activity).onFlowFinished();
                });
                rateUsDialog.show();
            }
        }


    }


    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = activity;
        AppUtils2.log2(TAG, "onActivityResumed>>>activity : " + activity.getClass().getSimpleName());
        // The default locale is applied again on every resume, so each foreground activity uses
        // it.
        LocaleHelper.setAppDefaultLocale(activity.getApplicationContext());

    }


    @Override
    public void onActivityPaused(Activity activity) {
        AppUtils2.log2(TAG, "onActivityPaused>>>activity : " + activity.getClass().getSimpleName());

        // The count moves from 1 to 2 only when the main activity pauses within 1500 ms of
        // lastShownTime; a pause after 900 ms promotes it, while one after 2000 ms leaves it at 1.
        if (activity instanceof I2MainActivity && RateUsDialog.shownCount == 1 &&
                (System.currentTimeMillis() - RateUsDialog.lastShownTime) < 1500) {
            RateUsDialog.shownCount = 2;
        }

        // Feedback dialog logic
        if (activity instanceof I2FeedbackActivity && I2FeedbackActivity.sharedCount == 1) {
            long timeNow = System.currentTimeMillis();
            if ((timeNow - I2FeedbackActivity.lastSeenTime) < 1500) {
                I2FeedbackActivity.sharedCount = 2;
            }
        }

        // Each pause of the ads activity sets this static flag, and nothing here clears it.
        if (activity instanceof AdActivity) {
            FilterFactory.fourFloorRightGap = true;
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Each guard is reset by the activity type that can show its dialog: feedback for main or
        // save, rate only for main.
        if (activity instanceof I2MainActivity || activity instanceof I2SaveResultActivity) {
            feedbackDialogShown = false;
            if (activity instanceof I2MainActivity) rateDialogShown = false;
        }
    }


    /**
     * Called through the HomeKeyReceiver registered in ON_START.
     */
    @Override
    public void onPressHomeKey() {
        homeKeyPressed = true;
    }

}

/*
 * Handles clicks for several screens with one listener type, choosing the action by kind: 0 calls
 * a photo adapter listener's onAddPhoto, 1 steps through the new-user guide, 2 finishes the policy
 * activity, 3 dismisses the main activity's selection dialog and calls openPickerImage, 4 resets
 * the album tips dialog, 5 calls showQuestionPopup, 6 hides the feedback view, and any other value
 * handles the rate dialog. The target must be of the type its kind casts it to, or the click
 * throws ClassCastException.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialog.PicAlbumTipsDialog;
import app.dialog.SecurityQuestionDialog;

import app.callbacks3.SaveResultSheetCallback;

import app.fileindex.FeedbackSession;

import app.fullad.FullAdManager;

import app.ads.GuideFullAd;

import app.prefs.AppConfig;
import app.prefs.RateConfig;

import config.RemoteConfig;
import settings.AppSettings;
import app.util.AppHelper;

import app.util2.AppUtils2;
import app.util2.OnSafeClickListener;

import kotlin.jvm.internal.Intrinsics;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2NewUserGuideActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2FeedbackActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PolicyOverloadActivity;

import org.json.JSONObject;

public final class SwitchClickListener implements View.OnClickListener {

    public final Object target;
    /**
     * Picks the switch branch; set once at construction together with a target of the matching
     * type.
     */
    public final int kind;


    public SwitchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View adaptert) {
        switch (kind) {
            case 0 -> {
                // Forwards the click to the adapter's listener as an onAddPhoto call.
                PhotoAdapter PhotoAdapter = (PhotoAdapter) target;
                Intrinsics.checkNotNullParameter(PhotoAdapter, "");
                PhotoAdapter.PhotoListener photoAdapterListener = PhotoAdapter.getListener();
                photoAdapterListener.onAddPhoto();
                return;
            }
            case 1 -> {
                I2NewUserGuideActivity i2NewUserGuideActivity = (I2NewUserGuideActivity) target;
                String str = I2NewUserGuideActivity.TAG;
                Intrinsics.checkNotNullParameter(i2NewUserGuideActivity, AppHelper.decodeString("", ""));
                // The click is handled only when isFastClickWithin, given this view's id and a 300
                // ms window, returns false; otherwise nothing happens.
                if (!OnSafeClickListener.isFastClickWithin(adaptert.getId(), 300L)) {
                    int i = i2NewUserGuideActivity.currentPage;
                    // Page index 2 is the last one handled: both guide flags are cleared and
                    // saved, the guide ad is requested, the main activity is started, this
                    // activity finishes, and showFullAd is called with 5.
                    if (i == 2) {
                        AppConfig.getInstance().showNewUserGuideForUpdate = false;
                        AppConfig appConfig = AppConfig.getInstance();
                        appConfig.showNewUserGuide = false;
                        appConfig.save(false);
                        FullAdManager.getInstance().loadNewGuideFullAd(i2NewUserGuideActivity);
                        i2NewUserGuideActivity.startActivity(new Intent(i2NewUserGuideActivity, I2MainActivity.class));
                        i2NewUserGuideActivity.finish();
                        FullAdManager.getInstance().showFullAd(i2NewUserGuideActivity, 5);
                        return;
                    }
                    ViewPager2 viewPager2 = i2NewUserGuideActivity.viewPager;
                    if (viewPager2 != null) {
                        // On earlier pages the guide moves forward one page; a null pager skips
                        // that step but still reaches the ad check.
                        viewPager2.setCurrentItem(i + 1);
                    }
                    // The guide ad is requested only while it is not loaded, so each earlier-page
                    // click asks for it until it is loaded.
                    if (!GuideFullAd.getInstance().isLoaded()) {
                        FullAdManager.getInstance().loadNewGuideFullAd(i2NewUserGuideActivity);
                        return;
                    }
                    return;
                }
                return;
            }
            case 2 -> {
                Activity activity = (I2PolicyOverloadActivity) target;
                int i2 = I2PolicyOverloadActivity.initialValue;
                Intrinsics.checkNotNullParameter(activity, AppHelper.decodeString("", ""));
                activity.finish();
                return;
            }
            case 3 -> {
                app.dialog.ActionDialog ActionDialog = (app.dialog.ActionDialog) target;
                int i3 = app.dialog.ActionDialog.DEFAULT_STATE;
                Intrinsics.checkNotNullParameter(ActionDialog, AppHelper.decodeString("", ""));
                app.dialog.ActionDialog.ActionListener actionListener = ActionDialog.listener;
                if (actionListener != null) {
                    // The listener is cast to the main activity's MainActionListener; its
                    // selection dialog is dismissed before openPickerImage is called.
                    I2MainActivity i2MainActivity = ((I2MainActivity.MainActionListener) actionListener).activity;
                    i2MainActivity.selectDialog.dismiss();
                    i2MainActivity.openPickerImage(AppHelper.decodeString("", ""));
                    return;
                }
                return;
            }
            case 4 -> {
                PicAlbumTipsDialog PicAlbumTipsDialog = (PicAlbumTipsDialog) target;
                int i4 = PicAlbumTipsDialog.INITIAL_FLAG;
                Intrinsics.checkNotNullParameter(PicAlbumTipsDialog, AppHelper.decodeString("", ""));
                // The dialog's views are reset and the scroll hint animation started, then
                // showAlbumTips is turned off and saved through the host context's settings.
                PicAlbumTipsDialog.resetViews();
                PicAlbumTipsDialog.startScrollHintAnimation();
                Context context = PicAlbumTipsDialog.hostContext;
                AppSettings settings = AppSettings.getInstance(context);
                settings.showAlbumTips = false;
                settings.save(context);
                return;
            }
            case 5 -> {
                SecurityQuestionDialog SecurityQuestionDialog = (SecurityQuestionDialog) target;
                int i5 = SecurityQuestionDialog.DEFAULT_INDEX;
                // Only shows the popup; no other state changes here.
                SecurityQuestionDialog.showQuestionPopup();
                return;
            }
            case 6 -> {
                FeedbackSession FeedbackSession = (FeedbackSession) target;
                Intrinsics.checkNotNullParameter(FeedbackSession, AppHelper.decodeString("", ""));
                // Hides the session's own view first; if a listener is set it is cast to
                // SaveResultSheetCallback and its activity's feedback layout is hidden too.
                FeedbackSession.contentView.setVisibility(View.GONE);
                FeedbackSession.FeedbackListener feedbackListener = FeedbackSession.listener;
                if (feedbackListener != null) {
                    ((SaveResultSheetCallback) feedbackListener).activity.feedbackLayout.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            default -> {
                app.dialog2.RateUsDialog RateUsDialog = (app.dialog2.RateUsDialog) target;
                int i6 = app.dialog2.RateUsDialog.shownCount;
                Intrinsics.checkNotNullParameter(RateUsDialog, "");
                // Five stars sends the user to the store page; any other count opens the feedback
                // screen instead.
                int i7 = RateUsDialog.getCurrentStarCount();
                app.dialog2.RateDialogPresenter presenter = RateUsDialog.getListener();
                if (i7 == 5) {
                    Activity i2MainActivity2 = ((app.rate.RateDialogPresenterImpl) presenter).activity;
                    // Both rating flags are set and saved before anything else, so they are stored
                    // even if logging or the store launch fails.
                    RateConfig.getInstance(i2MainActivity2).rateFive = true;
                    RateConfig instance = RateConfig.getInstance(i2MainActivity2);
                    instance.rateUs = true;
                    instance.save(i2MainActivity2);
                    String[] eventParams = new String[1];
                    if (i2MainActivity2 != null) {
                        // Read the analytics switch from the remote config once.
                        if (AppUtils2.cachedBoolean == null) {
                            String config = RemoteConfig.getLocalConfig(i2MainActivity2);
                            boolean enabled;
                            // An empty config or one without enable_FBA leaves logging on, and so
                            // does a parse failure; only a present value other than 1 turns it
                            // off. Example: {"enable_FBA":0} gives false, {} gives true.
                            if (!config.equals("")) {
                                try {
                                    JSONObject object = new JSONObject(config);
                                    if (object.has("enable_FBA") && object.getInt("enable_FBA") != 1) {
                                        enabled = false;
                                    } else {
                                        enabled = true;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    enabled = true;
                                }
                            } else {
                                enabled = true;
                            }
                            AppUtils2.cachedBoolean = enabled;
                        }
                        if (AppUtils2.cachedBoolean) {
                            try {
                                Bundle bundle = new Bundle();
                                String param = eventParams[0];
                                if (param instanceof String) {
                                    bundle.putString(param, param);
                                } else if ((Object) param instanceof Long) {
                                    bundle.putLong(param, (Long) (Object) param);
                                }
                                // Logging failures are printed and swallowed, so the rating flow
                                // continues.
                                FirebaseAnalytics.getInstance(i2MainActivity2).logEvent("RateUs", bundle);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    presenter.getClass();
                    // Stores the current time in lastShownTime and resets shownCount to 1.
                    app.dialog2.RateUsDialog.lastShownTime = System.currentTimeMillis();
                    app.dialog2.RateUsDialog.shownCount = 1;
                    Context context2 = RateUsDialog.getActivity();
                    Intrinsics.checkNotNullParameter(context2, "context");
                    // The details page address is built from this app's package name.
                    String str2 = "https://play.google.com/store/apps/details?id=" + context2.getPackageName();
                    try {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str2));
                        // The first try is restricted to the store app's package; if that throws,
                        // the same address is opened by any handler in a new task, and a second
                        // failure is only printed.
                        intent.setPackage("com.android.vending");
                        context2.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            Intent intent2 = new Intent("android.intent.action.VIEW", Uri.parse(str2));
                            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context2.startActivity(intent2);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } else {
                    ((app.rate.RateDialogPresenterImpl) presenter).getClass();
                    I2FeedbackActivity.Launcher.getClass();
                    // Below five stars the presenter's activity opens the feedback screen with the
                    // source tag lowrate.
                    I2FeedbackActivity.Launcher.start(((app.rate.RateDialogPresenterImpl) presenter).activity, "lowrate");
                    presenter.getClass();
                }
                // Both branches end by dismissing the dialog.
                RateUsDialog.dismiss();
            }
        }
    }
}

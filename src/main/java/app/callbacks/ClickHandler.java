/*
 * One click listener class whose kind chooses among seven button actions spread across several
 * screens and dialogs; the target is cast to the type that action needs. Kinds 0 and 5 handle
 * feedback, 1 moves from the edge-crop screen back to the image picker, 2 and 4 close dialogs, and
 * 3 turns off the album tips. Any other kind toggles a rating. Each branch returns after its own
 * work, so one click runs exactly one action.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.crop.CropPagerAdapter;
import app.dialog.ErrorInfoDialog;
import app.dialog.PicAlbumTipsDialog;
import app.dialog.PwdSettingsDialog;
import edge.EdgeCallback;
import app.fileindex.FeedbackSession;
import app.util.AppHelper;
import app.tasks.ActionTask;
import model.ConversionRecord;
import app.dialog2.RateUsDialog;
import settings.AppSettings;
import app.model.SelectionHolder;
import app.callbacks3.SaveResultSheetCallback;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PickerImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity;

import java.util.ArrayList;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                FeedbackActivity feedbackActivity = (FeedbackActivity) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(feedbackActivity, "");
                ReasonAdapter reasonAdapter = feedbackActivity.getReasonAdapter();
                // Without a reason adapter, the click does nothing.
                if (reasonAdapter != null) {
                    ImageUtils imageUtils = feedbackActivity.getTracker();
                    int size = reasonAdapter.getSelectedReasons().size();
                    imageUtils.getClass();
                    // Feedback is sent only when at least one reason is selected; with none
                    // selected, the warning view is shown instead if the screen has one.
                    if (size >= 1) {
                        imageUtils.getClass();
                        EditText editText = feedbackActivity.getInputEditText();
                        String text = String.valueOf(editText != null ? editText.getText() : null);
                        ReasonAdapter currentAdapter = feedbackActivity.getReasonAdapter();
                        // The adapter is read again here, and its selected reasons are passed
                        // along with the text and the attached photo paths.
                        feedbackActivity.submitFeedback(text, currentAdapter != null ? currentAdapter.getSelectedReasons() : null, feedbackActivity.getPhotoPaths());
                        return;
                    }
                    View warningView = feedbackActivity.getWarningText();
                    if (warningView != null) {
                        warningView.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                CropPagerAdapter cropPagerAdapter = (CropPagerAdapter) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cropPagerAdapter, AppHelper.decodeString("", ""));
                EdgeCallback edgeCallback = cropPagerAdapter.getCfg();
                if (edgeCallback != null) {
                    // Assumes the callback is the edge-image activity; any other implementation
                    // would throw a ClassCastException here.
                    I2EdgeImageActivity activity = (I2EdgeImageActivity) edgeCallback;
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    Intent intent = new Intent(activity, I2PickerImageActivity.class);
                    intent.putExtra(AppHelper.decodeString("", ""), activity.pdfId);
                    intent.putExtra(AppHelper.decodeString("", ""), activity.currentPosition);
                    intent.putExtra(AppHelper.decodeString("", ""), true);
                    intent.putExtra(AppHelper.decodeString("", ""), activity.source);
                    ArrayList arrayList = new ArrayList();
                    int index = 0;
                    while (true) {
                        // Copies every page except the last: with 4 pages, indices 0 to 2 are
                        // copied; with 0 or 1 page the list stays empty.
                        if (index >= activity.pages.size() - 1) {
                            break;
                        }
                        arrayList.add((ConversionRecord) activity.pages.get(index));
                        index++;
                    }
                    // The shared selection is replaced before the picker is started and this
                    // activity finishes.
                    SelectionHolder.setSelectedFolders(arrayList);
                    activity.startActivity(intent);
                    activity.finish();
                    // The same list goes to a kind-1 ActionTask on the disk I/O executor, off the
                    // main thread.
                    androidx.arch.core.executor.ArchTaskExecutor.getInstance().executeOnDiskIO(new ActionTask(1, activity, arrayList));
                    return;
                }
                return;
            case 2:
                int mode = ErrorInfoDialog.DEFAULT_MODE;
                ((ErrorInfoDialog) target).dismiss();
                return;
            case 3:
                int tipsFlag = PicAlbumTipsDialog.INITIAL_FLAG;
                PicAlbumTipsDialog picAlbumTipsDialog = (PicAlbumTipsDialog) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(picAlbumTipsDialog, AppHelper.decodeString("", ""));
                Context context = picAlbumTipsDialog.getContext();
                AppSettings appSettings = AppSettings.getInstance(context);
                // The flag is saved so the tips stay off after this dialog; the dialog then
                // switches to its final state.
                appSettings.showAlbumTips = false;
                appSettings.save(context);
                picAlbumTipsDialog.showFinalState();
                return;
            case 4:
                int pwdFlag = PwdSettingsDialog.DEFAULT_FLAG;
                PwdSettingsDialog pwdSettingsDialog = (PwdSettingsDialog) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pwdSettingsDialog, AppHelper.decodeString("", ""));
                pwdSettingsDialog.dismiss();
                return;
            case 5:
                FeedbackSession feedbackSession = (FeedbackSession) target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(feedbackSession, AppHelper.decodeString("", ""));
                // Hides the container first. When a listener is set, it also hides the owning
                // activity's feedback view. The listener must be a SaveResultSheetCallback, or the
                // cast fails.
                feedbackSession.container.setVisibility(View.GONE);
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                FeedbackSession.FeedbackListener feedbackListener = feedbackSession.listener;
                if (feedbackListener != null) {
                    ((SaveResultSheetCallback) feedbackListener).activity.feedbackView.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                RateUsDialog rateUsDialog = (RateUsDialog) target;
                int count = RateUsDialog.shownCount;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rateUsDialog, "");
                // Toggles between 0 and 1: a current count of 1 becomes 0, and any other count,
                // such as 0 or 3, becomes 1.
                if (rateUsDialog.getCurrentStarCount() == 1) {
                    rateUsDialog.setRating(0);
                } else {
                    rateUsDialog.setRating(1);
                }
                return;
        }
    }
}

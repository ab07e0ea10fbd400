/*
 * Acts on the security-question tip shown after ConvertProgressCallback finishes encrypting. If
 * the activity is still alive, onGoToSetting records the document as pendingDocument and opens a
 * SecurityQuestionDialog. An answer there triggers a success toast, is saved to AppSettings and is
 * followed by opening the document in tools mode. onLater opens the document in tools mode right
 * away, so outside tools mode neither choice opens anything.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import android.content.Context;

import app.dialog.SecurityQuestionDialog;
import app.dialog.SecurityQuestionTipDialog;
import settings.AppSettings;
import app.util2.ToastUtils;

import java.lang.ref.Reference;

public final class PermissionResultCallback implements SecurityQuestionTipDialog.SecurityQuestionCallback {

    public final ConvertProgressCallback owner;

    public PermissionResultCallback(ConvertProgressCallback convertProgressCallback) {
        this.owner = convertProgressCallback;
    }

    @Override
    public final void onGoToSetting() {
        ConvertProgressCallback owner = this.owner;
        Reference reference = owner.host.fragment.activityRef;
        // Only show the dialog while the hosting activity is still alive.
        if (reference != null && reference.get() != null && !owner.host.fragment.activityRef.get().isDestroyed()) {
            // Set before the dialog appears, so the fragment holds the document whether or not an
            // answer arrives.
            owner.host.fragment.pendingDocument = owner.document;
            new SecurityQuestionDialog(owner.host.fragment.activityRef.get(), new SecurityQuestionDialog.AnswerListener() {
                @Override
                public final void onAnswer(String str) {
                    ConvertProgressCallback owner = PermissionResultCallback.this.owner;
                    Context context = owner.host.fragment.activityRef.get();
                    ToastUtils.showSuccessToast(context, owner.host.fragment.getString(2131886254));
                    // Stored on the AppSettings instance, then save persists it with the activity
                    // as context.
                    AppSettings.getInstance(owner.host.fragment.activityRef.get()).securityAnswer = str;
                    AppSettings.getInstance(owner.host.fragment.activityRef.get()).save(owner.host.fragment.activityRef.get());
                    I2BasePdfFragment fragment = owner.host.fragment;
                    if (fragment.isTools) {
                        fragment.openItem(owner.document);
                    }
                }
            }).show();
        }
    }

    @Override
    public final void onLater() {
        if (this.owner.host.fragment.isTools) {
            this.owner.host.fragment.openItem(this.owner.document);
        }
    }
}

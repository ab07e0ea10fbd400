/*
 * Turns the stages of an unlock job on one history item into changes to the fragment's unlock
 * password dialog and horizontal progress dialog, all reached through the Host. onDone closes the
 * password dialog and shows the progress dialog, and onProgress rewrites its text. onError,
 * onPrepared and onFinished dismiss it. onFinished also clears the item's stored password, redraws
 * its row at position, queues a CallbackTask on the shared executor, and then opens the item or
 * shows an unlock tip.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import gartaren.tasks.EncryptionCallback;
import app.dialog.HorizontalProgressDialog;
import app.dialog.PasswordTipDialogs;
import app.dialog.UnlockPwdDialog;
import errors.ErrorFactory;
import app.util2.ExecutorHolder;
import app.util.AppHelper;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import tasks.CallbackTask;
import app.util2.ToastUtils;

public final class PdfTaskCallback implements EncryptionCallback {
    public final I2BasePdfFragment.Host host;
    public final PdfHistoryData item;
    /**
     * position is the adapter row passed to updateItem when the item changes.
     */
    public final int position;

    public PdfTaskCallback(I2BasePdfFragment.Host host, PdfHistoryData item, int position) {
        this.host = host;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onPrepared() {
        I2BasePdfFragment.Host ctx = host;
        if (ctx.fragment.progressDialog != null) {
            ctx.fragment.progressDialog.dismiss();
        }
        // onPrepared counts one failed try on the password dialog and shows its password error.
        if (ctx.fragment.unlockDialog != null) {
            ctx.fragment.unlockDialog.countFailure();
            ctx.fragment.unlockDialog.showPasswordError(true);
        }
    }

    @Override
    public final void onError(Throwable error) {
        I2BasePdfFragment.Host ctx = host;
        if (ctx.fragment.progressDialog != null) {
            ctx.fragment.progressDialog.dismiss();
        }
        // The toast is shown only while the fragment is added, because getString and getActivity
        // need an attached fragment.
        if (ctx.fragment.isAdded()) {
            ToastUtils.showErrorToastOnUi(
                    ctx.fragment.getActivity(),
                    ctx.fragment.getString(R.string.error_enc_failure));
        }

    }

    @Override
    public final void onProgress(int progress, long elapsed) {
        I2BasePdfFragment.Host ctx = host;
        if (ctx.fragment.progressDialog != null) {
            String formatted = ErrorFactory.formatCode(progress).append(AppHelper.decodeString("", "")).toString();
            String template = ctx.fragment.getResources().getString(R.string.lock_pdf_unlocking_status, formatted);
            String message = template;
            // Both limits must hold. Progress 95 with elapsed 12 uses the background-unlocking
            // description, while progress 80 or elapsed 5 keeps the plain status text.
            if (elapsed >= 10 && progress >= 90) {
                formatted = ErrorFactory.formatCode(progress).append(AppHelper.decodeString("", "")).toString();
                String alt = ctx.fragment.getResources().getString(R.string.lock_pdf_bg_unlocking_desc, formatted);
                message = alt;
            }
            ctx.fragment.progressDialog.setDesc(message);
        }
    }

    @Override
    public final void onDone() {
        I2BasePdfFragment.Host ctx = host;
        UnlockPwdDialog docDialog = ctx.fragment.unlockDialog;
        // unlocked is set before dismiss, so it is already true while the dismissal runs.
        if (docDialog != null && docDialog.isShowing()) {
            ctx.fragment.unlockDialog.unlocked = true;
            ctx.fragment.unlockDialog.dismiss();
        }

        // The progress dialog is created once, given its description prefix, and reused on later
        // runs.
        if (ctx.fragment.progressDialog == null) {
            ctx.fragment.progressDialog = new HorizontalProgressDialog(ctx.fragment.requireContext());
            String prefix = ctx.fragment.getResources().getString(R.string.lock_pdf_unlocking_status, AppHelper.decodeString("", ""));
            ctx.fragment.progressDialog.setDescPrefix(prefix);
        }

        ctx.fragment.progressDialog.show(ctx.fragment.requireContext());
    }

    @Override
    public final void onFinished(boolean success) {
        I2BasePdfFragment.Host ctx = host;
        if (ctx.fragment.progressDialog != null) {
            ctx.fragment.progressDialog.dismiss();
        }

        // The password is cleared before updateItem and before CallbackTask gets the item, so both
        // see it unlocked.
        item.password = "";
        item.havePassword = false;
        ctx.fragment.historyAdapter.updateItem(item, position);

        ExecutorHolder.getInstance().executor.execute(new CallbackTask(4, this, item));

        // In tools mode the unlocked item opens right away and no tip is shown.
        if (ctx.fragment.isTools) {
            ctx.fragment.openItem(item);
            return;
        }
        PasswordTipDialogs.showUnlockTip(ctx.fragment.getActivity());
    }
}

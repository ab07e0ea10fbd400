/*
 * Click listener on a bottom-sheet action that toggles a history record's favorite state, then
 * closes the sheet. With a host callback, it flips isFavorite, sets or clears favoriteTime and
 * shows a success toast. It then posts a FileStateUpdate with code 4 on the default EventBus and
 * runs a RecordTask with code 1 through BackgroundExecutor.
 */
package app.dialog;

import android.view.View;

import app.history2.PdfHistoryData;
import app.util2.BackgroundExecutor;
import app.util2.ToastUtils;
import records.RecordTask;
import androidx.appcompat.app.AppCompatDialog;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.FragmentRefListener;
import events.FileStateUpdate;
public final class RecordToggleListener implements View.OnClickListener {
    public final FragmentBottomSheet.SheetHost callback;
    public final AppCompatDialog dialog;
    public final PdfHistoryData record;

    public RecordToggleListener(FragmentBottomSheet.SheetHost itemActionCallback, PdfHistoryData pdfHistoryData, FragmentBottomSheet itemActionHost) {
        this.callback = itemActionCallback;
        this.record = pdfHistoryData;
        this.dialog = itemActionHost;
    }

    @Override
    public final void onClick(View view) {
        FragmentBottomSheet.SheetHost itemActionCallback = this.callback;
        PdfHistoryData pdfHistoryData = this.record;
        if (itemActionCallback != null) {
            // The callback is expected to be a FragmentRefListener; its fragment supplies the
            // context, strings and the task's owner.
            androidx.fragment.app.Fragment fragment = ((FragmentRefListener) itemActionCallback).fragment;
            fragment.getClass();
            if (pdfHistoryData.isFavorite) {
                pdfHistoryData.isFavorite = false;
                // A time of zero goes with an unfavorited record; a new favorite gets the current
                // epoch milliseconds.
                pdfHistoryData.favoriteTime = 0L;
                ToastUtils.showSuccessToast(fragment.getContext(), fragment.getString(2131886600, fragment.getString(2131886234)));
                fragment.getActivity();
            } else {
                pdfHistoryData.isFavorite = true;
                pdfHistoryData.favoriteTime = System.currentTimeMillis();
                ToastUtils.showSuccessToast(fragment.getContext(), fragment.getString(2131886121, fragment.getString(2131886234)));
                fragment.getActivity();
            }
            // Posted after the fields change, so subscribers receive the record in its new state.
            org.greenrobot.eventbus.EventBus.getDefault().post(new FileStateUpdate(pdfHistoryData, 4));
            BackgroundExecutor.execute(new RecordTask(1, fragment, pdfHistoryData));
        }
        // Runs even without a callback, so the sheet closes on every click.
        this.dialog.dismiss();
    }
}

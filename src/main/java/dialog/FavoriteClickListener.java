package dialog;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.crop2.AppUtil;
import app.dialog.FragmentBottomSheet;
import app.history2.PdfHistoryData;
import app.util2.ExecutorHolder;
import app.util2.ToastUtils;
import events.FileStateUpdate;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.I2PDFViewerActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.MoreDialogCallback;

/** The viewer's file sheet: adds the PDF to the favourites, or takes it out. */
public final class FavoriteClickListener implements View.OnClickListener {
    public final MoreDialogCallback callback;
    public final PdfHistoryData file;
    public final FragmentBottomSheet dialog;

    public FavoriteClickListener(MoreDialogCallback callback, PdfHistoryData file, FragmentBottomSheet dialog) {
        this.callback = callback;
        this.file = file;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        I2PDFViewerActivity activity = callback.activity;
        file.isFavorite = !file.isFavorite;
        file.favoriteTime = file.isFavorite ? System.currentTimeMillis() : 0L;
        ToastUtils.showSuccessToast(activity, activity.getString(file.isFavorite ? 2131886121 : 2131886600, activity.getString(2131886234)));
        EventBus.getDefault().post(new FileStateUpdate(file, 4));
        ExecutorHolder.getInstance().executor.execute(() -> AppUtil.updateHistory(activity.getApplicationContext(), file));
        dialog.dismiss();
    }
}

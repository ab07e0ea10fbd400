/*
 * Runs one of four UI actions, picked by a type code, on a posted thread. target and payload are
 * cast to the types that code expects, so a caller must pass matching objects. Type 0 clears a
 * thumbnail's Glide load; type 1 starts a looping up-and-down animation on a view; type 2 starts a
 * save in the PDF viewer; and any other code saves a history record.
 */
package adapters;

import analytics.AnalyticsLogger;
import app.crop2.AppUtil;
import app.dialog.GuideAnimationListener;
import app.history2.PdfHistoryData;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.DocumentFileResolver;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.I2PDFViewerActivity;

public final class UiTask implements Runnable {

    public UiTask(int type, Object target, Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    public final int type;
    public final Object target;
    public final Object payload;

    @Override
    public void run() {
        Object payload = this.payload;
        switch (this.type) {
            case 0: {
                ItemImageLoader imageLoader = (ItemImageLoader) target;
                SelectedImageAdapter.ItemViewHolder viewHolder = (SelectedImageAdapter.ItemViewHolder) payload;
                com.bumptech.glide.Glide.with(imageLoader.adapter.context).clear(viewHolder.thumbnail);
                return;
            }
            case 1: {
                GuideAnimationListener animListener = (GuideAnimationListener) target;
                ConstraintLayout view = (ConstraintLayout) payload;
                // 添加动画
                Animation translateY =
                        new TranslateAnimation(
                                0,
                                0,
                                AnalyticsLogger.dpToPx(2.5f),
                                -AnalyticsLogger.dpToPx(2.5f));
                translateY.setDuration(1000);
                translateY.setRepeatMode(Animation.REVERSE);
                translateY.setRepeatCount(Animation.INFINITE);
                if (view != null) {
                    view.startAnimation(translateY);
                }
                return;
            }
            case 2: {
                I2PDFViewerActivity viewerActivity = (I2PDFViewerActivity) target;
                viewerActivity.startSave(2, false);
                return;
            }
            // Covers every type other than 0, 1 and 2, saving the payload record through the
            // resolver host's context.
            default: {
                DocumentFileResolver resolver = (DocumentFileResolver) target;
                PdfHistoryData historyData = (PdfHistoryData) payload;
                AppUtil.saveHistory(
                        resolver.host.context,
                        historyData
                );
                return;
            }
        }
    }
}

/*
 * Runs one of eleven small actions chosen by kind. Each action casts the untyped target to the
 * type it expects, so a wrong pairing of kind and target throws ClassCastException. The actions
 * serve unrelated screens: progress reporting, temp file cleanup, dialogs, animations, keyboard
 * focus, choosing a record's first-image path, and font prefetch. Failures are swallowed only in
 * branches that have their own catch.
 */
package gartaren.tasks;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.crop2.ImageItem;
import app.camera.ProgressResetTask;
import app.dialog.PicAlbumTipsDialog;
import app.dialog.GuideDialog2;
import app.dialog.LoadingDialogHelper;
import app.dialog.MemoryLowDialog;
import pagejump.PageSlideDialog;
import app.history2.PdfHistoryData;
import app.thumbs.FileCache;
import app.thumbs.ThumbnailLoader;
import app.util.AppHelper;
import app.util2.ExecutorHolder;
import io.flutter.embedding.engine.loader.FontHost;
import kotlin.jvm.internal.Intrinsics;
import query.FileQuery;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.decrypt.EnAndDecryptionHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2WelcomeActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PDFPreviewActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2SaveResultActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.ImagePickerFragment;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ActivityHolderCallback;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.I2PDFViewerActivity;

import java.io.File;
import java.util.ArrayList;

public final class UiActionTask implements Runnable {
    public final int kind;
    public final Object target;

    public UiActionTask(Object obj, int index) {
        this.kind = index;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                EnAndDecryptionHelper helper = (EnAndDecryptionHelper) obj;
                int i2 = helper.lastProgress;
                // Elapsed time is whole seconds since startTime, truncated by integer division;
                // for example, 2500 ms gives 2.
                long elapsed = (System.currentTimeMillis() - helper.startTime) / 1000;
                helper.onProgress(i2, elapsed);
                return;
            case 1:
                I2WelcomeActivity welcome = (I2WelcomeActivity) obj;
                String tag = I2WelcomeActivity.logTag;
                welcome.getClass();
                // The activity itself is passed as the context for clearing temp files.
                FileCache.clearTempFiles(welcome);
                return;
            case 2:
                I2SaveResultActivity result = (I2SaveResultActivity) obj;
                String key = I2SaveResultActivity.TAG;
                // A destroyed activity gets no dialog, and a failure while showing one is printed
                // and ignored.
                if (!result.isDestroyed()) {
                    try {
                        new MemoryLowDialog(result).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            case 3:
                I2EdgeImageActivity edge = (I2EdgeImageActivity) obj;
                String tag2 = I2EdgeImageActivity.TAG;
                edge.getClass();
                // The loading dialog is shown only when none is already showing, so repeated posts
                // do not stack dialogs.
                if (!LoadingDialogHelper.isDialogShowing()) {
                    LoadingDialogHelper.showDialog(edge);
                    return;
                }
                return;
            case 4:
                GuideDialog2 dialog = (GuideDialog2) obj;
                // All three animations are cleared before replaying, so playAnimations starts from
                // a stopped state.
                dialog.imageRoot1.clearAnimation();
                dialog.imageRoot2.clearAnimation();
                dialog.handAnimation.clearAnimation();
                dialog.playAnimations(true);
                return;
            case 5:
                LinearLayout card = (LinearLayout) obj;
                int i3 = PicAlbumTipsDialog.INITIAL_FLAG;
                String decrypted = AppHelper.decodeString("", "");
                // Kotlin null check with a decoded parameter name; a null card throws here before
                // it is made visible.
                Intrinsics.checkNotNullParameter(card, decrypted);
                card.setVisibility(View.VISIBLE);
                return;
            case 6:
                ImagePickerFragment picker = (ImagePickerFragment) obj;
                picker.loadingDialog.dismiss();
                return;
            case 7:
                ActivityHolderCallback holder = (ActivityHolderCallback) obj;
                I2PDFViewerActivity activity = holder.activity;
                activity.showSaveDialog(3, true);
                return;
            case 8:
                PageSlideDialog slideDialog = (PageSlideDialog) obj;
                int i4 = PageSlideDialog.index;
                String tag3 = AppHelper.decodeString("", "");
                Intrinsics.checkNotNullParameter(slideDialog, tag3);
                try {
                    // The service is looked up by a decoded name. A null result is turned into a
                    // ClassCastException, and a service of another type leaves inputMethodManager
                    // null.
                    Object systemService = slideDialog.getContext().getSystemService(AppHelper.decodeString("", ""));
                    if (systemService == null) {
                        throw new ClassCastException(AppHelper.decodeString("", ""));
                    }
                    InputMethodManager inputMethodManager = systemService instanceof InputMethodManager ? (InputMethodManager) systemService : null;
                    View view = slideDialog.pageInput;
                    // An uninitialized pageInput throws Kotlin's uninitialized-property exception,
                    // so the throw null after it is never reached.
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(AppHelper.decodeString("", ""));
                        throw null;
                    }
                    // Focus is requested even when no InputMethodManager was found; the keyboard
                    // is shown only when one was.
                    view.requestFocus();
                    if (inputMethodManager != null) {
                        EditText editText = slideDialog.pageInput;
                        if (editText != null) {
                            inputMethodManager.showSoftInput(editText, 0);
                            return;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException(AppHelper.decodeString("", ""));
                            throw null;
                        }
                    }
                    return;
                } catch (Exception e2) {
                    // Any exception in this branch, including those thrown above on purpose, is
                    // printed and ends the action.
                    e2.printStackTrace();
                    return;
                }
            case 9:
                PdfHistoryData recordData = (PdfHistoryData) obj;
                ThumbnailLoader thumbnailLoader = ThumbnailLoader.INSTANCE;
                String tag4 = AppHelper.decodeString("", "");
                Intrinsics.checkNotNullParameter(recordData, tag4);
                ArrayList<ImageItem> queryImages = FileQuery.decodeImages(recordData.importImages);
                // With no decoded images, extraText keeps its previous value.
                if (queryImages.size() > 0) {
                    Object obj2 = queryImages.get(0);
                    Intrinsics.checkNotNullExpressionValue(obj2, AppHelper.decodeString("", ""));
                    ImageItem imageItem = (ImageItem) obj2;
                    String str = imageItem.path;
                    String str2 = imageItem.endPath;
                    // Prefers endPath when it is non-empty and its file exists, otherwise path;
                    // for example, an endPath whose file was deleted falls back to path.
                    recordData.extraText = !TextUtils.isEmpty(str2) && new File(str2).exists() ? str2 : str;
                }
                ThumbnailLoader thumbnailLoader2 = ThumbnailLoader.INSTANCE;
                ExecutorHolder holder2 = ExecutorHolder.getInstance();
                // The record always goes to a ProgressResetTask of kind 6 on the shared executor,
                // whether or not extraText changed.
                holder2.executor.execute(new ProgressResetTask(recordData, 6));
                return;
            default:
                FontHost fontHost = (FontHost) obj;
                // Every kind outside 0 to 9 lands here and prefetches the default font manager.
                fontHost.fontManagerHolder.fontManager.prefetchDefaultFontManager();
                return;
        }
    }
}

/*
 * Runs one of several deferred actions, chosen by actionType, with target and extra cast to
 * whatever that action needs. Each case casts without checking, so a caller must pair the number
 * with objects of the matching types or a ClassCastException is thrown. The actions cancel the
 * camera save job and refocus, feed a value into a page adapter, run a task that reports failures
 * to a completer, delete camera files listed in JSON, update the main screen's selection state,
 * and open a file or a history document.
 */
package app.camera;

import android.app.Activity;
import android.content.Context;

import androidx.appcompat.imgtopdf.pdfeditor.TransportBridge;

import adapter.PdfPageAdapter;
import app.crop2.AppUtil;
import capture.CaptureListener;
import kotlinx.coroutines.Job;
import events.SearchStateEvent;
import app.history2.PdfHistoryData;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2CameraActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2BasePdfFragment;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal.ViewerLauncher;

import inject.ValueProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.json.JSONArray;
import org.json.JSONObject;

import scheduler.EncryptHost;
import text.IntFormat;
import app.util2.FileActionHelper;
import app.util2.FileUtil;
import app.util2.LogUtils;
import app.util2.PrefsHelper;

public final class ActionRunnable implements Runnable {

    public final int actionType;

    public final Object target;

    public final Object extra;

    /**
     * The meaning of target and extra depends entirely on actionType; no validation happens here,
     * only at the casts in run().
     */
    public ActionRunnable(int actionType, Object target, Object extra) {
        this.actionType = actionType;
        this.target = target;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.actionType;
        switch (action) {
            case 0:
                CameraController controller = (CameraController) this.target;
                CaptureListener listener = (CaptureListener) this.extra;
                // The Job stored by PictureTakenCallback in saveJob is cancelled with a "time out"
                // message; a null job means no save was launched, so cancelling is skipped.
                Job job = controller.saveJob;
                if (job != null) {
                    job.cancel(new CancellationException("time out"));
                }
                ((I2CameraActivity) listener).finishCapture();
                // Refocusing is scheduled only after the listener has been told capture finished.
                controller.scheduleFocus();
                return;
            case 1:
                PdfPageAdapter pdfPageAdapter = (PdfPageAdapter) this.target;
                ValueProvider provider = (ValueProvider) this.extra;
                // Locking the adapter keeps the null check and the add together, so a provider is
                // never lost between the values list appearing and being written.
                synchronized (pdfPageAdapter) {
                    if (pdfPageAdapter.values == null) {
                        // While values is null the provider itself is queued in pendingProviders
                        // without calling get(); once values exists, get() runs now and its result
                        // is appended.
                        pdfPageAdapter.pendingProviders.add(provider);
                    } else {
                        pdfPageAdapter.values.add(provider.get());
                    }
                }
                return;
            case 2:
                Runnable runnable = (Runnable) this.target;
                EncryptHost.Completer completer = (EncryptHost.Completer) this.extra;
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    ((EncryptHost.CompleterImpl) completer).this$0.setException(e);
                    return;
                }
            case 3:
                String json = (String) this.target;
                Context context = (Context) this.extra;
                ArrayList<String> fileNames = new ArrayList<>();
                String firstPath = null;
                try {
                    JSONObject jSONObject = new JSONObject(json);
                    firstPath = jSONObject.optString("firstPath");
                    JSONArray fileNameArray = jSONObject.optJSONArray("fileNames");
                    // If "fileNames" is missing, optJSONArray returns null and length() throws;
                    // the catch below then sets fileNames to null, so no files are deleted.
                    for (int index = 0; index < fileNameArray.length(); index++) {
                        fileNames.add(fileNameArray.optString(index));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    fileNames = null;
                }
                // Each listed name is joined to firstPath and deleted, and the result is logged; a
                // bad JSON string deletes nothing.
                if (fileNames != null) {
                    for (String fileName : fileNames) {
                        String path = TransportBridge.concat(firstPath, fileName);
                        LogUtils.logDebug("cameraFilePath:" + path);
                        LogUtils.logDebug("Delete results：" + FileUtil.deleteFile(path));
                    }
                }
                // The shared PrefsHelper is created on first use with the "resourceDocument" store
                // from the passed context.
                if (PrefsHelper.instance == null) {
                    PrefsHelper.instance = new PrefsHelper(context, "resourceDocument");
                }
                // The "cameraList" entry is cleared whether or not parsing or deletion succeeded.
                PrefsHelper.instance.putString2("cameraList", "");
                return;
            case 4:
                I2MainActivity i2MainActivity = (I2MainActivity) this.target;
                SearchStateEvent searchStateEvent = (SearchStateEvent) this.extra;
                if (searchStateEvent.selecting) {
                    // enterSelectMode runs only when selectMode is 1; otherwise the activity is
                    // already treated as selecting and only the count and button are updated.
                    if (i2MainActivity.selectMode == 1) {
                        i2MainActivity.enterSelectMode();
                    }
                    int count = searchStateEvent.count;
                    if (count > 0) {
                        i2MainActivity.selectCountView.setText(i2MainActivity.getResources().getString(2131886837, IntFormat.format("", count)));
                    } else {
                        i2MainActivity.selectCountView.setText("");
                    }
                    int visibility;
                    // The delete button uses 8 (View.GONE) when nothing is selected and 0
                    // (View.VISIBLE) otherwise, e.g. a count of 3 shows the button and the
                    // formatted count.
                    if (count <= 0) {
                        visibility = 8;
                    } else {
                        visibility = 0;
                    }
                    i2MainActivity.deleteButton.setVisibility(visibility);
                } else {
                    i2MainActivity.exitSelectMode();
                }
                return;
            case 5:
                I2BasePdfFragment i2BasePdfFragment = (I2BasePdfFragment) this.target;
                String filePath = (String) this.extra;
                // If activityRef.get() returns null, the file is not opened and the action does
                // nothing.
                Activity activity = i2BasePdfFragment.activityRef.get();
                if (activity != null) {
                    FileActionHelper.openFile(new File(filePath), activity);
                    return;
                }
                return;
            // Any actionType other than 0 to 5 lands here and opens the history document through
            // ViewerLauncher, passing an empty string and the fragment's openSource.
            default:
                I2BasePdfFragment fragment = (I2BasePdfFragment) this.target;
                PdfHistoryData pdfHistoryData = (PdfHistoryData) this.extra;
                ViewerLauncher.openDocument(fragment.getActivity(), pdfHistoryData, "", fragment.openSource);
                return;
        }
    }
}

/*
 * Runs its body only while AppConfig's hasInitSamplePDF flag is false. It reads a text asset,
 * parses it with FileQuery.parseHistoryData into a sample history entry, and copies every file of
 * an asset folder into a directory under StorageDirs.getDir. Each copied file's absolute path is
 * written into the sample's matching image entry. The sample, with its re-encoded image list and
 * image count, then goes to PdfExporter.exportImages with an ItemCallback. The flag is persisted
 * and an AppEvent posted only when the outer try fails.
 */
package app.fileindex;

import android.app.Activity;
import android.content.res.AssetManager;

import app.callback.ItemCallback;
import app.crop2.ImageItem;
import events.AppEvent;
import app.filepath.StorageDirs;
import app.history2.PdfHistoryData;
import app.prefs.AppConfig;
import query.FileQuery;
import app.util.AppHelper;
import app.util2.AppUtils2;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Copies the bundled sample assets to local storage on first run.
 */
public final class AssetCopyTask implements Runnable {
    public final Activity activity;

    public AssetCopyTask(Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void run() {
        Activity activity2 = this.activity;
        // The flag is set before any work starts, so a later call in the same process skips the
        // copy even if this run fails partway.
        if (!AppConfig.getInstance().hasInitSamplePDF) {
            AppConfig.getInstance().hasInitSamplePDF = true;
            InputStream inputStream = null;
            InputStreamReader inputStreamReader = null;
            try {
                inputStream = activity2.getAssets().open(AppHelper.decodeString("", ""));
                inputStreamReader = new InputStreamReader(inputStream);
                // The char buffer is sized from available() and filled by a single read call, and
                // the string is built from the whole buffer.
                char[] chars = new char[inputStream.available()];
                inputStreamReader.read(chars);
                String content = new String(chars);
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
                PdfHistoryData sample = FileQuery.parseHistoryData(content);
                String[] names = activity2.getAssets().list(AppHelper.decodeString("", ""));
                String targetDir = StorageDirs.getDir(activity2).getAbsolutePath() + AppHelper.decodeString("", "");
                File dir = new File(targetDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // This list stays empty when the text does not parse to a sample, and the copied
                // files then update no image entries.
                ArrayList<ImageItem> images = new ArrayList<>();
                if (sample != null) {
                    images = FileQuery.decodeImages(sample.importImages);
                }
                // Both streams are declared outside the loop and closed in each iteration's
                // finally block. A failure on one asset skips only that file.
                InputStream assetStream = null;
                FileOutputStream fileOutputStream = null;
                for (int i = 0; i < names.length; i++) {
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    String name = names[i];
                    try {
                        AssetManager assets = activity2.getAssets();
                        assetStream = assets.open(AppHelper.decodeString("", "") + File.separator + name);
                        File outFile = new File(targetDir + File.separator + name);
                        fileOutputStream = new FileOutputStream(outFile);
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = assetStream.read(buffer);
                            // read returns -1 at end of stream, and a return of 0 also ends the
                            // copy.
                            if (read <= 0) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                        fileOutputStream.flush();
                        // point the matching image entry at the copied file
                        for (ImageItem item : images) {
                            // Matching is by path suffix, and only the first match is updated. For
                            // example, an item whose path ends with the copied name gets both path
                            // and endPath set to the file in targetDir.
                            if (item.path.endsWith(name)) {
                                item.path = outFile.getAbsolutePath();
                                item.endPath = outFile.getAbsolutePath();
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // Per-file errors are logged and printed, and the loop continues with the
                        // next asset name.
                        AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + e.getMessage());
                        e.printStackTrace();
                    } finally {
                        if (assetStream != null) {
                            try {
                                assetStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (fileOutputStream != null) {
                            try {
                                fileOutputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                if (sample != null) {
                    // The sample's path becomes a file inside targetDir. extraFlags holds the
                    // number of decoded image entries, whether or not every file copied
                    // successfully.
                    sample.path = targetDir + File.separator + AppHelper.decodeString("", "");
                    sample.importImages = FileQuery.encodeImages(images);
                    sample.extraFlags = images.size();
                    PdfExporter.exportImages(activity2, new ItemCallback(sample, activity2), images, targetDir);
                }
            } catch (Exception e) {
                // This path runs when reading, parsing, listing or exporting fails. It writes the
                // flag with save(false) and posts an AppEvent on the default EventBus.
                AppUtils2.log2(AppHelper.decodeString("", ""), AppHelper.decodeString("", "") + e.getMessage());
                AppConfig config = AppConfig.getInstance();
                config.hasInitSamplePDF = true;
                config.save(false);
                EventBus.getDefault().post(new AppEvent());
                e.printStackTrace();
            } finally {
                // The reader wraps inputStream, but each is closed on its own, and a close error
                // is printed and ignored.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}

package app.callback;

import android.app.Activity;
import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import app.crop2.AppUtil;
import app.history2.PdfHistoryData;
import app.prefs.AppConfig;
import events.AppEvent;

/**
 * Takes the sample PDF once it is written: its record goes into the history, and the home list is
 * told to load, with or without it.
 */
public final class ItemCallback {
    public final PdfHistoryData sample;
    public final Activity activity;

    public ItemCallback(PdfHistoryData sample, Activity activity) {
        this.sample = sample;
        this.activity = activity;
    }

    /** The written file's path, or "" when none was written. */
    public final void onResult(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            long now = System.currentTimeMillis();
            sample.path = path;
            sample.size = file.length();
            sample.status = 1;
            sample.date = now;
            sample.modifiedDate = now;
            AppUtil.saveHistory(activity.getApplicationContext(), sample);
        }
        AppConfig config = AppConfig.getInstance();
        config.hasInitSamplePDF = true;
        config.save(false);
        EventBus.getDefault().post(new AppEvent());
    }
}

package imagetopdf.pdfmaker.pdfconverter.pdfreader;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * The app's own Application, started as on a device: on a data folder that already holds a
 * subfolder (Robolectric starts it empty, and the app's start-up then takes the empty folder for a
 * stale lock file and replaces it with a file), with a shared storage folder that holds the public
 * folders, and with a default handler for uncaught errors (the app's CrashHandler hands on to it),
 * which fails the test on the main thread's next step. FileProvider keeps the folders it serves for the life of the
 * process; each test's app has folders of its own, so it starts with none kept.
 */
public class HostApplication extends I2Application {
    public HostApplication() {
        try {
            Files.createDirectories(RuntimeEnvironment.getTempDirectory()
                    .createIfNotExists("imagetopdf.pdfmaker.pdfconverter.pdfreader-dataDir").resolve("shared_prefs"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ShadowEnvironment.addExternalDir("shared");
        // one shared storage, as on a device: its public folders (Documents) lie inside it, where
        // the FileProvider's external-path root finds them (Robolectric keeps the two apart)
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        try {
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> new Handler(Looper.getMainLooper()).post(() -> {
            throw new AssertionError("uncaught on " + thread.getName(), error);
        }));
    }
}

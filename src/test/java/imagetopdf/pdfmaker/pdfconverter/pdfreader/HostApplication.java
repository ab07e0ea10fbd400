package imagetopdf.pdfmaker.pdfconverter.pdfreader;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * The app's own Application, started on a data folder that already holds a subfolder, as a device's
 * always does (Robolectric starts it empty, and the app's start-up then takes the empty folder for
 * a stale lock file and replaces it with a file).
 */
public class HostApplication extends I2Application {
    public HostApplication() {
        try {
            Files.createDirectories(RuntimeEnvironment.getTempDirectory()
                    .createIfNotExists("imagetopdf.pdfmaker.pdfconverter.pdfreader-dataDir").resolve("shared_prefs"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

/*
 * Re-encodes the image file at inputPath into outputPath as a lossy encode at the given quality,
 * using a SpectrumHybrid built around the SpectrumPluginJpeg plugin, and reports the run to a
 * TranscodeTracker. Work runs in two phases. Setup opens both file streams, builds the options and
 * calls begin on the tracker; if any of that throws, the error is printed, any stream already
 * opened is closed, and nothing is tracked. The transcode phase always closes the stream wrappers,
 * then reports to the tracker either fail followed by finish with null, or finish with the result.
 * Exceptions from either phase are printed rather than passed to the caller.
 */
package app.util2;

import com.facebook.spectrum.Configuration;
import com.facebook.spectrum.SpectrumHybrid;
import com.facebook.spectrum.SpectrumResult;
import com.facebook.spectrum.image.EncodedImageFormat;
import com.facebook.spectrum.options.TranscodeOptions;
import com.facebook.spectrum.plugins.SpectrumPlugin;
import com.facebook.spectrum.plugins.SpectrumPluginJpeg;
import com.facebook.spectrum.requirements.EncodeRequirement;

import h3.CoroutineUtilsKt;
import v6.StreamInput;
import v6.StreamOutput;
import v6.TranscodeException;
import w6.TranscodeTracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public final class JpegTranscoder {

    /**
     * The quality value goes straight into the EncodeRequirement with no range check, so the
     * library decides what an out-of-range value does.
     */
    public static void transcodeJpeg(int quality, String inputPath, String outputPath) {
        TranscodeTracker trackTranscode;
        SpectrumHybrid spectrum;
        FileInputStream fis = null;
        StreamInput streamInput;
        FileOutputStream fos = null;
        StreamOutput streamOutput;
        TranscodeOptions transcodeOptions;
        Integer transcodeTracker;
        try {
            trackTranscode = new TranscodeTracker();

            SpectrumPlugin spectrumPlugin;
            // The plugin is held in a static field on the plugin class and built lazily under that
            // class's lock, so concurrent first calls create it, and call b() on it, just once;
            // later calls reuse the same instance.
            synchronized (SpectrumPluginJpeg.class) {
                if (SpectrumPluginJpeg.a == null) {
                    SpectrumPluginJpeg.a = new SpectrumPluginJpeg();
                    SpectrumPluginJpeg.a.b();
                }
                spectrumPlugin = SpectrumPluginJpeg.a;
            }
            // A new SpectrumHybrid with a default Configuration is built on every call; only the
            // plugin is shared.
            spectrum = new SpectrumHybrid(new Configuration(), new SpectrumPlugin[]{spectrumPlugin});

            File input = new File(inputPath);
            fis = new FileInputStream(input);
            streamInput = new StreamInput(fis);

            File output = new File(outputPath);
            fos = new FileOutputStream(output);
            streamOutput = new StreamOutput(fos);

            transcodeOptions =
                    new TranscodeOptions(new TranscodeOptions.a_2(new EncodeRequirement(EncodedImageFormat.a, quality, EncodeRequirement.Mode.LOSSY)));
            // begin returns an Integer handle that must be passed back to fail and finish, which
            // is why it is kept outside the try.
            transcodeTracker = trackTranscode.begin(transcodeOptions);
        } catch (Exception e) {
            e.printStackTrace();
            if (fis != null) {
                try { fis.close(); } catch (Exception ignored) { }
            }
            if (fos != null) {
                try { fos.close(); } catch (Exception ignored) { }
            }
            return;
        }

        SpectrumResult transcodeResult;
        try {
            try {
                try {
                    transcodeResult = spectrum.a(fis, fos, transcodeOptions);
                } finally {
                    // The finally block closes the wrappers around both streams whether the
                    // transcode returned or threw, so no file handle outlives this call.
                    CoroutineUtilsKt.closeQuietly(streamInput);
                    CoroutineUtilsKt.closeQuietly(streamOutput);
                }
            } catch (TranscodeException e) {
                trackTranscode.fail(transcodeTracker, e);
                throw e;
            } catch (Exception e2) {
                trackTranscode.fail(transcodeTracker, e2);
                throw new TranscodeException(e2);
            }
        } catch (Throwable failure) {
            // on failure the tracker is finished without a result and the error is only printed
            try {
                // After fail, the run is closed with finish and a null result, keeping the begin,
                // fail, finish order for the tracker.
                trackTranscode.finish(transcodeTracker, null);
                throw failure;
            } catch (Exception e4) {
                e4.printStackTrace();
            }
            return;
        }

        try {
            // Success path: the same handle is finished with the real result, and an exception
            // from finish is only printed.
            trackTranscode.finish(transcodeTracker, transcodeResult);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
    }

}

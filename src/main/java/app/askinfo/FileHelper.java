/*
 * Provides the file helpers behind ask-info storage: a fixed path under the app files directory, a
 * whole-file read into one string, clear-then-write, and recursive delete. It also holds
 * texture-coordinate tables chosen by rotation and flip, a Glide encoder that writes a GIF's raw
 * buffer to a file, and a reflective setter for a view's visibility bits. getInstance lazily
 * builds one shared object, separate from the eagerly built INSTANCE; other mutable state is the
 * cached View field and its ready flag.
 */
package app.askinfo;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.gms.internal.measurement.zzoj;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.util.List;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.util.ByteBufferUtil;
import k5.ImageDecoder2;

import com.bumptech.glide.load.engine.Resource;
import kotlin.coroutines.Continuation;
import com.bumptech.glide.load.resource.gif.GifDrawable;


import appstate.ActivityListener;
import appstate.ApplicationState;
import va.ResourceListener;

public class FileHelper implements ImageDecoder2, ResourceEncoder<GifDrawable>, ResourceListener, ActivityListener {

    public static final Continuation[] EMPTY_HANDLES = new Continuation[0];

    /**
     * Each table holds four (x, y) pairs of 0 or 1; each ROT table turns every corner of the
     * default set a further quarter turn around (0.5, 0.5). getTexCoords returns these arrays
     * themselves when no flip is asked, so callers must not change them.
     */
    public static final float[] COORDS_DEFAULT = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    public static final float[] COORDS_ROT90 = {1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f};

    public static final float[] COORDS_ROT180 = {1.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f};

    public static final float[] COORDS_ROT270 = {0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 1.0f, 1.0f};

    public static FileHelper instance = null;

    public static final FileHelper INSTANCE = new FileHelper();

    /**
     * Once true, the reflective lookup is never retried, even if it failed and left viewFlagsField
     * null.
     */
    public static boolean viewFlagsReady = false;

    public static Field viewFlagsField;

    /**
     * Parallel to FIREBASE_PARAM_KEYS by index, so both arrays must keep the same length and
     * order; session_number and session_id map to the same keys as ga_session_number and
     * ga_session_id.
     */
    public static final String[] FIREBASE_EVENT_NAMES = {"firebase_last_notification", "first_open_time", "first_visit_time", "last_deep_link_referrer", "user_id", "last_advertising_id_reset", "first_open_after_install", "lifetime_user_engagement", "session_user_engagement", "non_personalized_ads", "ga_session_number", "ga_session_id", "last_gclid", "session_number", "session_id"};

    public static final String[] FIREBASE_PARAM_KEYS = {"_ln", "_fot", "_fvt", "_ldl", "_id", "_lair", "_fi", "_lte", "_se", "_npa", "_sno", "_sid", "_lgclid", "_sno", "_sid"};

    /**
     * Creates the file if absent, then truncates it, since a FileWriter opened this way does not
     * append; IO errors are only printed.
     */
    public static void clearFile(File file) {
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            FileWriter fileWriter = new FileWriter(file);
            fileWriter.write("");
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The path names the file, not ask_info_dir, so only that file is removed and the directory
     * stays.
     */
    public static void clearAskInfoDir() {
        String askInfoFilePath = getAskInfoFilePath();
        File file = new File(askInfoFilePath);
        deleteRecursively(file);
    }

    /**
     * For a directory, each child is emptied by the recursive call and then deleted, but the
     * directory passed in at the top is kept; a missing path or a null listing is left alone.
     */
    public static void deleteRecursively(File file) {
        File[] listFiles;
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
                return;
            }
            if (!file.isDirectory() || (listFiles = file.listFiles()) == null) {
                return;
            }
            for (int i = 0; i < listFiles.length; i++) {
                if (listFiles[i] != null && listFiles[i].exists()) {
                    deleteRecursively(listFiles[i]);
                    listFiles[i].delete();
                }
            }
        }
    }

    public static String getAskInfoFilePath() {
        return ((Object) imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application.getAppContext().getFilesDir()) + File.separator + "ask_info_dir" + File.separator + "ask_info_file.txt";
    }

    /**
     * Synchronized so two threads cannot both see null and build separate instances; INSTANCE is
     * never returned here.
     */
    public synchronized static FileHelper getInstance() {
        if (instance == null) {
            instance = new FileHelper();
        }
        return instance;
    }

    /**
     * Decodes UTF-8 and drops line breaks, so multi-line text comes back on one line; a missing or
     * unreadable file gives null, not an empty string.
     */
    public static String readFileToString(File file) {
        StringBuffer stringBuffer = new StringBuffer();
        BufferedReader bufferedReader = null;
        try {
            bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                stringBuffer.append(readLine);
            }
            bufferedReader.close();
            return stringBuffer.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Maps 0 to 1 and any other value to 0, which mirrors a coordinate only because the tables
     * hold just 0 and 1.
     */
    public static float invertFloat(float f) {
        return f == 0.0f ? 1.0f : 0.0f;
    }

    // Picks the coordinate set for the rotation, then optionally mirrors the x and/or y values.
    public static float[] getTexCoords(int rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords;
        // Rotation 1 and any value outside 1 to 4 select COORDS_DEFAULT; 2, 3 and 4 select the 90,
        // 180 and 270 tables.
        int rotationIndex = rotation - 1;
        if (rotationIndex != 0) {
            if (rotationIndex != 1) {
                if (rotationIndex == 2) {
                    coords = COORDS_ROT180;
                } else if (rotationIndex != 3) {
                    coords = COORDS_DEFAULT;
                } else {
                    coords = COORDS_ROT270;
                }
            } else {
                coords = COORDS_ROT90;
            }
        } else {
            coords = COORDS_DEFAULT;
        }
        // Flips build new arrays, with x at even indices and y at odd ones; rotation 2 with only
        // flipHorizontal turns {1,1,1,0,0,1,0,0} into {0,1,0,0,1,1,1,0}.
        if (flipHorizontal) {
            coords = new float[]{invertFloat(coords[0]), coords[1], invertFloat(coords[2]), coords[3], invertFloat(coords[4]), coords[5], invertFloat(coords[6]), coords[7]};
        }
        if (flipVertical) {
            return new float[]{coords[0], invertFloat(coords[1]), coords[2], invertFloat(coords[3]), coords[4], invertFloat(coords[5]), coords[6], invertFloat(coords[7])};
        }
        return coords;
    }

    /**
     * Nothing is written when content or path is null or the path has no '/', since the parent
     * directory is everything up to and including the last slash.
     */
    public static void writeStringToFile(String content, String filePath) {
        int lastIndexOf;
        if (content == null || filePath == null || (lastIndexOf = filePath.lastIndexOf("/")) == -1) {
            return;
        }
        int i = lastIndexOf + 1;
        OutputStreamWriter outputStreamWriter = null;
        FileOutputStream fileOutputStream = null;
        try {
            String substring = filePath.substring(0, i);
            File parentDir = new File(substring);
            if (!parentDir.exists()) {
                parentDir.mkdirs();
            } else if (parentDir.isFile()) {
                parentDir.delete();
                parentDir.mkdirs();
            }
            File targetFile = new File(filePath);
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            File file = new File(filePath);
            // The file is emptied and then reopened without append, so the new content replaces
            // the old entirely.
            clearFile(file);
            fileOutputStream = new FileOutputStream(file, false);
            // No charset is passed, so the platform default is used, while readFileToString
            // decodes as UTF-8.
            outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            outputStreamWriter.append((CharSequence) content);
            outputStreamWriter.flush();
        } catch (Exception e) {
            // Failures are only printed, and the file may already have been emptied by clearFile.
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            if (outputStreamWriter != null) {
                try {
                    outputStreamWriter.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    @Override
    public boolean encode(Resource<GifDrawable> obj, File file, Options decodeOptions) {
        try {
            // Assumes obj is a Resource wrapping a GifDrawable. The read-only duplicate has its
            // own position, so writing it never moves the decoder's buffer.
            ByteBufferUtil.toFile(obj.get().getBuffer().asReadOnlyBuffer(), file);
            return true;
        } catch (IOException e) {
            // isLoggable only checks the log level and writes nothing, so failure shows only in
            // the false result.
            Log.isLoggable("GifEncoder", 5);
            return false;
        }
    }

    @Override
    public void logBundle(Bundle bundle) {
        // Only checks whether debug logging is enabled for the tag; the bundle is neither read nor
        // logged.
        Log.isLoggable("FirebaseCrashlytics", 3);
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options decodeOptions) {
        // SOURCE has Glide cache the original data, matching encode writing the raw GIF buffer.
        return EncodeStrategy.SOURCE;
    }

    @Override
    public void onRelease() {
    }

    // Writes the visibility bits of View.mViewFlags directly through reflection.
    public void setViewVisibility(View view, int i) {
        // The field is looked up once; if mViewFlags is absent, later calls skip the write.
        if (!viewFlagsReady) {
            try {
                Field declaredField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField = declaredField;
                declaredField.setAccessible(true);
            } catch (NoSuchFieldException ignored) {
            }
            viewFlagsReady = true;
        }
        if (viewFlagsField != null) {
            try {
                int flags = viewFlagsField.getInt(view);
                // -13 clears the INVISIBLE (4) and GONE (8) bits before i is ORed in; flags 0x8
                // with i 4 give 0x4, and any other bits in i are set too.
                viewFlagsField.setInt(view, (flags & -13) | i);
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    @Override
    public Object zza() {
        List entries = ApplicationState.entries;
        return zzoj.zzn();
    }
}

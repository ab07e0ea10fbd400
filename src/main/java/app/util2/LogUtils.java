package app.util2;

import androidx.appcompat.imgtopdf.pdfeditor.z0_2;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import app.util.AppHelper;

import java.io.File;
import java.util.HashMap;

/**
 * Configures the logging library lazily on the first log call. Logs are written under the crash
 * directory in the app_crash_log_folder subfolder.
 */
public final class LogUtils {
    public static boolean initialized = false;

    /**
     * Every log call runs this, so File.exists is checked each time.
     */
    public static void init() {
        File logFolder = new File(new StringBuilder(FileUtil.getCrashDir())
                .append(File.separator)
                .append(I2Application.getAppContext().getString(R.string.app_crash_log_folder))
                .toString());
        // Rebuilds the logger when it was never set up or when the log folder has since
        // disappeared, so logging resumes into a recreated folder.
        if (!initialized || !logFolder.exists()) {
            com.elvishew.xlog.LogConfiguration.a_3 configBuilder = new com.elvishew.xlog.LogConfiguration.a_3();
            configBuilder.a = "i";
            if (configBuilder.b == null) {
                configBuilder.b = new ki.z_2();
            }
            if (configBuilder.c == null) {
                configBuilder.c = new LogHelper();
            }
            if (configBuilder.d == null) {
                configBuilder.d = new AppHelper();
            }
            if (configBuilder.e == null) {
                configBuilder.e = new u8.a_2();
            }
            if (configBuilder.f == null) {
                configBuilder.f = new se.d_2();
            }
            if (configBuilder.g == null) {
                configBuilder.g = new z0_2();
            }
            if (configBuilder.h == null) {
                configBuilder.h = new HashMap<>(m6.a_2.a);
            }
            com.elvishew.xlog.LogConfiguration configuration = new com.elvishew.xlog.LogConfiguration(configBuilder);

            com.elvishew.xlog.printer.file.FilePrinter.a_3 printerBuilder = new com.elvishew.xlog.printer.file.FilePrinter.a_3(FileUtil.getCrashDir());
            // Returns the same string resource used to build logFolder above. Keep the two in
            // step, or the existence check watches a different directory.
            printerBuilder.b = new com.elvishew.xlog.printer.file.naming.FileNameGenerator() {
                @Override
                public String a() {
                    return I2Application.getAppContext().getString(R.string.app_crash_log_folder);
                }

                @Override
                public void b() {

                }
            };
            printerBuilder.d = new ki.z_2();
            printerBuilder.e = new j6.b_2(I2Application.getAppContext().getString(R.string.log_split_title));
            if (printerBuilder.b == null) {
                printerBuilder.b = new y3.y_2(0);
            }
            if (printerBuilder.c == null) {
                printerBuilder.c = new de.a_2();
            }
            if (printerBuilder.d == null) {
                printerBuilder.d = new z0_2();
            }
            com.elvishew.xlog.printer.Printer[] printers = {new com.elvishew.xlog.printer.file.FilePrinter(printerBuilder)};

            // Runs only on re-initialization, before the flag is set and the instance replaced.
            if (com.elvishew.xlog.XLog.b) {
                m6.b_2.a.b();
            }
            com.elvishew.xlog.XLog.b = true;
            com.elvishew.xlog.printer.PrinterSet printerSet = new com.elvishew.xlog.printer.PrinterSet(printers);
            com.elvishew.xlog.XLog.a = new com.elvishew.xlog.Logger(configuration, printerSet);
        }
        // Set on every path, including when the rebuild was skipped.
        initialized = true;
    }

    /**
     * All log methods hold the class lock, so init and writes do not interleave across threads.
     * Exceptions and Errors are printed and swallowed, so logging never fails the caller.
     */
    public synchronized static void logDebug(String message) {
        try {
            init();
            if (!com.elvishew.xlog.XLog.b) {
                throw new IllegalStateException("Do you forget to initialize XLog?");
            }
            com.elvishew.xlog.XLog.a.a(3, message);

        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error ex) {
            ex.printStackTrace();
        }
    }

    public synchronized static void logInfo(String message) {
        try {
            init();
            if (!com.elvishew.xlog.XLog.b) {
                throw new IllegalStateException("Do you forget to initialize XLog?");
            }
            com.elvishew.xlog.XLog.a.a(3, message);

        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error ex) {
            ex.printStackTrace();
        }
    }

    public synchronized static void logError(String message) {
        try {
            init();
            if (!com.elvishew.xlog.XLog.b) {
                throw new IllegalStateException("Do you forget to initialize XLog?");
            }
            com.elvishew.xlog.XLog.a.a(6, message);

        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Goes straight to the logger after init, without the flag check the other methods do.
     */
    public synchronized static void logException(String message, Throwable throwable) {
        try {
            init();
            com.elvishew.xlog.XLog.a(message, throwable);

        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error ex) {
            ex.printStackTrace();
        }
    }
}

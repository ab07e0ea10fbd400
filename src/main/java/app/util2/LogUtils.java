/*
 * Writes app log messages at debug, info and error level, plus exceptions, into a single file in
 * the crash directory through the xlog library. Each public log method is synchronized and calls
 * init first. init sets the library up once, and again whenever the log file is missing. Any
 * exception or Error while logging is printed and swallowed, so logging never breaks the caller.
 */
package app.util2;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import app.util.AppHelper;

import java.io.File;

public final class LogUtils {
    public static boolean initialized = false;

    public static void init() {
        // The path checked is the crash directory plus the same name the file printer uses, so it
        // is the log file itself; once that file is deleted, the next log call rebuilds the
        // printer.
        File logFolder = new File(new StringBuilder(FileUtil.getCrashDir())
                .append(File.separator)
                .append(I2Application.getAppContext().getString(R.string.app_crash_log_folder))
                .toString());
        if (!initialized || !logFolder.exists()) {
            com.elvishew.xlog.LogConfiguration configuration = new com.elvishew.xlog.LogConfiguration.Builder().tag("i").build();
            final String splitTitle = I2Application.getAppContext().getString(R.string.log_split_title);
            // Every log line goes to one file named by the app_crash_log_folder string. Keep it in
            // step with logFolder above, or the existence check watches a different directory.
            com.elvishew.xlog.printer.Printer filePrinter = new com.elvishew.xlog.printer.file.FilePrinter.Builder(FileUtil.getCrashDir())
                    .fileNameGenerator(new com.elvishew.xlog.printer.file.naming.FileNameGenerator() {
                        // A fixed name keeps all output in the one file; with no backup or
                        // cleaning strategy, that file is never rotated or removed.
                        @Override
                        public boolean isFileNameChangeable() {
                            return false;
                        }

                        @Override
                        public String generateFileName(int logLevel, long timestamp) {
                            return I2Application.getAppContext().getString(R.string.app_crash_log_folder);
                        }
                    })
                    .backupStrategy(new com.elvishew.xlog.printer.file.backup.NeverBackupStrategy())
                    .cleanStrategy(new com.elvishew.xlog.printer.file.clean.NeverCleanStrategy())
                    .flattener(new com.elvishew.xlog.flattener.DefaultFlattener())
                    .writer(new com.elvishew.xlog.printer.file.writer.SimpleWriter() {
                        @Override
                        public void onNewFileCreated(File file) {
                            super.onNewFileCreated(file);
                            // The split title is written first into each newly created file,
                            // marking where a fresh log starts.
                            appendLog(splitTitle);
                        }
                    })
                    .build();
            // A second init replaces the logger, with a warning from the library.
            com.elvishew.xlog.XLog.init(configuration, filePrinter);
        }
        // Set even when setup is skipped; after the first call, setup repeats only when the file
        // is missing.
        initialized = true;
    }

    /**
     * Level 3 is debug on the Android and xlog level scale; info uses 4 and error 6.
     */
    public synchronized static void logDebug(String message) {
        try {
            init();
            // The library itself refuses to log before it is initialized.
            com.elvishew.xlog.XLog.log(3, message);

        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error ex) {
            ex.printStackTrace();
        }
    }

    public synchronized static void logInfo(String message) {
        try {
            init();
            // The library itself refuses to log before it is initialized.
            com.elvishew.xlog.XLog.log(4, message);

        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error ex) {
            ex.printStackTrace();
        }
    }

    public synchronized static void logError(String message) {
        try {
            init();
            // The library itself refuses to log before it is initialized.
            com.elvishew.xlog.XLog.log(6, message);

        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Logs at error level, with the library appending the throwable's stack trace.
     */
    public synchronized static void logException(String message, Throwable throwable) {
        try {
            init();
            com.elvishew.xlog.XLog.e(message, throwable);

        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Error ex) {
            ex.printStackTrace();
        }
    }
}

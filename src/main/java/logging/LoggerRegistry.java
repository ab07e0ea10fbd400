package logging;

import ads.AdLogger;
import callbacks.TwoArgCallback;

/** The ad log's hooks: a line for each ad step, and the errors the ad layer catches. */
public final class LoggerRegistry {
    public static final LoggerRegistry adLogHooks = new LoggerRegistry();

    public TwoArgCallback logger = (context, message) -> AdLogger.d(context, () -> String.valueOf(message));
    public TwoArgCallback errorReporter = (context, error) -> AdLogger.printException(context, (Throwable) error);
}

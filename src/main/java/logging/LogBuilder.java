package logging;

import util2.LogUtil;

/** Builds one log line from steps and flags, and writes it. */
public final class LogBuilder {
    private LogBuilder() {
    }

    /** Appends whenTrue or whenFalse, by flag. */
    public static void appendFlag(StringBuilder builder, boolean flag, String whenTrue, String whenFalse) {
        builder.append(flag ? whenTrue : whenFalse);
    }

    public static void logResult(StringBuilder builder, boolean flag, String tag) {
        LogUtil.log(tag, builder.append(flag).toString());
    }
}

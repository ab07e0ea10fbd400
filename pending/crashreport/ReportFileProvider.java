/*
 * Lists the report directories and session data a crash component exposes; the no-op
 * implementation in `CrashReporter` returns null for each.
 */
package crashreport;

import java.io.File;

import crashdata.CharsetHolder;

public interface ReportFileProvider {
    File getReportsDir();

    File getOpenReportsDir();

    File getInvalidReportsDir();

    File getPreparedReportsDir();

    File getFatalReportsDir();

    File getNonFatalReportsDir();

    CharsetHolder.SessionData getSessionData();
}

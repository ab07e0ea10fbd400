/*
 * Caches the line separator from the LogPrinter chosen for this runtime, once, when this class is
 * first initialized.
 */
package app.logging;

public final class LineSeparatorHolder {

  public static final String LINE_SEPARATOR = LogPrinter.INSTANCE.lineSeparator();
}

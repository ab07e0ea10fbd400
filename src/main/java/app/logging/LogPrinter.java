/*
 * Chooses one LogPrinter at class initialization: an AndroidLogPrinter when android.os.Build can
 * be loaded, and the base printer otherwise. The choice is fixed in INSTANCE for the life of the
 * process.
 */
package app.logging;

import android.annotation.SuppressLint;

public class LogPrinter {

  public static final LogPrinter INSTANCE;

  static {
    LogPrinter printer;

    try {
      // Only checks that the class loads; a ClassNotFoundException marks a non-Android runtime.
      Class.forName("android.os.Build");

      printer = new AndroidLogPrinter();
    } catch (ClassNotFoundException e) {
      printer = new LogPrinter();
    }

    INSTANCE = printer;
  }

  public void warnAlreadyInitialized() {
    System.out.println("XLog is already initialized, do not initialize again");
  }

  @SuppressLint("NewApi")
  public String lineSeparator() {
    return System.lineSeparator();
  }

  // Used when android.os.Build is present.
  public static final class AndroidLogPrinter extends LogPrinter {

    /**
     * Silent, unlike the base printer, which writes the warning to standard output.
     */
    @Override
    public final void warnAlreadyInitialized() {
    }

    @Override
    public final String lineSeparator() {
      return System.lineSeparator();
    }
  }
}

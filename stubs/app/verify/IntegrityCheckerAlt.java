// Stand-in for the app's second signature check (its shipped code is not to be had here). It
// stays in force: it reads the package's real certificate through IntegrityChecker, and a caller
// that finds it wrong calls onTamper, which stops the process.
package app.verify;

import android.content.Context;

import app.integrity.IntegrityChecker;

public final class IntegrityCheckerAlt {
    /** Draws how many leading characters a check compares. */
    public static final IntegrityChecker.IndexSource indexSource = IntegrityChecker.newIndexSource();

    private IntegrityCheckerAlt() {
    }

    public static String readIntegrityValue(Context context) {
        return IntegrityChecker.readIntegrityValue(context);
    }

    public static void onTamper() {
        IntegrityChecker.onTamper();
    }
}

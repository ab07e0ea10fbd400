// Stand-in for the app's signature check (its shipped code is not to be had here). It stays in
// force: it reads the signing certificate that the package really has, and a caller that finds it
// wrong calls onTamper, which stops the process. No key or setting lets it pass.
package app.integrity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.util.Random;

public final class IntegrityChecker {
    /** Draws how many leading characters a check compares. */
    public static final IndexSource indexSource = newIndexSource();

    private IntegrityChecker() {
    }

    /** The app's first signing certificate as hex characters, "" when the package has none. */
    public static String readIntegrityValue(Context context) {
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            return signatures == null || signatures.length == 0 ? "" : signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static IndexSource newIndexSource() {
        return new IndexSource(System.nanoTime());
    }

    /** Stops the app: the check found a certificate that is not the app's. */
    public static void onTamper() {
        throw errors.ErrorFactory.create(0, "System.exit returned normally, while it was supposed to halt JVM.");
    }

    public static final class IndexSource {
        private final Random random;

        IndexSource(long seed) {
            random = new Random(seed);
        }

        /** A number from 0 up to, not including, bound. */
        public int nextIndex(int bound) {
            return random.nextInt(bound);
        }
    }
}

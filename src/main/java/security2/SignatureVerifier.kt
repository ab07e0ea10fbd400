/*
 * Checks the app's signing certificate against a stored fragment and halts when they differ.
 * getSignature returns an empty string when the package manager's mPM object is a dynamic proxy,
 * when the application class fails the superclass check, or on any exception. Otherwise it returns
 * the first signature in hex characters. verifySignature compares a slice of it with a constant,
 * choosing between two comparison methods by the current time, and calls haltJvm on a mismatch or
 * any exception.
 */
package security2

import android.content.Context
import android.content.pm.PackageManager
import errors.ErrorFactory
import kotlin.random.Random
import java.lang.reflect.Proxy

object SignatureVerifier {

    val startSeed = Random(System.currentTimeMillis())

    /**
     * Always throws, and the Nothing return type lets callers use it as a terminating branch.
     */
    fun haltJvm(): Nothing {
        throw ErrorFactory.create(
            0, "System.exit returned normally, while it was supposed to halt JVM."
        )
    }

    fun getSignature(context: Context): String {
        // Check whether the package manager's mPM field has been replaced by a proxy
        try {
            // If mPM is missing, the exception is printed and the proxy check is simply skipped.
            val pmField = context.packageManager.javaClass.getDeclaredField("mPM")
            pmField.isAccessible = true
            if (Proxy.isProxyClass(pmField.get(context.packageManager).javaClass)) {
                return ""
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return try {
            // Treated as tampered unless the application class is I2Application and no
            // superclass up to android.app.Application has "Killer" in its name
            val ctx = context.applicationContext
            var injected = true
            if (ctx.javaClass.simpleName == "I2Application") {
                // The walk stops with a pass at null or android.app.Application.
                var clazz: Class<*>? = ctx.javaClass.superclass
                while (true) {
                    if (clazz == null || clazz.name == "android.app.Application") {
                        injected = false
                        break
                    }
                    if (clazz.name.contains("Killer")) {
                        break
                    }
                    clazz = clazz.superclass
                }
            }
            if (injected) {
                return ""
            }

            val info = context.packageManager.getPackageInfo(
                context.packageName, PackageManager.GET_SIGNATURES
            )
            // A null signatures array throws here, and the catch turns it into an empty string.
            info.signatures!![0].toCharsString()
        } catch (e: Exception) {
            ""
        }
    }

    fun verifySignature(context: Context) {
        try {
            // An empty signature makes substring throw, which reaches the catch and halts.
            val current = getSignature(context).substring(1273, 1304)
            val expected = "f96b332bf96ebee7a1408784a74b7a9"

            // Coin flip: byte-loop vs Arrays.equals
            val flip = System.currentTimeMillis() % 2 == 0L

            if (flip) {
                val a = current.toByteArray()
                val b = expected.toByteArray()
                // 134217728 marks a full match of the compared prefix, 16 a mismatch
                var mismatch = 134217728
                // The slice is 31 hex characters, so nextInt(15) picks 0 to 14, and the inclusive
                // loop compares 1 to 15 leading bytes.
                val limit = startSeed.nextInt(a.size / 2)

                for (i in 0..limit) {
                    if (a[i] != b[i]) {
                        mismatch = 16
                        break
                    }
                }

                if (mismatch xor 134217728 != 0) haltJvm()
            } else {
                // Compares every byte of both arrays.
                if (!current.toByteArray().contentEquals(expected.toByteArray())) {
                    haltJvm()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            haltJvm()
        }
    }
}

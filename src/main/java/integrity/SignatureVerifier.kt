package integrity

import android.content.Context
import android.content.pm.PackageManager
import errors.ErrorFactory
import kotlin.random.Random as Timestamp
import java.lang.reflect.Proxy
import java.util.Arrays

/**
 * Signature verification
 */
object SignatureVerifier {

    /**
     * This is created once, when the object is first used; every even-millisecond check in
     * verifySignature draws its prefix length from it.
     */
    val seed: Timestamp = Timestamp(System.currentTimeMillis())

    /**
     * Halts the process with status 0; the thrown error covers the case where halting returns normally.
     */
    fun haltJvm(): Nothing {
        throw ErrorFactory.create(0, "System.exit returned normally, while it was supposed to halt JVM.")
    }

    /**
     * Returns the app's first signing certificate as a string, or an empty string when the package
     * manager is proxied, the application class fails the check below, or the lookup fails.
     */
    fun readSignature(context: Context): String {
        var signature: String = ""
        // A proxied mPM yields an empty signature. If the reflection itself throws, the check
        // counts as passed and the lookup goes on.
        if (try {
                context.packageManager.javaClass.getDeclaredField("mPM").run { isAccessible = true; Proxy.isProxyClass(get(context.packageManager).javaClass) }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        ) {
            return ""
        }
        var contains = true
        try {
            // Only an I2Application whose superclass chain reaches android.app.Application
            // without passing a class whose name contains "Killer" is accepted.
            val applicationContext = context.applicationContext
            if (applicationContext.javaClass.simpleName == "I2Application") {
                var sup = applicationContext.javaClass.superclass
                while (true) {
                    if (sup == null || sup.name == "android.app.Application") {
                        contains = false
                        break
                    }
                    if (sup.name.contains("Killer")) {
                        break
                    }
                    sup = sup.superclass
                }
            }
            if (contains) {
                return ""
            } else {
                try {
                    // Only the first signing certificate is read, as hex characters. A missing
                    // package or any other failure leaves signature empty.
                    signature = context.packageManager.getPackageInfo(
                        context.packageName,
                        PackageManager.GET_SIGNATURES
                    ).signatures!![0].toCharsString()
                } catch (ignored: PackageManager.NameNotFoundException) {
                }
            }
        } catch (e: Exception) {
        }
        return signature
    }

    /**
     * Halts the process unless a fixed part of the signing certificate matches the expected value.
     * On even milliseconds only a prefix of random length is compared.
     */
    fun verifySignature(context: Context) {
        try {
            // The slice is 31 characters, the same length as validSha1. An empty or short
            // signature makes substring throw, and the catch then calls haltJvm.
            val bytes = readSignature(context).substring(95, 126).toByteArray()
            val validSha1 = "b05003074310b300906035504061302".toByteArray()
            if (System.currentTimeMillis() % 2 == 0L) {
                var verified = true
                // The range is inclusive, so a drawn bound n compares the first n + 1 bytes.
                for (i in 0..seed.nextInt(bytes.size / 2)) {
                    if (bytes[i] != validSha1[i]) {
                        verified = false
                        break
                    }
                }
                if (!verified) {
                    haltJvm()
                }
            } else {
                // On odd milliseconds all 31 bytes are compared; a length mismatch also fails
                // Arrays.equals.
                if (!Arrays.equals(validSha1, bytes)) {
                    haltJvm()
                }
            }
        } catch (e: Exception) {
            // Any exception, whether from reading, slicing or comparing, ends in haltJvm.
            e.printStackTrace()
            haltJvm()
        }
    }

}

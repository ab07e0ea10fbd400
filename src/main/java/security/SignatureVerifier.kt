/*
 * Reads the app's own signing certificate and throws to halt when it does not match a fixed value.
 * getSignature yields an empty string when the package manager's mPM object is a proxy or the
 * application class fails the superclass walk. verifySignature slices the result and compares it
 * with the reference, halting on mismatch or on any exception.
 */
package security

import android.content.Context
import android.content.pm.PackageManager
import errors.ErrorFactory
import java.lang.reflect.Proxy
import kotlin.random.Random

object SignatureVerifier {

    val timestamp = Random(System.currentTimeMillis())

    // Never returns normally; always throws.
    fun haltProcess(): Nothing {
        throw ErrorFactory.create(0,"System.exit returned normally, while it was supposed to halt JVM.")
    }

    // Returns an empty string when the package manager is proxied or the application class looks hooked.
    fun getSignature(context: Context) : String {
        try {
            // Reads the private mPM field by reflection. If the lookup fails, the exception is
            // printed and the superclass walk still runs.
            val o = context.packageManager.javaClass.getDeclaredField("mPM")
            o.isAccessible = true
            val delegateClass = o.get(context.packageManager).javaClass
            if (Proxy.isProxyClass(delegateClass)) {
                return ""
            }
        } catch (th: Exception) { th.printStackTrace() }

        return try {
            val applicationContext = context.applicationContext
            // Starts true, so an application class not named I2Application also yields an empty
            // string. Only reaching null or android.app.Application in the walk, before any name
            // containing Killer, clears it.
            var hook = true
            if (applicationContext.javaClass.simpleName == "I2Application") {
                var cur: Class<*>? = applicationContext.javaClass.superclass
                val lim = "android.app.Application"
                while (true) {

                    if (cur == null || cur.name == lim) {
                        hook = false
                        break
                    }

                    if (cur.name.contains("Killer")) {
                        break
                    }
                    cur = cur.superclass
                }
            }

            if (hook) {
                ""
            } else {
                try {
                    // Only the first signature is used, and its character form is what
                    // verifySignature slices.
                    context.packageManager.getPackageInfo(
                        context.packageName,
                        PackageManager.GET_SIGNATURES
                    ).signatures[0].toCharsString()
                } catch (e: PackageManager.NameNotFoundException) {
                    ""
                }
            }
        } catch (e: Exception) {
            ""
        }
    }

    fun verifySignature(context: Context) {
        try {
            // Takes indices 2062 to 2092, which is 31 characters and matches the reference length.
            // An empty or shorter signature makes substring throw, and the catch turns that into a
            // halt.
            val current = getSignature(context).substring(2062,2093)
            val referenceSignature = "4c6b93e016d006295cd734f1a38fcbd"


            val a = current.toByteArray()
            val b = referenceSignature.toByteArray()
            val crashCheck: Int
            // Clock parity picks one of two comparisons. Both give 0 only when the byte arrays are
            // equal.
            if (System.currentTimeMillis() %2 == 0L) {
                // every byte is compared in turn on this path
                val intFlag = 134217728
                val errorCheckMagic = 0x10
                var result = if (a.size == b.size) intFlag else errorCheckMagic
                var i = 0
                while (result == intFlag && i < a.size) {
                    if (a[i] != b[i]) {
                        result = errorCheckMagic
                        break
                    }
                    i++
                }
                // Equal arrays keep result at 134217728, so the xor gives 0. A mismatch leaves
                // 0x10, and 0x10 xor 134217728 is nonzero.
                crashCheck = result xor intFlag
            } else {
                crashCheck = if (!b.contentEquals(a)) { 16 } else { 0 }
            }

            if (crashCheck != 0) {
                haltProcess()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            haltProcess()
        }
    }

}

/*
 * Checks at runtime that the app carries an expected signing certificate, and throws through
 * haltProcess when it does not. getAppSignature returns an empty string if the PackageManager's
 * inner mPM object is a dynamic proxy or the application class fails the I2Application ancestry
 * walk. Otherwise it returns the first signature as a char string. verifyIntegrity takes a
 * 31-character slice of that string and compares its bytes with a fixed 31-byte value. Depending
 * on the clock's parity, it compares either every byte or a random-length prefix. A mismatch or
 * any exception ends in haltProcess.
 */
package app.integrity

import android.content.Context
import android.content.pm.PackageManager
import errors.ErrorFactory
import java.lang.reflect.Proxy
import kotlin.random.Random

object IntegrityCheck {

    /**
     * Seeded from the current time. It supplies the random prefix length in verifyIntegrity.
     */
    @JvmField
    val buildTime = Random(System.currentTimeMillis())

    @JvmStatic
    fun haltProcess(): Nothing {
        // Declared as Nothing, so callers never continue past this throw.
        throw ErrorFactory.createError(0, "System.exit returned normally, while it was supposed to halt JVM.")
    }

    @JvmStatic
    fun getAppSignature(context: Context): String {
        // Проверяем, не подменён ли PackageManager прокси-объектом
        val isPackageManagerProxy: Boolean = try {
            try {
                val field = context.packageManager.javaClass.getDeclaredField("mPM")
                field.isAccessible = true
                val pm = field.get(context.packageManager)

                Proxy.isProxyClass(pm.javaClass)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } catch (e: Exception) {
            return ""
        }

        if (isPackageManagerProxy) {
            return ""
        }

        val hasHookOnApplication: Boolean = try {
            val appObj = context.applicationContext

            // Подменённым считается приложение, если его класс не I2Application
            // или среди его предков есть класс с "Killer" в имени
            var isHooked = true
            // Walks up from the superclass. Reaching null or android.app.Application clears the
            // flag. A class whose name contains "Killer" stops the walk with the flag still set.
            // Any simple name other than I2Application also leaves the flag true.
            if (appObj.javaClass.simpleName == "I2Application") {
                var cls: Class<*>? = appObj.javaClass.superclass

                while (true) {
                    if (cls == null || cls.name == "android.app.Application") {
                        isHooked = false
                        break
                    }
                    if (cls.name.contains("Killer")) {
                        break
                    }
                    cls = cls.superclass
                }
            }
            isHooked
        } catch (e: Exception) {
            return ""
        }

        if (hasHookOnApplication) {
            return ""
        }

        var signature = ""
        try {
            // Only the first signature is used. On failure the value stays an empty string.
            signature = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures[0].toCharsString()
        } catch (e: Exception) {
            // Подпись недоступна — возвращаем пустую строку
        }
        return signature
    }

    @JvmStatic
    fun verifyIntegrity(context: Context) {
        try {
            // Получаем подпись
            val signature = getAppSignature(context)
            // Takes characters 1698 through 1728, the same length as cert. A shorter signature,
            // including the empty string, makes substring throw, and the catch below halts.
            val signatureBytes = signature.substring(1698, 1729).toByteArray(Charsets.UTF_8)

            val cert = "337f3a50be6e789d0a6130be0489a47".toByteArray(Charsets.UTF_8)

            if (System.currentTimeMillis() % 2 == 0L) {
                // Сравниваем только случайное количество первых байтов
                val limit = buildTime.nextInt(signatureBytes.size / 2)
                var condition = 0x08000000
                for (i in 0..limit) {
                    if (signatureBytes[i] != cert[i]) {
                        condition = 0x10 // Если хоть один не совпал — значение станет 0x10
                        break
                    }
                }
                // The condition keeps 0x08000000 only when every compared byte matched, which
                // makes the xor zero. 0x10 xor 0x08000000 is nonzero, so that case halts.
                if ((condition xor 0x08000000) != 0) {
                    haltProcess()
                }

            } else {
                // The odd-millisecond branch requires all 31 bytes to match.
                if (!cert.contentEquals(signatureBytes)) {
                    haltProcess()
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
            haltProcess()
        }
    }
}

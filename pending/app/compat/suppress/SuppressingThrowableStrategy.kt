package app.compat.suppress

import app.exceptions.SuppressionHelper

/**
 * Attaches suppressed exceptions directly when the Android SDK level is unknown
 * or at least 19; otherwise defers to the base helper.
 */
open class SuppressingThrowableStrategy : SuppressionHelper() {
    final override fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        // Throwable.addSuppressed exists from API 19; an unknown level is treated as a plain JVM
        // where it is assumed present.
        if (SdkVersion.sdkInt == null || SdkVersion.sdkInt!! >= 19) {
            cause.addSuppressed(exception)
        } else {
            super.addSuppressedSafely(cause, exception)
        }
    }

    object SdkVersion {
        /** The Android SDK level read by reflection, or null when unavailable or not positive. */
        @JvmField
        val sdkInt: Int?

        init {
            val version: Int? = try {
                val buildClass = Class.forName("android.os.Build\$VERSION")
                val field = buildClass.getField("SDK_INT")
                val value = field[null]
                if (value is Int) value else null
            } catch (t: Throwable) {
                null
            }
            sdkInt = if (version != null && version > 0) version else null
        }
    }
}

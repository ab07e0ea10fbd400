package app.exceptions

import app.strategy.FallbackSuppressionStrategy
import app.strategy.SuppressionStrategy
import java.lang.reflect.Method

/**
 * Responsible for dynamically loading and providing the addSuppressed(Throwable) method via reflection,
 * and creating a suppression strategy instance.
 */
open class SuppressionHelper {
    /**
     * Hold the resolved addSuppressed method in an initialization-on-demand holder.
     * If not found, addSuppressedMethod remains null.
     */
    object SuppressedMethodHolder {

        @JvmField
        val addSuppressedMethod: Method?

        init {
            // Class.methods returns only public methods, inherited ones included. This lookup runs
            // once, the first time the holder is touched.
            val throwableMethods = Throwable::class.java.methods
            addSuppressedMethod = throwableMethods.firstOrNull { m ->
                m.name == "addSuppressed" && m.parameterTypes.size == 1 && m.parameterTypes[0] == Throwable::class.java
            }
            // getSuppressed is looked up as well, but the result is not used.
            throwableMethods.firstOrNull { m -> m.name == "getSuppressed" }
        }
    }

    /**
     * Attempts to add a suppressed exception to the given cause using reflection.
     * If addSuppressed is not available, does nothing.
     *
     * @param cause      The primary exception
     * @param exception  The exception to add as suppressed
     * @throws Exception If the reflective method call fails
     */
    open fun addSuppressedSafely(cause: Throwable, exception: Throwable) {
        // If the lookup found nothing, the call is skipped. Otherwise reflective failures
        // propagate: anything addSuppressed throws, such as passing the same object as both
        // arguments, arrives wrapped in InvocationTargetException.
        SuppressedMethodHolder.addSuppressedMethod?.invoke(
            cause,
            exception,
        )
    }

    /**
     * Creates and returns an instance of SuppressionStrategy.
     *
     * @return An instance of SuppressionStrategy.
     */
    open fun createStrategy(): SuppressionStrategy = FallbackSuppressionStrategy()
}

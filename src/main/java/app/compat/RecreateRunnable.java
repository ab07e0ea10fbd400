/*
 * Asks an activity thread to relaunch an activity through reflection. It uses recreateWithReason
 * with a fixed reason text when that method is present, and otherwise recreateFallback with the
 * argument and false.
 */
package app.compat;

import java.lang.reflect.Method;

public final class RecreateRunnable implements Runnable {
    public final  Object target;
    public final  Object argument;

    public RecreateRunnable(Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        RuntimeException e;
        try {
            Method method = ActivityRecreator.recreateWithReason;
            Object target = this.target;
            Object argument = this.argument;
            if (method != null) {
                method.invoke(target, argument, Boolean.FALSE, "AppCompat recreation");
            } else {
                ActivityRecreator.recreateFallback.invoke(target, argument, Boolean.FALSE);
            }
            return;
        } catch (RuntimeException e2) {
            // Non-runtime Throwables return silently above, while RuntimeExceptions are kept here
            // to be checked.
            e = e2;
        } catch (Throwable th) {
            return;
        }
        // Only a plain "Unable to stop" failure is propagated; anything else is ignored.
        if (e.getClass() == RuntimeException.class && e.getMessage() != null
                && e.getMessage().startsWith("Unable to stop")) {
            // A subclass of RuntimeException, or a message that is null or starts differently, is
            // dropped without rethrowing.
            throw e;
        }
    }
}

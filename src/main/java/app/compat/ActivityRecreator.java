/*
 * Looks up the hidden ActivityThread class once, when the class loads. It also finds Activity's
 * mToken and mMainThread fields and three ActivityThread methods by their exact parameter lists.
 * Every lookup swallows any Throwable and yields null. LifecycleCallback follows one activity
 * through recreation, and on a pause that comes after its destruction with no restart, it posts
 * RecreateRunnable at the head of the main looper's queue.
 */
package app.compat;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflective handles for recreating an activity before API 28 (as AndroidX core's package-private
 * ActivityRecreator keeps them); MainRunnable and RecreateRunnable use them. A handle that the
 * platform does not have stays null, and the callers then fall back to Activity.recreate().
 */
final class ActivityRecreator {
    /**
     * Runnables posted here run on the main thread, where ActivityThread does its work.
     */
    static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Static fields initialise in textual order, so activityClass is already set when the
     * findMethod calls below run.
     */
    static final Class<?> activityClass = findClass("android.app.ActivityThread");
    static final Field recordField = findField("mToken");
    static final Field tokenField = findField("mMainThread");
    /**
     * The two performStopActivity overloads are looked up separately by their exact parameter
     * types. A signature the platform lacks leaves its field null.
     */
    static final Method recreateWithReason = findMethod("performStopActivity",
            android.os.IBinder.class, boolean.class, String.class);
    static final Method recreateFallback = findMethod("performStopActivity",
            android.os.IBinder.class, boolean.class);
    static final Method recreateMethod = findMethod("requestRelaunchActivity",
            android.os.IBinder.class, java.util.List.class, java.util.List.class, int.class, boolean.class,
            android.content.res.Configuration.class, android.content.res.Configuration.class, boolean.class,
            boolean.class);

    private ActivityRecreator() {
    }

    private static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    private static Field findField(String name) {
        try {
            // getDeclaredField finds only fields declared on Activity itself. setAccessible is
            // needed because these fields are not public.
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    private static Method findMethod(String name, Class<?>... types) {
        // If ActivityThread was not found, no method lookup is attempted.
        if (activityClass == null) {
            return null;
        }
        try {
            Method method = activityClass.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method;
        } catch (Throwable t) {
            return null;
        }
    }

    /**
     * Watches the activity being recreated; activity holds the token set once it is on its way. When
     * it is paused after being destroyed and before it started again, the stop that the platform
     * skipped is queued (RecreateRunnable).
     */
    static final class LifecycleCallback implements Application.ActivityLifecycleCallbacks {
        /**
         * Token supplied by the caller. It is compared by identity with the paused activity's
         * mToken.
         */
        Object activity;
        private Activity target;
        /**
         * target is dropped on destroy, so later checks match the instance using this saved hash.
         */
        private final int targetHash;
        private boolean started;
        private boolean destroyed;
        private boolean stopQueued;

        LifecycleCallback(Activity target) {
            this.target = target;
            this.targetHash = target.hashCode();
        }

        @Override
        public void onActivityCreated(Activity a, Bundle state) {
        }

        @Override
        public void onActivityStarted(Activity a) {
            if (a == target) {
                started = true;
            }
        }

        @Override
        public void onActivityResumed(Activity a) {
        }

        @Override
        public void onActivityPaused(Activity a) {
            // The stop is queued at most once: only after destruction, only if the activity never
            // started again, and only when queueStop succeeds. The token is then released.
            if (destroyed && !stopQueued && !started && queueStop(a)) {
                stopQueued = true;
                activity = null;
            }
        }

        private boolean queueStop(Activity a) {
            try {
                Object token = recordField.get(a);
                // A different token or instance means this pause is not the recreated activity's,
                // so nothing is queued.
                if (token != activity || a.hashCode() != targetHash) {
                    return false;
                }
                // postAtFrontOfQueue runs the stop ahead of messages already waiting on the main
                // thread.
                handler.postAtFrontOfQueue(new RecreateRunnable(tokenField.get(a), token));
                return true;
            } catch (Throwable t) {
                return false;
            }
        }

        @Override
        public void onActivityStopped(Activity a) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity a, Bundle state) {
        }

        @Override
        public void onActivityDestroyed(Activity a) {
            // The match is by reference: only the exact instance given to the constructor counts.
            if (a == target) {
                target = null;
                destroyed = true;
            }
        }
    }
}

/*
 * Switches the status bar icons between dark and light and sets full-screen or transparent status
 * bar layouts. setStatusBarDark uses the platform API, while setMiuiDarkIcon and setFlymeDarkIcon
 * set extra window flags by reflection and report whether that worked. applyStatusBarMode tries
 * these in turn on first use and stores the one that worked in the static statusBarMode. Later
 * calls, and resetStatusBarMode, reuse that stored choice; resetStatusBarMode does nothing until a
 * mode has been chosen.
 */
package app.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Util class to work with status bar.
 */
public final class StatusBarUtils {

    /**
     * Here "dark" means dark icons on a light status bar.
     */
    @TargetApi(23)
    public static void setStatusBarDark(Window window, boolean dark) {

        View decor = window.getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final WindowInsetsController wic = decor.getWindowInsetsController();
            if (wic != null) {
                if (dark) {
                    // The mask limits the change to the light-status-bar bit, leaving other
                    // appearance bits as they are.
                    wic.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                } else {
                    wic.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
                }
            }

        } else {

            // setSystemUiVisibility replaces the whole flag set, so each listed flag already set
            // on the decor view is carried over. The light-status-bar flag is not in that list,
            // which is how it gets cleared when dark is false.
            int vis = dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            vis = addVisibilityFlag(window, vis, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            vis = addVisibilityFlag(window, vis, View.SYSTEM_UI_FLAG_FULLSCREEN);
            vis = addVisibilityFlag(window, vis, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            vis = addVisibilityFlag(window, vis, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            vis = addVisibilityFlag(window, vis, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            vis = addVisibilityFlag(window, vis, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

            decor.setSystemUiVisibility(vis);

        }

        // Version "v9" also gets the reflective extra flag on top of the platform setting.
        if ("v9".equals(RomVersionDetector.miuiVersion))
            setMiuiDarkIcon(window, dark);
    }


    /**
     * Set status bar icons to be dark on Flyme system.
     *
     * @param window The window of activity
     * @param dark   Dark or not.
     * @return True or False.
     */
    public static boolean setFlymeDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {

            // The platform setting is applied before the reflective one, so it stays in effect
            // even when the reflection fails and false is returned.
            setStatusBarDark(window, dark);

            try {
                final WindowManager.LayoutParams layoutParams = window.getAttributes();
                final Class layoutParamsClass = WindowManager.LayoutParams.class;
                final Field darkFlag = layoutParamsClass.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                final Field meizuFlags = layoutParamsClass.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, so it is read with a null target; it is then set or
                // cleared in the window's flag field, and setAttributes applies the change.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(layoutParams);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(layoutParams, value);
                window.setAttributes(layoutParams);
                result = true;
            } catch (Exception e) {
                // Ignored
            }
        }
        return result;
    }

    /**
     * Set status bar icons to be dark on MIUI system.
     */
    public static boolean setMiuiDarkIcon(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags takes a value and a mask: passing the flag as both sets it, and
                // passing 0 with the flag as mask clears it.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception e) {
                // Ignored
            }
        }
        return result;
    }

    public static int addVisibilityFlag(Window window, int vis, int flag) {
        // Adds flag to vis only when every bit of flag is already set on the decor view; otherwise
        // vis is returned unchanged.
        if ((window.getDecorView().getSystemUiVisibility() & flag) == flag) {
            vis |= flag;
        }
        return vis;
    }


    /**
     * Shows the activity in full screen with the system bars hidden.
     */
    public static void setTranslucentStatusBar(Activity activity) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // setAttributes is needed for the cutout mode change on the fetched attributes to
                // take effect.
                activity.getWindow().setAttributes(attributes);
            } else
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        | WindowManager.LayoutParams.FLAG_FULLSCREEN);

            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        } catch (Exception ign) {
            ign.printStackTrace();
        }
    }

    /**
     * Lets the content draw behind a transparent status bar.
     */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (window == null)
            return;

        final int sdk = Build.VERSION.SDK_INT;

        // These flags lay the content out under the status bar while keeping the insets stable.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

        window.getDecorView().setSystemUiVisibility(option);
        // The window must draw system bar backgrounds for setStatusBarColor to apply; colour 0 is
        // fully transparent.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0);

        WindowManager.LayoutParams attributes = window.getAttributes();
        if (sdk >= Build.VERSION_CODES.P)
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        window.setAttributes(attributes);
    }

    /**
     * Shared by all activities because it is static; 0 means no method has been chosen yet.
     */
    public static int statusBarMode = 0; // 1:MIUI, 2:Flyme, 3: TYPE_Default

    /**
     * Turns the status bar back to normal mode.
     */
    public static void resetStatusBarMode(Activity activity) {

        if (activity == null || statusBarMode == 0)
            return;

        if (statusBarMode == 1) {
            // MIUI: remove the dark icons
            StatusBarUtils.setMiuiDarkIcon(activity.getWindow(), false);

        } else if (statusBarMode == 2) {
            // FlyME-OS: remove the dark icons
            StatusBarUtils.setFlymeDarkIcon(activity.getWindow(), false);

        } else if (statusBarMode == 3) {
            // Android Default: set to light mode to remove dark icons
            StatusBarUtils.setStatusBarDark(activity.getWindow(), false);
        }
    }

    public static void applyStatusBarMode(Activity activity) {

        if (activity == null)
            return;

        String rom_ver = RomVersionDetector.miuiVersion;
        String handset = Build.MODEL == null ? "" : Build.MODEL.toLowerCase();

        // On the one handset model matched here, nothing is changed and no mode is stored.
        boolean activateELF = handset.contains("zte c2016");
        boolean resetRet = false;

        if (activateELF)
            return;

        // Once a mode is stored, the same method is applied again without re-detection, and its
        // result is not checked.
        if (statusBarMode != 0) {
            if (statusBarMode == 1) {
                resetRet = StatusBarUtils.setMiuiDarkIcon(activity.getWindow(),
                        true);
            } else if (statusBarMode == 2) {
                resetRet = StatusBarUtils.setFlymeDarkIcon(activity.getWindow(),
                        true);
            } else if (statusBarMode == 3) {
                StatusBarUtils.setStatusBarDark(activity.getWindow(), true);
            }
            return;
        }

        boolean MIUI9 = "v9".equals(rom_ver);
        boolean MIUIOLD = ("v5".equals(rom_ver)||"v6".equals(rom_ver)||"v7".equals(rom_ver)||"v8".equals(rom_ver));

        // Only versions v5 to v8 try setMiuiDarkIcon first, and mode 1 is stored only if it
        // succeeded.
        if (MIUIOLD) {
            resetRet = StatusBarUtils.setMiuiDarkIcon(activity.getWindow(),true);
            if (resetRet) {
                statusBarMode = 1;
                return;
            }
        }
        // Otherwise setFlymeDarkIcon is tried, which also applies the platform setting. If its
        // reflection fails, setStatusBarDark is called again and mode 3 is stored.
        resetRet = StatusBarUtils.setFlymeDarkIcon(activity.getWindow(),true);
        if (resetRet) {
            statusBarMode = 2;
            return;
        } else {
            StatusBarUtils.setStatusBarDark(activity.getWindow(), true);
            statusBarMode = 3;
        }
    }
}

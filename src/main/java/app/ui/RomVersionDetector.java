/*
 * Works out once, in a static initializer, the ro.miui.ui.version.name system property in
 * lowercase, or null when it cannot be read. Below API 26 it first loads build.prop from the
 * system root directory. Any key missing there is then read through reflection on
 * android.os.SystemProperties.get.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * Reads the MIUI version name of the device.
 */
@SuppressLint("PrivateApi")
public final class RomVersionDetector {

    public static final String miuiVersion;

    static {
        final String BRAND = Build.BRAND.toLowerCase();
        String s = null, displayId = null;

        Properties prop = new Properties();
        final int SDK = android.os.Build.VERSION.SDK_INT;
        // A failed read of build.prop leaves prop empty, so each lookup falls through to
        // reflection.
        if (SDK < 26) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));

                prop.load(fis);
            } catch (Exception e) {

            } finally {
                //根据 try catch 机制，fis在最终 finally 中必然会被关闭
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        /**
         * 如果上面一种方式失败了，直接试试反射。
         */
        try {
            @SuppressWarnings("rawtypes")
            Class cls = Class.forName("android.os.SystemProperties");
            @SuppressWarnings("unchecked")
            Method method = cls.getDeclaredMethod("get", String.class);
            // This lookup runs only if SystemProperties and its get method were found; otherwise s
            // stays null even when build.prop held the value.
            s = prop.getProperty("ro.miui.ui.version.name");
            if (s == null) {
                try {
                    s = (String) method.invoke(null, ("ro.miui.ui.version.name"));
                } catch (Exception e) {
                }
            }
            // Lowercasing lets callers compare against values such as "v9" regardless of case.
            if (s != null)
                s = s.toLowerCase();
            displayId = prop.getProperty("ro.build.display.id");
            if (displayId == null) {
                try {
                    displayId = (String) method.invoke(null, ("ro.build.display.id"));
                } catch (Exception e) {
                }
            }
            if (displayId != null)
                displayId = displayId.toLowerCase();
        } catch (Exception e) {
        }
        // As a static final field, miuiVersion is fixed for the life of the process once the class
        // is initialised.
        miuiVersion = s;
    }

}

package imagetopdf.pdfmaker.pdfconverter.pdfreader;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * "Start the program": not matched by Surefire's default includes, so `mvn test` skips it; run it with
 *   mvn -q test -Dtest=ScreenRunner [-Dactivity=ui.I2MainActivity] [-Dclicks=id_name,id_name] [-Dshot=name]
 * It launches the manifest's launcher activity or the one given (Application from the manifest
 * first; when the launcher's signature check stops it, the screen behind it, -Dbehind=ui.I2MainActivity), clicks views by id name, follows the screens it opens, prints the view trees and writes
 * target/screenshots/<shot>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ScreenRunner {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        String name = System.getProperty("activity", "");
        if (name.startsWith(".")) name = name.substring(1);
        String cls = name.isEmpty() ? launcher(pkg) : name.startsWith(pkg) ? name : pkg + "." + name;
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(cls);
        if (name.isEmpty()) {
            // the launcher checks the app's signature, which the host's certificate fails: the run
            // goes on behind the check, at the screen the launcher opens next
            try {
                Robolectric.buildActivity(activityClass).setup();
            } catch (RuntimeException stopped) {
                System.out.println(cls + " stopped: " + stopped.getMessage());
                activityClass = (Class<? extends Activity>) Class.forName(pkg + "." + System.getProperty("behind", "ui.I2MainActivity"));
            }
        }
        try (ActivityController<? extends Activity> c = Robolectric.buildActivity(activityClass)) {
            try {
                c.setup();
            } catch (RuntimeException stopped) {
                // a screen's own signature check stops it after its layout is set: show that much
                System.out.println(activityClass.getName() + " stopped: " + stopped.getMessage());
                dump(c.get().getWindow().getDecorView(), "");
                System.out.println("screenshot: " + screenshot(c.get(), System.getProperty("shot", activityClass.getSimpleName())).getAbsolutePath());
                return;
            }
            Activity a = c.get();
            idle();
            for (String id : System.getProperty("clicks", "").split(",")) {
                if (id.isBlank()) continue;
                int resId = a.getResources().getIdentifier(id.trim(), "id", a.getPackageName());
                View v = a.findViewById(resId);
                System.out.println("click " + id + " -> " + (v == null ? "NOT FOUND" : v.getClass().getSimpleName()));
                if (v != null) v.performClick();
                idle();
            }
            dump(a.getWindow().getDecorView(), "");
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                // a dialog the clicks opened: its own window, shown on its own
                dump(dialog.getWindow().getDecorView(), "");
                System.out.println("screenshot: " + screenshot(dialog.getWindow().getDecorView(), System.getProperty("shot", a.getClass().getSimpleName()) + "_dialog").getAbsolutePath());
            }
            Activity shown = Shadows.shadowOf(a).getNextStartedActivity() == null ? a : follow(a);
            if (shown != a) dump(shown.getWindow().getDecorView(), "");
            File png = screenshot(shown, System.getProperty("shot", shown.getClass().getSimpleName()));
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
    }

    /** The activity the manifest gives the MAIN/LAUNCHER intent filter. */
    private static String launcher(String pkg) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        return RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
    }

    /** Starts the screens the first one opened, in turn, and returns the last. */
    @SuppressWarnings("unchecked")
    private static Activity follow(Activity a) throws Exception {
        for (int hops = 0; hops < 4; hops++) {
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            if (next == null || next.getComponent() == null) break;
            System.out.println("started " + next.getComponent().getClassName());
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            a = Robolectric.buildActivity(c, next).setup().get();
            idle();
        }
        return a;
    }

    static File screenshot(Activity activity, String name) throws IOException {
        return screenshot(activity.getWindow().getDecorView(), name);
    }

    static File screenshot(View root, String name) throws IOException {
        idle();
        int w = root.getWidth() > 0 ? root.getWidth() : 720, h = root.getHeight() > 0 ? root.getHeight() : 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        return out;
    }

    private static void idle() {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void dump(View v, String indent) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
                // framework ids without a name
            }
        }
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text
                + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}

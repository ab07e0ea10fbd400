/*
 * Groups unrelated helpers in one class with no fields. It holds static float and StringBuilder
 * utilities, the bindSwitch step that DebugFragment chains through its layout, and several
 * callback implementations. b reads a JSON object with three required string properties into a
 * za.d_2. apply turns a Throwable into a thrown l7.a_2. onMessage flags the current splash
 * activity as done and replies through the callback it is given.
 */
package app.debug;

import android.util.JsonReader;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import app.dialog.ErrorInfoDialog;

import app.holder.ActivityHolder;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2SplashActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2BasePdfFragment;

import java.io.IOException;
import java.util.List;

import app.util.AppHelper;
import app.util2.AppUtils2;

public final class DebugHelper implements k7.y_2.a_2, ab.c_2.a_2, messaging.Reader.Handler2, ErrorInfoDialog.ErrorInfoCallback {

    @Override
    public Object apply(Object obj) {
        // The argument must be a Throwable or this cast throws ClassCastException. Otherwise the
        // method never returns normally and always throws, keeping the Throwable as the cause.
        Throwable cause = (Throwable) obj;
        throw new l7.a_2("Timed out while trying to open db.", cause);
    }

    public static float scaleAndOffset(float f, float f2, float f3, float f4) {
        // It shifts by f2, scales by f3, then offsets by f4. For (10, 4, 2, 1) the result is (10 -
        // 4) * 2 + 1 = 13.
        return (f - f2) * f3 + f4;
    }

    @Override
    public void onDismissed() {
        int i = I2BasePdfFragment.stateFlag;
    }

    /** A coordinate scaled by scale about pivot, measured from origin: origin - (pivot - value) * scale. */
    public static float scaleRange(float value, float pivot, float scale, float origin) {
        // This is algebraically the same as scaleAndOffset with the same arguments. For (3, 5, 2,
        // 10) it gives 10 - (5 - 3) * 2 = 6.
        return origin - (pivot - value) * scale;
    }

    public static StringBuilder concatThree(String str, String str2, String str3) {
        // Returns the builder rather than a String, so callers can keep appending.
        return new StringBuilder(str).append(str2).append(str3);
    }

    public static void failWith(Object obj, int i, int i2, int i3) {
        throw null;
    }

    public static void logAppend(StringBuilder sb, boolean z, String str) {
        // The boolean is appended as true or false before str and the whole builder text are
        // passed to log2.
        sb.append(z);
        AppUtils2.log2(str, sb.toString());
    }

    public static void appendLocalized(StringBuilder sb, boolean z, String str, String str2) {
        sb.append(z);
        // Appends the boolean and then the text that decodeString returns for the two arguments,
        // and leaves the builder for the caller to use.
        sb.append(AppHelper.decodeString(str, str2));
    }

    // Binds the given switch to the fragment and returns the next view to bind.
    public static View bindSwitch(SwitchCompat switchCompat, boolean isChecked, DebugFragment listener, View parentView, int switchId) {
        // The checked state is set before the listener is attached, so restoring the stored value
        // does not reach DebugFragment.onCheckedChanged and get saved again.
        switchCompat.setChecked(isChecked);
        switchCompat.setOnCheckedChangeListener(listener);
        // Returning the looked-up view lets DebugFragment chain calls, and the caller casts it. An
        // id not found in parentView gives null, which fails with NullPointerException on the next
        // call's setChecked.
        return parentView.findViewById(switchId);
    }

    public static bj.m_2 parseConfig(String configJson) {
        return new bj.m_2(configJson).r();
    }

    @Override
    public Object b(JsonReader jsonReader) throws IOException {
        kb.d_2 adapter = ab.c_2.a;
        // Expects a JSON object, and any other token makes beginObject throw
        // IllegalStateException. Names other than the three below are skipped along with their
        // values.
        jsonReader.beginObject();
        String arch = null;
        String libraryName = null;
        String buildId = null;
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            switch (nextName) {
                case "libraryName":
                    libraryName = jsonReader.nextString();
                    if (libraryName == null) {
                        throw new NullPointerException("Null libraryName");
                    }
                    continue;
                case "buildId":
                    buildId = jsonReader.nextString();
                    if (buildId == null) {
                        throw new NullPointerException("Null buildId");
                    }
                    continue;
                case "arch":
                    arch = jsonReader.nextString();
                    if (arch == null) {
                        throw new NullPointerException("Null arch");
                    }
                    continue;
                default:
                    jsonReader.skipValue();
                    continue;
            }
        }
        jsonReader.endObject();
        // Missing names are collected in a fixed order, arch then libraryName then buildId, into
        // one message. An object with only arch gives "Missing required properties: libraryName
        // buildId".
        String missing = arch == null ? " arch" : "";
        if (libraryName == null) {
            missing = missing.concat(" libraryName");
        }
        if (buildId == null) {
            missing = missing.concat(" buildId");
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:".concat(missing));
        }
        // The constructor takes the values in the order arch, libraryName, buildId.
        return new za.d_2(arch, libraryName, buildId);
    }

    @Override
    public void onMessage(Object obj, messaging.ResultCallback callback) {
        ActivityHolder.Instance instance = ActivityHolder.Instance.INSTANCE;
        AppHelper.decodeString("", "");
        List list;
        try {
            // With no current holder the call still succeeds and replies with the success list. A
            // holder that is not an I2SplashActivity fails the cast and is reported through the
            // catch.
            ActivityHolder activityHolder = ActivityHolder.Instance.current;
            if (activityHolder != null) {
                I2SplashActivity splashActivity = (I2SplashActivity) activityHolder;
                AppHelper.logAdInfo(AppHelper.decodeString("", ""));
                // splashDone is set before message 0 is queued, so the flag is already true when
                // the handler processes that message.
                splashActivity.splashDone = true;
                splashActivity.handler.sendEmptyMessage(0);
            }
            list = AppHelper.singletonListOf(null);
        } catch (Throwable th) {
            // Any Throwable, including a failed cast, becomes the reply list, so reply is called
            // exactly once on every path.
            list = AppHelper.toErrorDetails(th);
        }
        callback.reply(list);
    }
}

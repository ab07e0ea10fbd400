/*
 * Serves several callback roles: it turns a JSON object into a cache entry, supplies a shared
 * scheduled executor, answers a request with whether the splash screen should show the language
 * guide, and reads a binder interface from a parcel. The methods share no state.
 */
package app.splash;

import app.prefs.AppConfig;
import app.util.AppHelper;

import android.os.Parcel;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.gms.internal.ads.zzer;
import com.google.firebase.concurrent.ExecutorsRegistrar;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2SplashActivity;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import config.ActivityConfig;

import json.Lookup;

import messaging.Reader;
import messaging.ResultCallback;

import component.ExecutionScope;
import component.Provider;

import binder.BinderInterface;

import core.ActivityHolder;

import report.CacheEntry;
import report.CharsetHolder;

public final class SplashInitializer implements Lookup, Reader.Handler2, Provider {
    @Override
    public Object readFromJson(JsonReader jsonReader) throws IOException {
        CacheEntry.Builder builder = new CacheEntry.Builder();
        jsonReader.beginObject();
        // Reads every key of the object; keys not listed are skipped so the reader stays
        // positioned on the next name, and fields absent from the JSON keep the builder's
        // defaults.
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            String nextString;
            switch (nextName) {
                case "size":
                    builder.size = jsonReader.nextLong();
                    break;
                case "name":
                    nextString = jsonReader.nextString();
                    // A null name stops parsing with a NullPointerException rather than building
                    // an entry without one.
                    if (nextString == null) {
                        throw new NullPointerException("Null name");
                    } else {
                        builder.name = nextString;
                    }
                    break;
                case "baseAddress":
                    builder.baseAddress = jsonReader.nextLong();
                    break;
                case "uuid":
                    nextString = jsonReader.nextString();
                    // flag 2 is Base64.NO_WRAP
                    builder.uuid = new String(Base64.decode(nextString, 2), CharsetHolder.UTF_8);
                    break;
                default:
                    jsonReader.skipValue();
                    break;
            }
        }
        jsonReader.endObject();
        return builder.build();
    }

    @Override
    public Object createScheduler(ExecutionScope executionScope) {
        // The scope argument is ignored; every call returns the executor held in
        // ExecutorsRegistrar.b.
        return (ScheduledExecutorService) ExecutorsRegistrar.b.get();
    }

    public static void reportWithPrefix(String prefix, int id, String tag) {
        // For example, prefix "id=", id 7 and tag "T" send "id=7" with tag "T".
        zzer.zzf(tag, new StringBuilder(prefix).append(id).toString());
    }

    public static StringBuilder concatWithNumber(String prefix, int id, String suffix) {
        // For example, ("a", 3, "b") gives a builder holding "a3b", which the caller can keep
        // appending to.
        return new StringBuilder(prefix).append(id).append(suffix);
    }

    @Override
    public void collectResult(Object input, ResultCallback callback) {
        AppHelper.logCall("", "");

        List<Object> results;

        try {
            // If the current activity is of another type, the cast throws and the catch below
            // replies with error details instead.
            I2SplashActivity activity = (I2SplashActivity) ActivityHolder.Instance.current;
            // Stays null when there is no current activity, so the reply then holds a single null.
            Boolean shouldShowGuide = null;
            if (activity != null) {
                List<String> items = ActivityConfig.items;
                // both conditions are evaluated before combining
                boolean guideNeeded = AppHelper.shouldShowLanguageGuide(activity);
                boolean guideEnabled = AppConfig.getInstance().showLanguageGuide;
                shouldShowGuide = guideNeeded && guideEnabled;
            }
            results = AppHelper.singletonListOf(shouldShowGuide);
        } catch (Throwable throwable) {
            results = AppHelper.toErrorDetails(throwable);
        }
        // Called exactly once, with either the one-element result list or the error details.
        callback.reply(results);
    }

    public static BinderInterface readInterfaceFromParcel(Parcel parcel) {
        BinderInterface localRef = BinderInterface.Stub.asInterface(parcel.readStrongBinder());
        // The binder is read before the parcel is recycled, so callers must not touch the parcel
        // after this returns.
        parcel.recycle();
        return localRef;
    }
}

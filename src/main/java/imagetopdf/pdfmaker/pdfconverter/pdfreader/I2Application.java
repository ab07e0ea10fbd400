/*
 * Starts the Android process for the app, sets up its shared state and launches an embedded
 * Flutter engine whose Dart code talks to native handlers over message channels. attachBaseContext
 * runs first, wrapping the base context in a locale and installing extra code from the APK paths.
 * onCreate then checks WebView directory locks, sizes the event thread pool from free memory,
 * starts background init, records version state, loads native libraries, runs the Dart entrypoint
 * and registers one handler per channel. The static instance and context fields let other code
 * reach the application without a Context of its own.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader;

import action.ActionHandler;

import analytics.AnalyticsLogger;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Process;
import android.os.StrictMode;
import android.os.Trace;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Keep;

import bridge.ActivityConfig;

import channel.ActivityTracker;
import channel.BridgeCallback;
import channel.ChannelManager;
import channel.EditorApi;
import channel.EngineApi;
import channel.FlutterBridge;
import channel.ToolsApi;

import collection.NumberParser;

import com.bumptech.glide.Glide;

import com.facebook.soloader.SoLoader;

import core.Registry;

import coroutine.CoroutineUtilsKt;

import crashdialog.CrashHandler;

import dart.DartRunner;

import app.debug.DebugHelper;

import androidx.appcompat.app.AppCompatDelegate;

import dev.rotech.decode.Decoder;

import events.EventBus;
import events.EventManager;

import handler.ReplyHandler;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.helper.AppLifecycle;

import inject.EngineInjector;

import install.ReferrerListener;

import io.flutter.embedding.engine.FlutterEngine;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executors;

import kotlin.Lazy;
import loader.SaveResultCallback;

import media.PictureSaveCoroutine;

import messaging.Codec;
import messaging.MessageChannel;

import nativelib.SoLoaderHolder;

import app.prefs.AppConfig;

import com.android.installreferrer.api.InstallReferrerClient;

import remote.RemoteConfigStore;
import remote.StartupConfig;

import reply.ReplySender;

import result.ResultHandler;

import settings.AppSettings;

import startup.InitManager;
import startup.InitTask;

import app.askinfo.FileHelper;

import tasks.SizeCalculator;
import tasks.TaskHandler;

import text.DecodeUtils;

import tracing.TraceHelper;

import app.util2.AppUtils2;
import util.DeviceChecker;
import app.util2.LocaleHelper;

public class I2Application extends Application {
    /**
     * Set only in onCreate, so it is null while attachBaseContext runs.
     */
    public static I2Application instance;
    /**
     * Holds the base context first, then the locale-wrapped one, and finally
     * getApplicationContext() once onCreate has run.
     */
    public static Context appContext;
    public static Context attachedContext;

    /**
     * Falls back to instance.getApplicationContext() when appContext is null; if instance is also
     * null, the process kills itself before anything can use a null context.
     */
    public static Context getAppContext() {
        if (appContext == null) {
            if (instance == null) {
                Process.killProcess(Process.myPid());
            } else {
                appContext = instance.getApplicationContext();
            }
        }

        return appContext;
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Stored before the locale wrap so that code reached through applyLocale can already read
        // appContext.
        appContext = base;
        AppUtils2.log2("I2Application->", "attachBaseContext (mContext == null) = " + (appContext == null));
        // The wrapped context becomes the real base, so resources resolve with the locale
        // LocaleHelper picks rather than the system one.
        Context context = LocaleHelper.applyLocale(base);

        super.attachBaseContext(context);
        attachedContext = context;
        appContext = context;
        // The installed flag keeps the install from repeating when the base context is attached
        // again in the same process.
        if (!SaveResultCallback.installed) {
            ApplicationInfo ai;
            try {
                try {
                    ai = this.getApplicationInfo();
                } catch (RuntimeException e) {
                    ai = null;
                }

                if (ai != null) {
                    // Takes the APK path as the source and the app data directory as the target
                    // for what it installs.
                    SaveResultCallback.install(this, new File(ai.sourceDir), new File(ai.dataDir));
                }
            } catch (Exception e) {
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
        }

    }

    @Keep
    public int mzNightModeUseOf() {
        return 0;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppUtils2.log2("I2Application->", "onConfigurationChanged>>>" + newConfig.locale);
        // If a configuration change arrives before onCreate has set appContext, the context from
        // attachBaseContext is used instead; with neither present the locale update is skipped.
        if (appContext == null) {
            if (attachedContext == null) {
                return;
            }

            appContext = attachedContext;
        }

        LocaleHelper.setAppDefaultLocale(getAppContext());
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // When the decoder is not ready, everything below is skipped, including the crash handler
        // and the engine start.
        if (!Decoder.ready) return;
        // Only the first existing WebView data directory lock is checked; one that cannot be locked is recreated
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                Set<String> paths = new HashSet<>();
                String dataDir = getDataDir().getAbsolutePath();
                // Application.getProcessName() needs API 28, which is why this block is guarded by
                // the SDK check.
                String processName = Application.getProcessName();
                boolean isMainProcess = TextUtils.equals(getPackageName(), processName);
                if (!isMainProcess) {
                    if (TextUtils.isEmpty(processName)) {
                        processName = getPackageName();
                    }
                    // Gives this secondary process its own WebView data directory; Android rejects
                    // shared data directories across processes and requires the suffix before any
                    // WebView is created here.
                    WebView.setDataDirectorySuffix(processName);
                    String suffix = "_" + processName;
                    paths.add(dataDir + "" + suffix + "");
                    if (DeviceChecker.isSpecialDevice()) {
                        paths.add(dataDir + "" + suffix + "");
                    }
                } else {
                    String suffix = "_" + processName;
                    paths.add(dataDir + "");
                    paths.add(dataDir + "" + suffix + "");
                    if (DeviceChecker.isSpecialDevice()) {
                        paths.add(dataDir + "");
                        paths.add(dataDir + "" + suffix + "");
                    }
                }
                // HashSet iteration order is unspecified, so which existing path counts as the
                // first one is not fixed.
                for (String path : paths) {
                    File file = new File(path);
                    if (!file.exists()) {
                        continue;
                    }
                    try {
                        RandomAccessFile randomAccessFile = new RandomAccessFile(file, "");
                        // tryLock returns null when another process holds the lock, and that
                        // branch deletes the file and recreates it empty.
                        FileLock lock = randomAccessFile.getChannel().tryLock();
                        if (lock != null) {
                            // A lock that can be taken is released at once, because the check only
                            // tests that the lock is free.
                            lock.close();
                        } else {
                            boolean isDeleted = file.delete();
                            try {
                                if (isDeleted && !file.exists()) {
                                    file.createNewFile();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (file.exists() && file.delete()) {
                            try {
                                if (!file.exists()) {
                                    file.createNewFile();
                                }
                            } catch (Exception createError) {
                                createError.printStackTrace();
                            }
                        }
                    }
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Installed after the WebView check, so crashes before this line reach the previous
        // default handler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        // Locking on the class makes creation of the shared StartupConfig happen once even when
        // several threads arrive together.
        synchronized (StartupConfig.class) {
            if (StartupConfig.instance == null) {
                StartupConfig.instance = new StartupConfig();
            }
        }
        AnalyticsLogger.configSource = RemoteConfigStore.create();
        instance = this;
        appContext = getApplicationContext();

        if (EventManager.instance == null) {
            EventManager.instance = new EventManager();
        }
        // Thread counts grow with the available memory
        int[] threadCounts = {1, 1};
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ((ActivityManager) getSystemService("activity")).getMemoryInfo(memoryInfo);
        // Free memory in MiB minus a 200 MiB reserve; for example, 3072 MiB free gives 2872, which
        // falls in the 2000 to 3999 band and yields 3 core and 4 maximum threads.
        int availableMb = (int) (memoryInfo.availMem / 1024L / 1024L) - 200;
        // Below 1000 after the reserve, such as 1100 MiB free giving 900, both counts stay at 1.
        if (availableMb >= 1000) {
            if (availableMb < 2000) {
                threadCounts[0] = 2;
                threadCounts[1] = 2;
            } else if (availableMb < 4000) {
                threadCounts[0] = 3;
                threadCounts[1] = 4;
            } else {
                threadCounts[0] = 4;
                threadCounts[1] = 6;
            }
        }
        // Pool sizes go into static fields before InitTask is started below.
        EventBus.corePoolSize = threadCounts[0];
        EventBus.maxPoolSize = threadCounts[1];

        AppUtils2.log2("I2Application->", "onCreate");

        InitManager initManager = InitManager.getInstance();
        // InitTask runs on its own thread, in parallel with the rest of onCreate, so it cannot
        // rely on state set after this line.
        Executors.newSingleThreadExecutor().execute(new InitTask(initManager, this));
        setupVersion();

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        builder.detectFileUriExposure();
        StrictMode.setVmPolicy(builder.build());

        CoroutineUtilsKt coroutineUtils = new CoroutineUtilsKt();
        AppUtils2 appUtils = new AppUtils2();
        // The registry holds these shared helpers for code that reads them from there later.
        Registry registry = Registry.getInstance();
        registry.coroutineUtils = coroutineUtils;
        registry.appUtils = appUtils;

        FileHelper.getInstance();
        String filePath = FileHelper.getAskInfoFilePath();
        File file = new File(filePath);
        try {
            // Missing parent directories are created first, because createNewFile fails when the
            // parent does not exist.
            if (!file.exists()) {
                String parent = file.getParent();
                File parentDir = new File(parent);
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }
                file.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        SoLoaderHolder.DefaultLoader defaultLoader = new SoLoaderHolder.DefaultLoader();
        // getAndSet flips the flag and returns its old value in one atomic step, so a second
        // initialization throws rather than replacing the loader.
        if (SoLoaderHolder.initialized.getAndSet(true)) {
            throw new IllegalStateException("SpectrumSoLoader must not be initialized more than once");
        }
        SoLoaderHolder.loader = defaultLoader;

        try {
            // An IOException from native library setup is ignored, and startup goes on without it.
            SoLoader.init(this, 0);
        } catch (IOException e) {
            // ignored
        }

        SoLoaderHolder.libraryLoader = new SoLoaderHolder.LibraryLoader();
        // On API levels below 24, the resource locale is updated directly here.
        if (Build.VERSION.SDK_INT < 24) {
            LocaleHelper.updateResourcesLocale(this);
        }

        List<String> dartArgs = ActivityConfig.args;
        BridgeCallback bridgeCallback = ActivityConfig.callback;
        DecodeUtils.decode("", "");
        FlutterBridge.application = this;
        FlutterEngine flutterEngine = new FlutterEngine(this);
        String bundlePath = EngineInjector.getInstance().loader.appInfo.bundlePath;
        String entrypointName = DecodeUtils.decode("", "");
        DartRunner.Entrypoint entrypoint = new DartRunner.Entrypoint(bundlePath, entrypointName);
        try {
            Context applicationContext = getApplicationContext();
            // The shared preferences handle is cached in DecodeUtils, so it is opened only once
            // per process.
            if (DecodeUtils.prefs == null) {
                DecodeUtils.prefs = applicationContext.getSharedPreferences("", 0);
            }
            SharedPreferences prefs = DecodeUtils.prefs;
            // A stored value of -1 or a missing key makes the app query the install referrer; the
            // connection is asynchronous and its result reaches ReferrerListener.
            if ((DecodeUtils.buFlag = prefs.getInt("bu_flag", -1)) == -1) {
                InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(applicationContext).build();
                referrerClient.startConnection(new ReferrerListener(referrerClient, applicationContext));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList list = NumberParser.toArrayList(dartArgs);
        String signatureHash;
        try {
            // Flag 64 is PackageManager.GET_SIGNATURES; only the hashCode of the first signature
            // is kept.
            Signature[] signatures = getPackageManager().getPackageInfo(getPackageName(), 64).signatures;
            if (signatures.length > 0) {
                signatureHash = String.valueOf(signatures[0].hashCode());
            } else {
                // "-1" marks both "no signatures" and "package not found", so Dart gets a value in
                // either case.
                signatureHash = "-1";
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            signatureHash = "-1";
        }
        // The signature value is appended after the converted launch arguments, so it is the last
        // argument the Dart entrypoint receives.
        list.add(signatureHash);
        DartRunner dartRunner = flutterEngine.a;
        // The running flag stops the bundle from starting twice on the same runner, and it is set
        // only after the run call returns without throwing.
        if (!dartRunner.running) {
            // The finally block pairs endSection with beginSection even when the run throws.
            Trace.beginSection(TraceHelper.formatTag(""));
            try {
                Objects.toString(entrypoint);
                dartRunner.jni.runBundleAndSnapshotFromLibrary(entrypoint.bundlePath, entrypoint.functionName, null,
                        dartRunner.assets, list);
                dartRunner.running = true;
            } finally {
                Trace.endSection();
            }
        }
        FlutterBridge.engine = flutterEngine;
        FlutterBridge.callback = bridgeCallback;
        DecodeUtils.decode("", "");
        // ChannelManager is built on the runner that is already running and shared through
        // FlutterBridge; ActivityTracker feeds it activity lifecycle events.
        ChannelManager channelManager = FlutterBridge.channelManager = new ChannelManager(dartRunner);
        DecodeUtils.decode("", "");
        registerActivityLifecycleCallbacks(new ActivityTracker(channelManager));

        FlutterEngine bridgeEngine = FlutterBridge.engine;
        DartRunner messenger;
        if (bridgeEngine != null) {
            messenger = bridgeEngine.a;
        } else {
            messenger = null;
        }
        // Channels are registered only when the bridge holds an engine with a runner.
        if (messenger != null) {
            FlutterBridge.MessageReceiver receiver = FlutterBridge.MessageReceiver.INSTANCE;
            DecodeUtils.decode("", "");
            String engineChannelName = DecodeUtils.decode("", "");
            Lazy engineCodec = EngineApi.Setup.codec;
            // The codec is a Lazy value, so all channels in this group share one codec instance,
            // created on the first getValue.
            Codec codec = (Codec) engineCodec.getValue();
            // Each MessageChannel binds one channel name on the messenger to a handler; messages
            // from Dart on that name go to that handler, and a name with no handler goes
            // unanswered.
            new MessageChannel<>(messenger, engineChannelName, codec).setHandler(new ReplyHandler(receiver, 3));
            String saveChannelName = DecodeUtils.decode("", "");
            Codec saveCodec = (Codec) engineCodec.getValue();
            new MessageChannel<>(messenger, saveChannelName, saveCodec).setHandler(new PictureSaveCoroutine(receiver));
            String replyChannelName = DecodeUtils.decode("", "");
            Codec replyCodec = (Codec) engineCodec.getValue();
            new MessageChannel<>(messenger, replyChannelName, replyCodec).setHandler(new ReplySender(receiver));
            String resultChannelName = DecodeUtils.decode("", "");
            Codec resultCodec = (Codec) engineCodec.getValue();
            new MessageChannel<>(messenger, resultChannelName, resultCodec).setHandler(new ResultHandler(receiver));

            DecodeUtils.decode("", "");
            String debugChannelName = DecodeUtils.decode("", "");
            // The tools group uses the ToolsApi codec rather than the EngineApi one.
            Lazy toolsCodec = ToolsApi.Setup.codec;
            Codec debugCodec = (Codec) toolsCodec.getValue();
            new MessageChannel<>(messenger, debugChannelName, debugCodec).setHandler(new DebugHelper());
            String sizeChannelName = DecodeUtils.decode("", "");
            Codec sizeCodec = (Codec) toolsCodec.getValue();
            new MessageChannel<>(messenger, sizeChannelName, sizeCodec).setHandler(new SizeCalculator(3));
            String actionChannelName = DecodeUtils.decode("", "");
            Codec actionCodec = (Codec) toolsCodec.getValue();
            new MessageChannel<>(messenger, actionChannelName, actionCodec).setHandler(new ActionHandler());

            DecodeUtils.decode("", "");
            String editorChannelName = DecodeUtils.decode("", "");
            // The editor and task channels share the EditorApi codec.
            Lazy editorCodecValue = EditorApi.Setup.codec;
            Codec editorCodec = (Codec) editorCodecValue.getValue();
            new MessageChannel<>(messenger, editorChannelName, editorCodec)
                    .setHandler(new androidx.appcompat.imgtopdf.pdfeditor.EditorHandler());
            String taskChannelName = DecodeUtils.decode("",
                    "");
            Codec taskCodec = (Codec) editorCodecValue.getValue();
            new MessageChannel<>(messenger, taskChannelName, taskCodec).setHandler(new TaskHandler(3));
        }

        new AppLifecycle(this);
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
        try {
            // Releases Glide's in-memory caches; any exception is logged so that low-memory
            // handling cannot crash the app.
            Glide.get(this).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called synchronously from onCreate, it sorts the launch into new install, upgrade or same
     * version and saves the settings it changes.
     */
    public final void setupVersion() {
        // A saved version code of zero or less is treated as a first install.
        if (AppSettings.getInstance(this).savedVersionCode <= 0) {
            // new user
            AppSettings.getInstance(this).isNewInstalledUser = true;
            AppSettings.getInstance(this).newUserFlag = true;
        } else {
            AppSettings.getInstance(this).isNewInstalledUser = false;
            AppSettings.getInstance(this).newUserFlag = false;
        }
        int versionCode = 0;
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // If the lookup fails, versionCode stays 0, which differs from any saved positive code
            // and takes the branch below.
            versionCode = pi.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        int userVersionCode = AppSettings.getInstance(this).savedVersionCode;
        DebugHelper.logAppend(new StringBuilder("setVersion>>>versionCode:" + versionCode + ",userVersionCode:" + userVersionCode + ","),
                AppSettings.getInstance(this).isNewInstalledUser, "I2Application->");
        // For example, saved 0 and installed 12 takes the new-install path, while saved 11 and
        // installed 12 takes the upgrade path; in both cases 12 is then stored, so the next launch
        // matches and skips this block.
        if (versionCode != userVersionCode) {
            if (AppSettings.getInstance(this).isNewInstalledUser == true) {
                AppUtils2.log2("I2Application->", "setVersion>>>new install user");
                AppSettings.getInstance(this).isUpgradeUser = false;
                AppConfig.getInstance().showWelcome = true;
                AppConfig.getInstance().showNewUserGuide = true;
            } else {
                // update
                AppUtils2.log2("I2Application->", "setVersion>>>new upgrade User");
                AppSettings.getInstance(this).isUpgradeUser = true;
                // The update guide is shown only to upgraders who still had the language guide
                // pending, and the language guide is then turned off for them.
                if (AppConfig.getInstance().showLanguageGuide) {
                    AppConfig.getInstance().showNewUserGuideForUpdate = true;
                }
                AppConfig.getInstance().showLanguageGuide = false;
            }
            AppSettings.getInstance(this).savedVersionCode = versionCode;
        }

        AppConfig.getInstance().showWelcome = false;

        // Switch to mode 1 and re-apply it on every live delegate
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // The settings are saved after every path above, including launches with an unchanged
        // version.
        AppSettings.getInstance(this).save(this);

        AppConfig config = AppConfig.getInstance();
        // pending is cleared before the config is saved, so the cleared value is written too.
        config.pending = false;
        config.save(false);
    }
}

package appcore;

import android.content.Context;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;

/** The app as a whole, for code that reports on it: its one instance and the application it runs in. */
public final class AppCore {
    private static final AppCore INSTANCE = new AppCore();

    private AppCore() {
    }

    public static AppCore getInstance() {
        return INSTANCE;
    }

    public Context getComponent() {
        return I2Application.getAppContext();
    }
}

package browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/** Opens a web link in the app that handles it. */
public final class LinkOpener {
    private LinkOpener() {
    }

    public static void open(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

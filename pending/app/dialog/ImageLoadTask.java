/*
 * Runnable that fills a badge TextView with a count and, when a URL is given, starts a Glide load
 * of that URL into an ImageView. run does nothing unless the activity is non-null and neither
 * destroyed nor finishing, and both views are non-null. The count is floored at zero, and values
 * above 999 are replaced by a string from AppHelper.decodeString. The Glide chain receives the
 * URL, a FrameTimeOption keyed by the current time, CachePolicy.CacheStrategyOptions and
 * ImageOptions.defaultTransition(), and ends with the ImageView.
 */
package app.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

import app.imagecache.CachePolicy;
import app.imagekey.FrameTimeOption;
import app.imagetransition.ImageOptions;
import app.util.AppHelper;
import app.util2.LogUtils;

import java.lang.ref.WeakReference;

public final class ImageLoadTask implements Runnable {
    public final Activity activity;
    public final TextView badgeText;
    public final ImageView imageView;
    /**
     * Raw count for the badge; run clamps negative values to 0 and shows a decoded string instead
     * of any value over 999.
     */
    public final int count;
    public final String imageUrl;

    public ImageLoadTask(int count, FragmentActivity activity, AppCompatImageView imageView, AppCompatTextView badgeText, String imageUrl) {
        this.activity = activity;
        this.badgeText = badgeText;
        this.imageView = imageView;
        this.count = count;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            TextView textView = badgeText;
            if (textView != null) {
                ImageView imageView = this.imageView;
                if (imageView != null) {
                    int count = this.count;
                    // Example: -3 becomes 0 and shows "0"; 1000 skips the digits and shows the
                    // decoded string.
                    if (count < 0) {
                        count = 0;
                    }
                    String countStr;
                    if (count > 999 ) {
                        countStr = AppHelper.decodeString("", "");
                    } else {
                        countStr = count+"";
                    }
                    textView.setText(countStr+"");
                    LogUtils.logError(AppHelper.decodeString("", "")+countStr);
                    // From here on the activity is read back through this reference rather than
                    // through the field.
                    WeakReference<Activity> activityRef = new WeakReference<>(activity);
                    LogUtils.logError(AppHelper.decodeString("", "")+this.imageUrl);
                    if (!TextUtils.isEmpty(this.imageUrl)) {
                        if (activityRef.get() != null) {
                            LogUtils.logError(AppHelper.decodeString("", ""));
                            // A fresh millisecond timestamp is the key, so it differs between runs
                            // whenever the clock has moved.
                            String signatureKey = String.valueOf(System.currentTimeMillis());
                            Activity currentActivity = activityRef.get();
                            Glide.d(currentActivity).b(currentActivity).m(this.imageUrl).p(new FrameTimeOption(signatureKey))
                                    .r().e(CachePolicy.CacheStrategyOptions).J(ImageOptions.defaultTransition()).C(imageView);
                        }
                    } else {
                        Activity currentActivity2 = activityRef.get();
                    }
                }
            }
        }
    }
}

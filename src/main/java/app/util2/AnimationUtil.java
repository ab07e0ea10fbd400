/*
 * Keeps the screen size in static fields and flips an ImageView with a half-turn rotation.
 * loadScreenSize must run before screenWidth and screenHeight are read, or they stay 0.
 */
package app.util2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

public final class AnimationUtil {

    public static int screenWidth;
    public static int screenHeight;

    public static AnimationUtil instance = null;

    /**
     * Lazily creates the one shared instance, checking again inside the class lock so that two
     * threads cannot both create it.
     */
    public static AnimationUtil getInstance() {
        if (instance == null) {
            synchronized (AnimationUtil.class) {
                if (instance == null) {
                    instance = new AnimationUtil();
                }
            }
        }
        return instance;
    }

    public static void loadScreenSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    public static void flipImage(ImageView imageView, boolean z) {
        float pivotX = imageView.getWidth() / 2.0f;
        float pivotY = imageView.getHeight() / 2.0f;

        float screenHeight3, screenWidth3;
        // True turns the view from 180 to 360 degrees and false from 0 to 180, around its center,
        // so alternating calls turn the image upside down and back.
        if (z) {
            screenWidth3 = 180.0f;
            screenHeight3 = 360.0f;
        } else {
            screenWidth3 = 0.0f;
            screenHeight3 = 180.0f;
        }

        Animation rotateAnimation = new RotateAnimation(screenWidth3, screenHeight3, pivotX, pivotY);
        rotateAnimation.setDuration(500);
        // Fill-after keeps the view at the end angle once the 500 ms animation finishes, instead
        // of snapping back to its start.
        rotateAnimation.setFillAfter(true);

        imageView.startAnimation(rotateAnimation);
    }
}

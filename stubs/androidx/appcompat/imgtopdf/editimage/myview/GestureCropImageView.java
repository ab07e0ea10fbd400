package androidx.appcompat.imgtopdf.editimage.myview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Stand-in for the crop library's gesture view, which is not served here: the picture view that
 * the rotate wheel turns (pinch and twist gestures are not rebuilt).
 */
public class GestureCropImageView extends CropImageView2 {
    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

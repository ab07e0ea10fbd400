/*
 * Drives I2FeedbackActivity through a full report. A reason row is chosen, a photo is added
 * through addPhotoFromUri and deleted again from the photo strip, and the submit button is enabled
 * only once the text is long enough, after which a click must start another activity.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import nativelib.SoLoaderHolder;

/** The feedback screen: a reason, a text, a photo added and removed, then sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @After
    public void nextProcess() {
        // Resets the static native-library flag, which otherwise outlives the test.
        SoLoaderHolder.initialized.set(false);
    }

    @Test
    public void aReasonATextAndAPhotoGoIntoTheFeedback() throws Exception {
        I2FeedbackActivity screen = Robolectric.buildActivity(I2FeedbackActivity.class).setup().get();
        RecyclerView reasons = screen.findViewById(R.id.rv_reason);
        // setup() has laid out the reason list, so child 1 is the second row; clicking it must
        // select its label and leave the warning invisible.
        reasons.getChildAt(1).performClick();
        assertTrue(reasons.getChildAt(1).findViewById(R.id.tv_type).isSelected());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.tv_warning).getVisibility());

        // a photo from the gallery shows in the strip, before the add slot
        File photo = new File(screen.getCacheDir(), "shot.jpg");
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // a uri with no scheme: the schemes the code compares are hidden strings
        screen.addPhotoFromUri(Uri.parse(photo.getPath()));
        RecyclerView photos = screen.findViewById(R.id.rv_photo);
        // The thumbnail may arrive after the call returns: up to 100 rounds of a 10 ms sleep and
        // 20 ms of looper time, stopping as soon as the first cell's image has a drawable.
        for (int i = 0; i < 100 && ((ImageView) photos.getChildAt(0).findViewById(R.id.iv_photo)).getDrawable() == null; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(2, photos.getChildCount());
        assertNotNull(((ImageView) photos.getChildAt(0).findViewById(R.id.iv_photo)).getDrawable());
        photos.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Deleting the photo leaves only the add slot, so the strip's count falls from 2 to 1.
        assertEquals(1, photos.getChildCount());

        // six letters at least, then it is sent
        View submit = screen.findViewById(R.id.tv_submit);
        ((EditText) screen.findViewById(R.id.et_input)).setText("abc");
        // Three letters leave submit disabled and six enable it, so the length limit lies between
        // the two.
        assertTrue(!submit.isEnabled());
        ((EditText) screen.findViewById(R.id.et_input)).setText("abcdef");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Only checks that some activity was started; the contents of the intent are not examined.
        Intent sent = Shadows.shadowOf(screen).getNextStartedActivity();
        assertNotNull(sent);
    }
}

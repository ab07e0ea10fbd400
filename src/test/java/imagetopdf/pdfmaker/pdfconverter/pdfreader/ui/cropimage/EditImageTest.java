/*
 * Robolectric tests drive the single-page edit screen end to end. Each test writes a two-colour
 * page to the cache and adds it to the shared selected-file list. It then opens the edit activity
 * at position 0, applies one tool through real clicks and touch events, and saves or goes back
 * before checking the written picture. The helpers are chained in order: openPage, then drag or
 * tapFilter, then save, then changedPixels. idle pumps the main looper between steps so that work
 * posted back to it can finish. Native graphics mode is set so that pixel reads and writes return
 * real colours.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import app.crop2.ImageItem;
import app.crop2.ImageListHolder;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import nativelib.SoLoaderHolder;

/** One page edited with a tool and saved: the page's picture is the edited one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h700dp-xhdpi")
public class EditImageTest {

    /**
     * Static state survives from one test to the next in the same JVM: the native-loader flag, the
     * database singleton and the selected-file list. Clearing it here keeps each openPage at index
     * 0 with exactly one page.
     */
    @After
    public void nextProcess() {
        SoLoaderHolder.initialized.set(false);
        AppDataBase.instance = null;
        ImageListHolder.selectedFiles.clear();
    }

    /** A 100 x 60 page, red on the left half and blue on the right, opened in the edit screen. */
    private static I2EditImageActivity openPage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File photo = new File(context.getCacheDir(), "page.png");
        // The page is 100 x 60; columns 0–49 stay red and columns 50–99 turn blue, so the split
        // falls at x = 50, which changedPixels and the crop test both rely on.
        Bitmap bitmap = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int x = 50; x < 100; x++) {
            for (int y = 0; y < 60; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // PNG at quality 100 is lossless, so the colours on disk match the bitmap exactly;
            // backLeavesThePageAsItWas can then expect 0 changed pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Must be added before the activity is built, because the intent's "edit_position" of 0
        // indexes into this list.
        ImageListHolder.selectedFiles.add(new ImageItem("page.png", photo.getPath()));
        I2EditImageActivity edit = Robolectric.buildActivity(I2EditImageActivity.class, new Intent().putExtra("edit_position", 0)).setup().get();
        idle();
        return edit;
    }

    /**
     * 20 rounds of a 10 ms sleep followed by an idle give background threads about 200 ms to post
     * their results; an idle alone would run only what is already queued.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Sends one down, four evenly spaced moves 50 ms apart, and one up. For example, from (400,
     * 20) to (300, 20) the moves land at x = 375, 350, 325 and 300.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) throws InterruptedException {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int step = 1; step <= 4; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 50, MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 4, fromY + (toY - fromY) * step / 4, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, toX, toY, 0));
        idle();
    }

    /** Saves, and returns the page's picture as written. */
    private static Bitmap save(I2EditImageActivity edit) throws InterruptedException {
        // Kept so the test can show that saving wrote a new file rather than overwriting the page
        // in place.
        String before = edit.imageItem.path;
        edit.findViewById(R.id.tv_edit_image_save).performClick();
        idle();
        assertNotEquals(before, edit.imageItem.path);
        // 20007 is the result code the edit screen finishes with; the filter-screen test hands
        // that same code back to the caller.
        assertEquals(20007, Shadows.shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());
        return BitmapFactory.decodeFile(edit.imageItem.path);
    }

    /**
     * Counts the pixels whose red distance plus blue distance from the original colour exceeds
     * 120, ignoring green. For example, cyan (0, 255, 255) in the red half scores 255 + 255 = 510
     * and is counted, while untouched red scores 0. The maximum is 100 × 60 = 6000.
     */
    private static int changedPixels(Bitmap saved) {
        int changed = 0;
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 60; y++) {
                int expected = x < 50 ? Color.RED : Color.BLUE;
                int pixel = saved.getPixel(x, y);
                if (Math.abs(Color.red(pixel) - Color.red(expected)) + Math.abs(Color.blue(pixel) - Color.blue(expected)) > 120) {
                    changed++;
                }
            }
        }
        return changed;
    }

    @Test
    public void aPageTurnedOnTheWheelIsSavedTurnedAtItsOwnSize() throws Exception {
        I2EditImageActivity edit = openPage();
        // the screen keeps its draft for the resume sheet until the edit is saved or left
        assertEquals(18, app.askinfo.AskInfoStore.loadAskInfo().locationWhere);
        edit.findViewById(R.id.act_single_image_rotate).performClick();
        idle();
        View wheel = edit.findViewById(R.id.rv_edit_image_rotate);
        // A 100 px leftward drag on the rotation wheel must turn the angle by more than 5 degrees.
        drag(wheel, 400, 20, 300, 20);
        assertTrue(edit.currentAngle > 5);

        Bitmap saved = save(edit);
        assertEquals(null, app.askinfo.AskInfoStore.loadAskInfo());
        // The turned picture keeps the page's 100 x 60 size instead of growing to fit the rotated
        // bounds. More than 120 changed pixels shows that the content really moved.
        assertEquals(100, saved.getWidth());
        assertEquals(60, saved.getHeight());
        assertTrue(changedPixels(saved) > 120);
    }

    @Test
    public void aCroppedPageIsWhatTheFrameHolds() throws Exception {
        I2EditImageActivity edit = openPage();
        edit.findViewById(R.id.act_single_image_crop).performClick();
        idle();
        // Mapping the picture's own 100 x 60 rectangle through the crop view's image matrix gives
        // its on-screen bounds, so the drags below use view coordinates.
        android.graphics.RectF shown = new android.graphics.RectF(0, 0, 100, 60);
        edit.cropView.getImageMatrix().mapRect(shown);
        // the left corners dragged to the middle of the picture
        drag(edit.cropView, shown.left, shown.top, shown.centerX(), shown.top);
        drag(edit.cropView, shown.left, shown.bottom, shown.centerX(), shown.bottom);

        Bitmap saved = save(edit);
        // With the left half cut away, the width is about 50 (tolerance 2). Pixel (2, 30) then
        // comes from near the old x = 52, which is blue.
        assertEquals(50, saved.getWidth(), 2);
        assertEquals(60, saved.getHeight(), 2);
        assertEquals(Color.BLUE, saved.getPixel(2, 30));
    }

    @Test
    public void aTextStickerTakesItsTextAndTheSizeSet() throws Exception {
        I2EditImageActivity edit = openPage();
        edit.findViewById(R.id.act_single_image_text).performClick();
        idle();
        edit.findViewById(R.id.tv_edit_text_add).performClick();
        idle();
        // The latest dialog is the add-text dialog opened by the click above.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.dia_add_text_et)).setText("HELLO");
        dialog.findViewById(R.id.dia_add_text_done).performClick();
        idle();
        assertEquals(1, edit.stickers.size());
        // Progress 40 must come out as a 40 sp font on the current sticker.
        edit.seekBarTextSize.setProgress(40);
        idle();
        assertEquals(40, edit.currentSticker.getFontSpSize());
        assertEquals("HELLO", edit.currentSticker.getOriginalText());
        // drawing it into the page measures a sample letter the code hides (README)
    }

    @Test
    public void linesDrawnOnAPageOpenedFromTheFilterScreenGoBackToIt() throws Exception {
        // openPage is used here only to write the page and fill the shared list; the edit screen
        // is closed so the filter screen can be built over that list.
        I2EditImageActivity first = openPage();
        first.finish();
        I2FilterImageActivity filter = Robolectric.buildActivity(I2FilterImageActivity.class).setup().get();
        filter.findViewById(R.id.tv_filter_image_edit).performClick();
        // Idles up to 100 times (each idle is about 200 ms) until the filter screen has started
        // the edit screen for a result; peek leaves the intent in place for the get below.
        for (int i = 0; i < 100 && Shadows.shadowOf(filter).peekNextStartedActivityForResult() == null; i++) {
            idle();
        }
        org.robolectric.shadows.ShadowActivity.IntentForResult opened = Shadows.shadowOf(filter).getNextStartedActivityForResult();
        assertEquals(I2EditImageActivity.class.getName(), opened.intent.getComponent().getClassName());
        // Built from the captured intent, so the edit screen gets exactly the extras the filter
        // screen set.
        I2EditImageActivity edit = Robolectric.buildActivity(I2EditImageActivity.class, opened.intent).setup().get();
        idle();
        // The edit screen must work on the filter screen's own first page.
        assertEquals(filter.imageList.get(0), edit.imageItem);
        edit.findViewById(R.id.act_single_image_draw).performClick();
        idle();
        View canvas = edit.findViewById(R.id.eiv_edit_image);
        // Draws a horizontal line through the middle row, from 20% to 80% of the canvas width.
        drag(canvas, canvas.getWidth() * 0.2f, canvas.getHeight() / 2f, canvas.getWidth() * 0.8f, canvas.getHeight() / 2f);

        Bitmap saved = save(edit);
        // Pixel (50, 30) sits on the line at the colour split. Red above 180 with green above 20
        // matches neither the original red (green 0) nor the original blue (red 0).
        int middle = saved.getPixel(50, 30);
        assertTrue(Color.red(middle) > 180 && Color.green(middle) > 20);
        assertTrue(changedPixels(saved) > 50);
        // Delivers the edit screen's result intent back to the filter screen as a finished
        // sub-activity would, so the filter screen can update the path of its page.
        Shadows.shadowOf(filter).receiveResult(opened.intent, 20007, Shadows.shadowOf(edit).getResultIntent());
        assertEquals(edit.imageItem.path, filter.imageList.get(0).path);
    }

    @Test
    public void backLeavesThePageAsItWas() throws Exception {
        I2EditImageActivity edit = openPage();
        String before = edit.imageItem.path;
        edit.findViewById(R.id.act_single_image_draw).performClick();
        idle();
        View canvas = edit.findViewById(R.id.eiv_edit_image);
        // Draws a diagonal stroke from near the top-left corner to near the bottom-right corner
        // before leaving.
        drag(canvas, 10, 10, canvas.getWidth() - 10f, canvas.getHeight() - 10f);
        edit.findViewById(R.id.iv_edit_image_back).performClick();
        idle();
        assertTrue(edit.isFinishing());
        assertEquals(before, edit.imageItem.path);
        // The original file on disk must still hold the untouched two-colour page.
        assertEquals(0, changedPixels(BitmapFactory.decodeFile(before)));
    }

    /**
     * The strip is scrolled first because RecyclerView only binds rows near the screen, and
     * findViewHolderForAdapterPosition returns null for an unbound row. lastClickTime is zeroed so
     * the debounced listener does not drop a second tap that comes soon after the first.
     */
    private static void tapFilter(I2EditImageActivity edit, int position) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView strip = edit.findViewById(R.id.rv_edit_image_filters);
        strip.scrollToPosition(position);
        idle();
        app.util2.OnSafeClickListener.lastClickTime = 0;
        strip.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void aFilterFromTheStripIsSavedAndItsAdjustmentsReachEveryFilter() throws Exception {
        I2EditImageActivity edit = openPage();
        int reverse = 0;
        // Linear search for the reverse-colour filter; it would run past the list's end if that
        // filter were missing.
        while (edit.filterAdapter.filterItems.get(reverse).getFilterType() != filtermodel.FilterType.REVERSE_COLOR) {
            reverse++;
        }
        tapFilter(edit, reverse);
        // Reversing red (255, 0, 0) gives (0, 255, 255), which is cyan.
        assertEquals(Color.CYAN, edit.filteredBitmap.getPixel(10, 10));

        // the chosen filter tapped again shows its sliders; a changed slider asks before cancel
        tapFilter(edit, reverse);
        assertEquals(View.VISIBLE, edit.adjustSettingView.getVisibility());
        android.view.ViewGroup sliders = edit.adjustSettingView;
        ((android.widget.SeekBar) sliders.getChildAt(3)).setProgress(150);
        idle();
        assertTrue(edit.adjustChanged);
        android.view.ViewGroup buttons = (android.view.ViewGroup) sliders.getChildAt(sliders.getChildCount() - 1);
        // reset puts the filter's values back as they were when the sliders opened
        buttons.getChildAt(1).performClick();
        idle();
        // After reset, the filter's second parameter is back to null and the slider is back at
        // 100.
        assertEquals(null, edit.filterAdapter.filterItems.get(reverse).params.get(1).getValue());
        assertEquals(100, ((android.widget.SeekBar) sliders.getChildAt(3)).getProgress());
        ((android.widget.SeekBar) sliders.getChildAt(3)).setProgress(150);
        // The first button cancels; because the slider was moved, it must open a confirm dialog
        // instead of closing the panel.
        buttons.getChildAt(0).performClick();
        idle();
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();

        tapFilter(edit, reverse);
        ((android.widget.SeekBar) sliders.getChildAt(3)).setProgress(150);
        buttons = (android.view.ViewGroup) sliders.getChildAt(sliders.getChildCount() - 1);
        // The last button applies the change and closes the panel. Every filter's brightness
        // parameter must then read 0.5, not just the chosen filter's.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        idle();
        assertEquals(View.GONE, edit.adjustSettingView.getVisibility());
        for (filtercore.BaseFilter filter : edit.filterAdapter.filterItems) {
            for (filtercore.BaseFilter.Param param : filter.params) {
                if (param.getMode() == filtermodel.AdjustMode.BRIGHTNESS) {
                    assertEquals(0.5f, param.getValue(), 0.001f);
                }
            }
        }

        Bitmap saved = save(edit);
        // All 6000 pixels count as changed. Reversed red becomes cyan and reversed blue becomes
        // yellow (255, 255, 0), each scoring 510, which is well past the 120 threshold.
        assertEquals(6000, changedPixels(saved));
    }
}

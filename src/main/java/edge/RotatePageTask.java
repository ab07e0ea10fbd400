/*
 * Runnable that turns the crop screen's current page a quarter turn. It shifts the page record's
 * pageCount by 90 degrees and stamps modifiedTime on the calling thread. It then posts to the UI
 * thread a step that rotates the shown bitmap and maps the view's four points to the turned image.
 * That step ends by reloading the screen's data.
 */
package edge;

import app.crop.CropPagerAdapter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.CropImageView;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity;

import model.ConversionRecord;

import app.util.AppHelper;

public final class RotatePageTask implements Runnable {
    /**
     * The only constructor sets this false, so every run takes the counter-clockwise branches
     * below.
     */
    public final boolean clockwise;
    public final I2EdgeImageActivity activity;

    public RotatePageTask(I2EdgeImageActivity activity) {
        this.activity = activity;
        this.clockwise = false;
    }

    @Override
    public final void run() {
        I2EdgeImageActivity activity = this.activity;
        try {
            ConversionRecord media = activity.pages.get(activity.currentPosition);
            // The value is seeded from the record, shifted by 90 and written back, so it
            // accumulates without wrapping to 0..359. For example, 0 becomes -90, then -180, then
            // -270, then -360.
            activity.pendingCount = media.pageCount;
            if (this.clockwise) {
                activity.pendingCount += 90;
            } else {
                activity.pendingCount -= 90;
            }
            media.pageCount = activity.pendingCount;
            media.modifiedTime = System.currentTimeMillis();
            // View changes are posted to the UI thread. The record has already been updated on the
            // calling thread by then.
            activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    CropPagerAdapter pagerAdapter = RotatePageTask.this.activity.adapter;
                    I2EdgeImageActivity i2EdgeImageActivity = RotatePageTask.this.activity;
                    // Only a crop view that already exists for the current position is touched. If
                    // there is none, only loadInitialData runs.
                    CropImageView cropImageView = pagerAdapter.getCropViewMap().get(i2EdgeImageActivity.currentPosition);
                    if (cropImageView != null) {
                        Drawable drawable = cropImageView.getDrawable();
                        if (drawable != null) {
                            // These are the sizes before the turn. The point mapping uses height
                            // for the clockwise turn and width for the counter-clockwise one.
                            int width = drawable.getIntrinsicWidth();
                            int height = drawable.getIntrinsicHeight();
                            Matrix matrix = new Matrix();
                            if (RotatePageTask.this.clockwise) {
                                matrix.postRotate(90f);
                            } else {
                                // A 270-degree rotation in the screen's y-down coordinates is a
                                // quarter turn counter-clockwise.
                                matrix.postRotate(270f);
                            }
                            Bitmap originalBitmap = cropImageView.getBitmap();
                            if (originalBitmap != null) {
                                // With the matrix and filtering on, createBitmap returns a new
                                // bitmap whose width and height are swapped relative to the
                                // original.
                                Bitmap bitmap = Bitmap.createBitmap(
                                        originalBitmap,
                                        0,
                                        0,
                                        originalBitmap.getWidth(),
                                        originalBitmap.getHeight(),
                                        matrix,
                                        true);
                                Point[] quad = cropImageView.z;
                                // Points are mapped only when the array holds exactly four
                                // entries; otherwise the bitmap still turns and the points are
                                // left as they were.
                                if (quad != null && quad.length == 4) {
                                    if (RotatePageTask.this.clockwise) {
                                        // Clockwise maps (x, y) to (height - y, x). With height
                                        // 800, (100, 50) becomes (750, 100).
                                        for (Point p : quad) {
                                            int tmp = p.x;
                                            p.x = height - p.y;
                                            p.y = tmp;
                                        }
                                    } else {
                                        // Counter-clockwise maps (x, y) to (y, width - x). With
                                        // width 1000, (100, 50) becomes (50, 900).
                                        for (Point p : quad) {
                                            int tmp = p.x;
                                            p.x = p.y;
                                            p.y = width - tmp;
                                        }
                                    }
                                    // Four single compare-and-swap steps follow in this order: 0
                                    // and 2 by y, 1 and 3 by y, 0 and 1 by x, then 2 and 3 by x.
                                    // Together they are not a full sort.
                                    if (quad[0].y > quad[2].y) {
                                        Point temp = quad[0];
                                        quad[0] = quad[2];
                                        quad[2] = temp;
                                    }
                                    if (quad[1].y > quad[3].y) {
                                        Point temp = quad[1];
                                        quad[1] = quad[3];
                                        quad[3] = temp;
                                    }
                                    if (quad[0].x > quad[1].x) {
                                        Point temp = quad[0];
                                        quad[0] = quad[1];
                                        quad[1] = temp;
                                    }
                                    if (quad[2].x < quad[3].x) {
                                        Point temp = quad[2];
                                        quad[2] = quad[3];
                                        quad[3] = temp;
                                    }
                                }
                                // The turned bitmap replaces the view's image, and invalidate
                                // redraws it with the moved points.
                                cropImageView.setImageBitmap(bitmap);
                                cropImageView.invalidate();
                            }
                        }
                    }
                    // This runs even when no view or bitmap was found, so the screen always
                    // reloads from the updated record.
                    RotatePageTask.this.activity.loadInitialData();
                }
            });
        } catch (Exception e) {
            // An exception before posting, such as currentPosition outside pages, is printed and
            // the turn is dropped. Exceptions inside the posted block are not caught here.
            e.printStackTrace();
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            e.toString();
        }
    }
}

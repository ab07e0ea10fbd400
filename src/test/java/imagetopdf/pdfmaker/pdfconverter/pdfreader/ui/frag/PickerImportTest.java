/*
 * Robolectric tests of the picture picker fragment placed on the main screen. Chosen pictures are
 * handed on as pages of the next screen: one picture leads to the edge screen and three to the
 * filter screen. Pictures returned by another app, either as ClipData or as a single data uri, are
 * added to the picker's selection through a test provider. Each test polls up to 300 rounds of 10
 * ms real time, moving the main looper 50 ms per round, and keeps the first started activity it
 * finds. The @After empties the static holders the import fills, so each test starts with no
 * selection.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.time.Duration;

import app.crop2.ImageItem;
import app.crop2.ImageListHolder;
import app.util2.OnSafeClickListener;
import app.model.SelectionHolder;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2FilterImageActivity;
import nativelib.SoLoaderHolder;

/**
 * The picker's import, behind its screen's signature check: the picker's fragment on the main
 * screen hands its chosen pictures to the crop screen as pages.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerImportTest {

    @After
    public void nextProcess() {
        // Clears the native-loader flag and the database instance, so the next test sets both up
        // again.
        SoLoaderHolder.initialized.set(false);
        AppDataBase.instance = null;
        SelectionHolder.selectedFolders.clear();
        ImageListHolder.selectedFiles.clear();
        ImageListHolder.pendingFiles.clear();
        // Resetting the last click time means the next test's first click is measured against no
        // earlier click.
        OnSafeClickListener.lastClickTime = 0;
    }

    @Test
    public void importedPicturesBecomeTheCropScreensPages() throws InterruptedException {
        I2MainActivity main = Robolectric.buildActivity(I2MainActivity.class).setup().get();
        ImagePickerFragment picker = new ImagePickerFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_page_container, picker).commitNow();
        // The file itself is never written here; the test checks only that its path is passed on.
        File picture = new File(main.getCacheDir(), "one.jpg");
        picker.selectedImages.add(new ImageItem("one.jpg", picture.getPath()));

        picker.getView().findViewById(R.id.pdf_frag_picker_image_import).performClick();
        Intent next = null;
        // getNextStartedActivity stays null until the import, which may run off the main thread,
        // starts the next screen.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = Shadows.shadowOf(main).getNextStartedActivity();
        }
        // A single picture leads to the edge screen, and its path is the one entry in the shared
        // selection.
        assertEquals(I2EdgeImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, SelectionHolder.selectedFolders.size());
        assertEquals(picture.getPath(), SelectionHolder.selectedFolders.get(0).filePath);
    }

    @Test
    public void threeImportedPicturesAreTheFilterScreensPages() throws Exception {
        I2MainActivity main = Robolectric.buildActivity(I2MainActivity.class).setup().get();
        ImagePickerFragment picker = new ImagePickerFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_page_container, picker).commitNow();
        // Three real 40×30 JPEGs are written, so the filter screen has decodable pages.
        for (String name : new String[] {"red.jpg", "green.jpg", "blue.jpg"}) {
            File file = new File(main.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            picker.selectedImages.add(new ImageItem(name, file.getPath()));
        }
        picker.getView().findViewById(R.id.pdf_frag_picker_image_import).performClick();
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = Shadows.shadowOf(main).getNextStartedActivity();
        }
        assertEquals(I2FilterImageActivity.class.getName(), next.getComponent().getClassName());
        // The filter screen is built from the started intent; its list keeps the order in which
        // the pictures were chosen, so blue is at index 2.
        I2FilterImageActivity filter = Robolectric.buildActivity(I2FilterImageActivity.class, next).setup().get();
        assertEquals(3, filter.imageList.size());
        assertEquals(new File(main.getCacheDir(), "blue.jpg").getPath(), filter.imageList.get(2).path);
    }

    @Test
    public void picturesPickedInAnotherAppComeInAsClipDataOrOneUri() throws Exception {
        I2MainActivity main = Robolectric.buildActivity(I2MainActivity.class).setup().get();
        ImagePickerFragment picker = new ImagePickerFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_page_container, picker).commitNow();
        // Uris under "pictures" are now answered by PictureProvider below.
        Robolectric.setupContentProvider(PictureProvider.class, "pictures");
        Intent picked = new Intent();
        Uri last = null;
        for (String name : new String[] {"first.jpg", "second.jpg", "third.jpg"}) {
            File file = new File(main.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The file's absolute path becomes the uri path, so the provider's uri.getPath() gives
            // the file back.
            last = Uri.parse("content://pictures/" + file.getPath());
            // The first picture creates the ClipData and the second is added to it, while the
            // third is left out and kept in last for the single-uri case.
            if (picked.getClipData() == null) {
                picked.setClipData(ClipData.newRawUri(name, last));
            } else if (!name.equals("third.jpg")) {
                picked.getClipData().addItem(new ClipData.Item(last));
            }
        }

        // The result goes straight to onActivityResult, so the clip's two items must become the
        // selection's first two entries.
        picker.onActivityResult(25, Activity.RESULT_OK, picked);
        for (int i = 0; i < 300 && picker.selectedImages.size() < 2; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(2, picker.selectedImages.size());
        assertEquals(new File(main.getCacheDir(), "second.jpg").getPath(), ((ImageItem) picker.selectedImages.get(1)).path);

        // An intent with only a data uri and no ClipData adds the third picture after the two
        // already chosen.
        picker.onActivityResult(25, Activity.RESULT_OK, new Intent().setData(last));
        for (int i = 0; i < 300 && picker.selectedImages.size() < 3; i++) {
            Thread.sleep(10);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertEquals(new File(main.getCacheDir(), "third.jpg").getPath(), ((ImageItem) picker.selectedImages.get(2)).path);
    }

    /** Pictures by path, as a gallery app's provider gives them. */
    public static final class PictureProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Whatever the projection, the cursor has one row with the file's name, size and path,
            // taken from the uri path.
            File file = new File(uri.getPath());
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE, MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[] {file.getName(), file.length(), file.getPath()});
            return cursor;
        }

        /** The picker takes the types its labels name; those are hidden strings, and read as "". */
        @Override
        public String getType(Uri uri) {
            return "";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The file is opened read-only, whatever mode is requested.
            return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.time.Duration;

import app.crop2.ImageItem;
import app.model.SelectionHolder;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2MainActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity;
import nativelib.SoLoaderHolder;

/**
 * The picker's import, behind its screen's signature check: the picker's fragment on the main
 * screen hands its chosen pictures to the crop screen as pages.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerImportTest {

    @After
    public void nextProcess() {
        SoLoaderHolder.initialized.set(false);
        AppDataBase.instance = null;
        SelectionHolder.selectedFolders.clear();
    }

    @Test
    public void importedPicturesBecomeTheCropScreensPages() {
        I2MainActivity main = Robolectric.buildActivity(I2MainActivity.class).setup().get();
        ImagePickerFragment picker = new ImagePickerFragment();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.main_page_container, picker).commitNow();
        File picture = new File(main.getCacheDir(), "one.jpg");
        picker.selectedImages.add(new ImageItem("one.jpg", picture.getPath()));

        picker.getView().findViewById(R.id.pdf_frag_picker_image_import).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            next = Shadows.shadowOf(main).getNextStartedActivity();
        }
        assertEquals(I2EdgeImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, SelectionHolder.selectedFolders.size());
        assertEquals(picture.getPath(), SelectionHolder.selectedFolders.get(0).filePath);
    }
}

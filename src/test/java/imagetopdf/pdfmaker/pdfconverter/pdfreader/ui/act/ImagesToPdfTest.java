package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.tom_roush.pdfbox.pdmodel.PDDocument;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;

import app.crop2.AppUtil;
import app.crop2.ImageItem;
import app.crop2.ImageListHolder;
import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import nativelib.SoLoaderHolder;

@RunWith(RobolectricTestRunner.class)
public class ImagesToPdfTest {

    @After
    public void nextProcess() {
        SoLoaderHolder.initialized.set(false);
        AppDataBase.instance = null;
    }

    private static ImageItem image(Context context, String name, int width, int height) throws Exception {
        File file = new File(context.getCacheDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new ImageItem(name, file.getPath());
    }

    @Test
    public void chosenImagesBecomeOnePdfPageEachInTheHistory() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageListHolder.getInstance(context).getSelectedFiles().add(image(context, "a.jpg", 300, 400));
        ImageListHolder.getInstance(context).getSelectedFiles().add(image(context, "b.jpg", 400, 300));

        I2PDFPreviewActivity preview = Robolectric.buildActivity(I2PDFPreviewActivity.class).setup().get();
        preview.findViewById(R.id.tv_pdf_preview_save).performClick();
        for (int i = 0; i < 300 && Shadows.shadowOf(preview).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        Intent next = Shadows.shadowOf(preview).getNextStartedActivity();
        assertEquals(I2SaveResultActivity.class.getName(), next.getComponent().getClassName());
        PdfHistoryData record = AppUtil.findHistory(context, next.getLongExtra("", -1L));
        assertTrue(ImageListHolder.getInstance(context).getSelectedFiles().isEmpty());
        try (PDDocument pdf = PDDocument.load(new File(record.path))) {
            assertEquals(2, pdf.getNumberOfPages());
        }
    }
}

package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage;

import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.CropImageView;

import java.io.File;
import java.util.ArrayList;

import app.camera.ViewUpdateRunnable;
import app.crop2.ImageItem;
import app.crop2.ImageListHolder;
import app.ui.base.ThemedActivity;
import app.util.AppHelper;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

/**
 * Edits one page picture: its crop frame is fitted by hand, then the cut picture becomes the page.
 */
public class I2EditImageActivity extends ThemedActivity implements View.OnClickListener {
    public static final String TAG = AppHelper.decodeString("", "");

    public CropImageView cropView;
    public ImageItem item;

    @Override
    public int getLayoutId() {
        return R.layout.activity_i2_edit_image;
    }

    @Override
    public void initViews() {
        cropView = findViewById(R.id.civ_edit_image);
        findViewById(R.id.iv_edit_image_back).setOnClickListener(this);
        findViewById(R.id.tv_edit_image_save).setOnClickListener(this);
    }

    @Override
    public void initData() {
        // continued from the main screen's resume sheet, which hands the pages left and the page's place
        ArrayList<ImageItem> pages = getIntent().getBooleanExtra("from_ask_save", false) && !ImageListHolder.pendingFiles.isEmpty()
                ? ImageListHolder.pendingFiles : ImageListHolder.getInstance(this).getSelectedFiles();
        int index = getIntent().getIntExtra("edit_position", 0);
        if (index < 0 || index >= pages.size()) {
            finish();
            return;
        }
        item = pages.get(index);
        String source = !TextUtils.isEmpty(item.endPath) && new File(item.endPath).exists() ? item.endPath : item.path;
        cropView.setImageBitmap(BitmapFactory.decodeFile(source));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_edit_image_back) {
            finish();
        } else if (v.getId() == R.id.tv_edit_image_save && item != null) {
            handler.post(new ViewUpdateRunnable(this, 3));
        }
    }
}

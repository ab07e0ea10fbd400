/*
 * Hosts an ImagePickerFragment and decides where to go once picking ends. onCreate reads the
 * launch options, letting a nonzero history record id replace the page id. It then either finds
 * the fragment restored after recreation or adds a new one with arguments. The back key goes
 * through handleBackPress, which shows a confirmation dialog once a selection exists in one target
 * mode. Otherwise it starts a full-screen ad at once. The ad uses pickListener as its callback,
 * and pickListener calls navigateNext. navigateNext opens the edge editor with the selected
 * folders, opens the page list, or simply finishes.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act;

import app.util.AppHelper;
import app.util2.AppUtils2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.askinfo.FileHelper;
import app.camera.ViewUpdateRunnable;
import app.crop2.ImageListHolder;
import app.dialog.DialogManager;
import app.dialog.SecondTipsDialog;
import app.fullad.FullAdManager;
import app.history2.PdfHistoryData;
import app.integrity.IntegrityCheck;
import integrity.SignatureVerifier;
import app.model.SelectionHolder;
import app.ui.base.ThemedActivity;
import app.ui.callback.ProgressCallback;
import tips.ActivityListener;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.ImagePickerFragment;

import java.util.ArrayList;

/**
 * 选择图片源入口（相册、相册）
 **/
public class I2PickerImageActivity extends ThemedActivity {

    /**
     * One tag serves as the log tag, the key released in onDestroy and the listener key on the
     * no-dialog back path.
     */
    public static final String pickerTag = AppHelper.decodeString("", "");

    public ImagePickerFragment pickerFragment;
    public long pageId = -1L;
    public boolean openEditor = false;
    public boolean multiSelect;
    public int maxCount;
    public String targetMode = "";
    /**
     * Only handleBackPress sets this and nothing here resets it, so once set, every later back
     * press shows the dialog.
     */
    public boolean pendingConfirm = false;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SignatureVerifier.INSTANCE.verifySignature(this);
        security2.SignatureVerifier.INSTANCE.verifySignature(this);
        Intent intent = getIntent();
        if (intent != null) {
            pageId = intent.getLongExtra(AppHelper.decodeString("", ""), -1L);
            PdfHistoryData history = ImageListHolder.getInstance(this).getFirstListener();
            if (history != null && history.recordId != 0)
                pageId = history.recordId;
            openEditor = intent.getBooleanExtra(AppHelper.decodeString("", ""), false);
            multiSelect = intent.getBooleanExtra(AppHelper.decodeString("", ""), false);
            targetMode = intent.getStringExtra(AppHelper.decodeString("", ""));
            maxCount = intent.getIntExtra(AppHelper.decodeString("", ""), -1);
        }
        // After recreation the fragment manager restores the fragment itself, so it is looked up
        // rather than added a second time.
        if (savedInstanceState != null) {
            pickerFragment = (ImagePickerFragment) getSupportFragmentManager().findFragmentById(R.id.pdf_act_picker_image_frag);
        } else {
            ImagePickerFragment fragment = new ImagePickerFragment();
            Bundle args = new Bundle();
            args.putLong(AppHelper.decodeString("", ""), pageId);
            args.putBoolean(AppHelper.decodeString("", ""), openEditor);
            args.putBoolean(AppHelper.decodeString("", ""), multiSelect);
            fragment.setArguments(args);
            pickerFragment = fragment;
            // 加载ImagePickerFragment
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.pdf_act_picker_image_frag, pickerFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The key is consumed only when handleBackPress showed the dialog. Otherwise
            // super.onKeyDown still handles it.
            if (this.handleBackPress()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (pickerFragment != null) {

            // Each time the window regains focus, a ViewUpdateRunnable(fragment, 4) runs on the
            // fragment's handler after 300 ms, skipped when that handler is null.
            if (hasFocus) {
                Handler fragmentHandler = pickerFragment.handler;
                if (fragmentHandler != null) {
                    fragmentHandler.postDelayed(new ViewUpdateRunnable(pickerFragment, 4), 300L);
                }
            }
        }
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_i2_picker_image;
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        AppUtils2.log2(pickerTag, AppHelper.decodeString("", ""));
        // Releases whatever the ad manager holds under pickerTag.
        FullAdManager.getInstance().release(pickerTag);
    }

    public final boolean handleBackPress() {
        // A non-empty selection in the matching target mode turns on the confirmation dialog.
        if (TextUtils.equals(targetMode, AppHelper.decodeString("", ""))) {
            if (pickerFragment != null) {
                ArrayList<?> selectedItems = pickerFragment.selectedImages;
                if (selectedItems != null && !selectedItems.isEmpty()) {
                    pendingConfirm = true;
                }
            }
        }

        if (pendingConfirm) {
            ActivityListener dialogData = new ActivityListener();

            dialogData.title = getResources().getString(2131886316);
            dialogData.message = getResources().getString(2131886317);
            dialogData.confirmText = getResources().getString(2131886152);
            dialogData.cancelText = getResources().getString(2131886381);
            DialogManager.showDialog(this, dialogData, new SecondTipsDialog.SecondTipsListener() {
                @Override
                public void onConfirm() {
                    // Confirming clears the ask-info folder, closes the dialog and then shows the
                    // ad with pickListener registered, so navigation continues from the ad
                    // callback. Cancelling leaves the user on this screen.
                    FileHelper.getInstance().clearAskInfoDir();
                    DialogManager.dismissCurrent();
                    FullAdManager adManager = FullAdManager.getInstance();
                    adManager.callback = pickListener;
                    adManager.listenerKey = AppHelper.decodeString("", "");
                    FullAdManager.getInstance().showFullAd(I2PickerImageActivity.this, 2);
                }

                @Override
                public void onCancel() {
                    // nothing to do
                }
            });
            return true;
        } else {
            // Without a pending confirmation, the same cleanup and ad run at once. The method
            // returns false so the back key still reaches super.
            FileHelper.getInstance().clearAskInfoDir();
            FullAdManager adManager = FullAdManager.getInstance();
            adManager.callback = pickListener;
            adManager.listenerKey = pickerTag;
            FullAdManager.getInstance().showFullAd(this, 2);
            return false;
        }
    }

    /**
     * Navigation happens when loading turns false, or 300 ms after reset through the handler
     * field. setEditable is ignored.
     */
    public final ProgressCallback pickListener = new ProgressCallback() {
        @Override
        public void setLoading(boolean loading) {
            if (!loading) {
                I2PickerImageActivity.navigateNext(I2PickerImageActivity.this);
            }
        }

        @Override
        public void setEditable(boolean editable) {

        }

        @Override
        public void reset() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    I2PickerImageActivity.navigateNext(I2PickerImageActivity.this);
                }
            }, 300L);
        }
    };

    public static void navigateNext(I2PickerImageActivity activity) {
        // In editor mode a copy of SelectionHolder.selectedFolders is taken. If it is empty, the
        // activity just finishes.
        if (activity.openEditor) {
            ArrayList<?> items = new ArrayList<>(SelectionHolder.selectedFolders);
            if (items.size() > 0) {
                Intent intent = new Intent(activity, I2EdgeImageActivity.class);
                intent.putExtra(AppHelper.decodeString("", ""), true);
                intent.putExtra(AppHelper.decodeString("", ""), activity.pageId);
                intent.putExtra(AppHelper.decodeString("", ""), false);
                intent.putExtra(AppHelper.decodeString("", ""), true);
                // The selection size is passed under two keys, followed by a 0.
                intent.putExtra(AppHelper.decodeString("", ""), items.size());
                intent.putExtra(AppHelper.decodeString("", ""), items.size());
                intent.putExtra(AppHelper.decodeString("", ""), 0);
                activity.startActivity(intent);
                activity.finish();
            } else {
                activity.finish();
            }
        } else {
            // In the matching target mode the page list opens with the page id and maxCount, and
            // this activity is not finished. In any other mode it only finishes.
            if (TextUtils.equals(activity.targetMode, AppHelper.decodeString("", ""))) {
                Intent intent = new Intent(activity, I2PageListActivity.class);
                intent.putExtra(AppHelper.decodeString("", ""), activity.pageId);
                intent.putExtra(AppHelper.decodeString("", ""), activity.maxCount);
                activity.startActivity(intent);
            } else {
                activity.finish();
            }
        }
    }
}

/*
 * Bottom-anchored rename dialog for the image being edited. onCreate fills the field with
 * FileUtil.fileNameOf(originalName), selects it, filters input through FileNameFilter, and wires
 * the clear, cancel, rename, text-change and Done handlers. confirmRename builds a final name by
 * appending a suffix chosen from the typed text's part after the last dot. When that name differs
 * from originalName, it records the name on the editor's ImageItem and has the edit view save the
 * current image to a timestamped file, with BitmapLoadCallback receiving the result. dismiss hides
 * the soft keyboard before closing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.imgtopdf.editimage.myview.EditImageView;
import androidx.appcompat.imgtopdf.pdfeditor.TransportBridge;
import androidx.appcompat.widget.AppCompatEditText;

import app.crop2.AppUtil;
import app.crop2.ImageItem;
import app.editimage.callbacks.BitmapLoadCallback;
import app.editimage.callbacks.EditActivityCallback;
import app.util.AppHelper;
import app.util2.FileNameFilter;
import app.util2.FileUtil;
import app.util2.PermissionUtils;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;

import java.io.File;

public final class RenameDialog extends Dialog implements DialogInterface.OnShowListener {
    public final Context context;
    public final RenameListener listener;
    /**
     * Caller-supplied name. It is used to prefill the field, as the source of the fallback
     * extension, and for the equality check in confirmRename.
     */
    public final String originalName;
    public AppCompatEditText editText;
    public final boolean cancelable;
    public final boolean canceledOnTouchOutside;

    /**
     * The listener arrives typed as EditActivityCallback; confirmRename casts it back to reach the
     * editing activity and its edit view.
     */
    public RenameDialog(final Context context, final String originalName, final EditActivityCallback listener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.cancelable = false;
        this.canceledOnTouchOutside = true;
        this.originalName = originalName;
        this.listener = listener;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_itp_rename_file);
        this.setCancelable(this.cancelable);
        this.setOnShowListener(this);
        this.setCanceledOnTouchOutside(this.canceledOnTouchOutside);
        final Window window = this.getWindow();
        // Full width, height sized to content, anchored at the bottom. ADJUST_RESIZE lets the
        // window shrink above the keyboard instead of being covered. The edited attributes take
        // effect only when written back with setAttributes.
        window.setGravity(Gravity.BOTTOM);
        final WindowManager.LayoutParams layoutParam = window.getAttributes();
        layoutParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setAttributes(layoutParam);
        this.editText = findViewById(R.id.dia_rename_file_et);
        final String originalName = FileUtil.fileNameOf(this.originalName);
        this.editText.setText(originalName);
        this.editText.setFocusable(true);
        this.editText.setFocusableInTouchMode(true);
        this.editText.requestFocus();
        final InputFilter[] filters = new InputFilter[]{new FileNameFilter()};
        this.editText.setFilters(filters);
        // Selecting the whole name lets the first keystroke replace it; an empty field skips this,
        // since there is nothing to select.
        if (!TextUtils.isEmpty(this.editText.getText().toString())) {
            this.editText.setSelection(0, this.editText.getText().length());
        }

        final View clearText = findViewById(R.id.dia_rename_file_clear);
        clearText.setOnClickListener(new ClearTextClickListener3(this));
        final View btnCancle = findViewById(R.id.dia_rename_file_cancle);
        final View btnRename = findViewById(R.id.dia_rename_file_ok);
        btnCancle.setOnClickListener(new CancelClickListener6(this));
        btnRename.setOnClickListener(new DismissActionClickListener(this));
        editText.addTextChangedListener(new ReplaceTextWatcher(this));
        editText.setOnEditorActionListener(new DoneActionListener(this));
    }

    @Override
    public final void onShow(final DialogInterface dialog) {
        // Runs the storage permission check each time the dialog appears. The cast requires the
        // constructor's context to be an Activity, otherwise it throws ClassCastException.
        PermissionUtils.checkStoragePermission((android.app.Activity) this.context);
    }

    @Override
    public final void dismiss() {
        // Hides the keyboard using the edit text's window token before the window goes away. The
        // call is skipped when the manager reports no active input.
        final InputMethodManager inputManager = (InputMethodManager) this.editText.getContext().getSystemService(AppHelper.decodeString("", ""));
        if (inputManager != null && inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(this.editText.getApplicationWindowToken(), 0);
        }

        super.dismiss();
    }

    /**
     * Does nothing when the trimmed text is empty or the built name equals originalName. It never
     * dismisses the dialog itself (DoneActionListener does that after calling it), and save errors
     * are only printed.
     */
    public final void confirmRename() {
        String fileName = this.editText.getText().toString().trim();
        if (!TextUtils.isEmpty(fileName)) {
            final String originalName = this.originalName;

            // The text after the last dot, or the whole name when there is no dot: "scan.jpg"
            // gives "jpg", while "scan" gives "scan".
            String extension = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".") + 1) : fileName;
            // Three branches pick the suffix. If the extension lacks the decoded marker, a decoded
            // separator plus the original name's own extension is appended; the whole original
            // name is used when it has no dot. Otherwise one of two decoded pairs is appended,
            // depending on whether the extension equals a decoded value.
            if (!extension.contains(AppHelper.decodeString("", ""))) {
                fileName = TransportBridge.newBuilder(fileName).append(AppHelper.decodeString("", ""))
                        .append(originalName != null && originalName.contains(".") ? originalName.substring(originalName.lastIndexOf(".") + 1) : originalName).toString();
            } else if (!AppHelper.decodeString("", "").equals(extension)) {
                fileName = TransportBridge.newBuilder(fileName).append(AppHelper.decodeString("", "")).append(AppHelper.decodeString("", "")).toString();
            } else {
                fileName = TransportBridge.newBuilder(fileName).append(AppHelper.decodeString("", "")).append(AppHelper.decodeString("", "")).toString();
            }

            // Compared against the full originalName, so input that builds back to exactly that
            // name starts no save.
            if (!TextUtils.equals(originalName, fileName)) {
                final String finalFileName = fileName;
                if (this.listener != null) {
                    final EditActivityCallback editActivityCallback = ((EditActivityCallback) this.listener);
                    I2EditImageActivity editImageActivity = editActivityCallback.activity;
                    try {
                        AppHelper.decodeString("", "");
                        AppHelper.decodeString("", "");
                        ImageItem imageItem = editImageActivity.imageItem;
                        // The name is stored before saving starts, so it stays changed even if
                        // saveImage throws.
                        imageItem.name = finalFileName;
                        String startPath = imageItem.path;
                        String endPath = imageItem.endPath;
                        // Prefers endPath when it is non-empty and exists on disk, else the start
                        // path; a deleted endPath file falls back to path.
                        String path = !TextUtils.isEmpty(endPath) && new File(endPath).exists() ? endPath : startPath;
                        // The edit view's own input path, when non-empty, takes priority over
                        // both.
                        String inputPath = !TextUtils.isEmpty(editImageActivity.editView.getImageInputPath()) ? editImageActivity.editView.getImageInputPath() : path;
                        // The current bitmap is captured now and handed to BitmapLoadCallback
                        // together with the new name.
                        Bitmap editBitmap = editImageActivity.editView.getImageBitmap();
                        EditImageView paintView = editImageActivity.editView;
                        Uri input = Uri.fromFile(new File(inputPath));
                        AppUtil.getInstance();
                        String outputDir = AppUtil.getOutputDir();
                        // Decoded prefix, current milliseconds, decoded separator, then the new
                        // name. Saves made in different milliseconds get different files inside
                        // AppUtil.getOutputDir().
                        String outputName = AppHelper.decodeString("", "") + System.currentTimeMillis()
                                + AppHelper.decodeString("", "") + finalFileName;
                        paintView.saveImage(input, Uri.fromFile(new File(outputDir, outputName)), new BitmapLoadCallback(editActivityCallback, finalFileName, editBitmap));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Declares no methods; the field typed with it is cast to EditActivityCallback before any use.
     */
    public interface RenameListener {
    }
}

/*
 * A bottom-sheet dialog for renaming a PDF history entry. The constructor derives the editable
 * name from the entry, and onCreate sizes the window and wires the input and its listeners.
 * confirmRename, also reached through submit, checks the new name against the files in the entry's
 * folder. A free name is written into the preview activity's title and record, and a
 * PreviewSendTask is posted on the EventBus; a taken name only reveals a warning row. dismiss
 * hides the keyboard before closing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import app.callbacks3.PreviewSendTask;
import app.crop2.AppUtil;
import app.crop2.CacheManager;
import org.greenrobot.eventbus.EventBus;
import app.history2.PdfHistoryData;
import app.util.AppHelper;
import app.util2.FileNameFilter;
import app.util2.FileUtil;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PDFPreviewActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.PdfPreviewCallback;

import java.io.File;

public final class RenameFileDialog extends Dialog implements SearchHandler {
    public final Context context;
    public final boolean cancelable;
    public final boolean canceledOnTouchOutside;

    public final PdfHistoryData fileItem;
    public final RenameFileHost callback;
    public AppCompatEditText nameInput;
    public String fileName;
    public LinearLayout nameExistsLayout;

    public RenameFileDialog(Context context, final PdfHistoryData file, PdfPreviewCallback listener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        cancelable = false;
        canceledOnTouchOutside = true;
        this.fileItem = file;
        this.fileName = file.pdfName;
        // An empty stored name is kept as is; otherwise a name ending in the suffix returned by
        // AppHelper.decodeString is passed through FileUtil.fileNameOf before it is shown.
        if (!TextUtils.isEmpty(this.fileName)) {
            String fileName = this.fileName;
            if (fileName.endsWith(AppHelper.decodeString("", ""))) {
                this.fileName = FileUtil.fileNameOf(fileName);
            }
        }
        // callback is declared as a RenameFileHost but is always given a PdfPreviewCallback, which
        // confirmRename casts it back to.
        this.callback = listener;
    }

    public interface RenameFileHost {
    }

    @Override
    public void submit() {
        confirmRename();
    }

    public final void confirmRename() {
        String newName = nameInput.getText().toString().trim();
        // Blank or whitespace-only input does nothing and leaves the dialog open.
        if (!TextUtils.isEmpty(newName)) {
            if (newName.endsWith(AppHelper.decodeString("", ""))) {
                newName = FileUtil.fileNameOf(newName);
            }
            // An unchanged name just closes the dialog, with no file check and no event.
            if (!TextUtils.equals(fileName, newName)) {
                String dir = FileUtil.parentPath(fileItem.path);
                // If the entry's path yields no parent folder, the public image directory from
                // CacheManager is used instead.
                if (TextUtils.isEmpty(dir)) {
                    CacheManager.getInstance();
                    dir = CacheManager.getPublicImageDir();
                }
                // The candidate path joins folder, separator, the new name and two decoded
                // suffixes, and whether that file exists decides the branch.
                String path = new StringBuilder(dir).append(File.separator).append(newName)
                        .append(AppHelper.decodeString("", "")).append(AppHelper.decodeString("", "")).toString();
                if (new File(path).exists()) {
                    // a file with this name already exists in the target folder
                    nameExistsLayout.setVisibility(View.VISIBLE);
                } else {
                    PdfPreviewCallback previewCallback = (PdfPreviewCallback) callback;
                    AppHelper.decodeString("", "");
                    AppHelper.decodeString("", "");
                    // The new name goes into both the preview activity's title text and its
                    // record's pdfName before the PreviewSendTask is posted.
                    I2PDFPreviewActivity activity = previewCallback.activity;
                    activity.fileNameText.setText(newName);
                    activity.pdfInfo.record.pdfName = newName;
                    EventBus.getDefault().post(new PreviewSendTask(activity));
                    dismiss();
                }
            } else {
                dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        // nameInput is assigned only in onCreate, so this relies on the dialog having been
        // created.
        InputMethodManager imm = (InputMethodManager) nameInput.getContext()
                .getSystemService(AppHelper.decodeString("", ""));
        // The keyboard is hidden only when an InputMethodManager was found and is active.
        if (imm != null && imm.isActive()) {
            imm.hideSoftInputFromWindow(nameInput.getApplicationWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_itp_rename_file);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        final Window window = getWindow();
        // Gravity 80 is Gravity.BOTTOM, and width -1 (MATCH_PARENT) with height -2 (WRAP_CONTENT)
        // spans the screen width at the bottom. Soft input mode 16 (SOFT_INPUT_ADJUST_RESIZE)
        // resizes the dialog above the keyboard.
        window.setGravity(80);
        final WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = -1;
        attributes.height = -2;
        window.setAttributes(attributes);
        window.setSoftInputMode(16);
        (this.nameInput = findViewById(R.id.dia_rename_file_et)).setText(this.fileName);
        this.nameInput.setFocusable(true);
        this.nameInput.setFocusableInTouchMode(true);
        this.nameInput.requestFocus();
        this.nameExistsLayout = (LinearLayout) this.findViewById(R.id.lly_name_exists);
        final InputFilter[] filters2 = new InputFilter[1];
        filters2[0] = new FileNameFilter();
        this.nameInput.setFilters(filters2);
        // Selecting the whole prefilled name lets the first keystroke replace it.
        if (!TextUtils.isEmpty(this.nameInput.getText().toString())) {
            this.nameInput.setSelection(0, this.nameInput.getText().length());
        }
        ((AppCompatImageView) this.findViewById(R.id.dia_rename_file_clear)).setOnClickListener((View.OnClickListener) new ClearTextClickListener(this));
        final View viewById = this.findViewById(R.id.dia_rename_file_cancle);
        final View viewById2 = this.findViewById(R.id.dia_rename_file_ok);
        ((TextView) viewById).setOnClickListener((View.OnClickListener) new DismissClickListener(this));
        ((TextView) viewById2).setOnClickListener((View.OnClickListener) new CancelClickListener(this));
        // Every listener here receives this dialog instance, not a separate view reference.
        this.nameInput.addTextChangedListener(new RenameTextWatcher(this));
        this.nameInput.setOnEditorActionListener((TextView.OnEditorActionListener) new EditorDoneListener(this));
        AppUtil.showKeyboard(this.getContext());
    }
}

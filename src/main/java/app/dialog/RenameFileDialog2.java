/*
 * Bottom-anchored dialog that renames a PDF history entry. The user edits the name in nameInput,
 * and renameFile rejects empty or unchanged names and any name whose target already exists. For
 * pending entries it only reports the new name; otherwise it renames the real file with
 * File.renameTo and, if that fails, through a DocumentFile. A successful rename updates
 * FileIndexManager's lower-cased name set, has CacheManager scan both paths and reports the
 * destination, while a failed rename triggers onPasswordRequested after a short delay. dismiss
 * hides the soft keyboard before closing.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import java.io.File;
import java.util.HashSet;

import util2.LogUtil;
import app.crop2.AppUtil;
import app.crop2.CacheManager;
import app.fileindex.FileIndexManager;
import app.history2.PdfHistoryData;
import app.util.AppHelper;
import app.util2.AppUtils2;
import app.util2.FileNameFilter;
import app.util2.FileUtil;
import app.util2.LogUtils;
import app.util2.TreeUriHelper;
import androidx.documentfile.provider.DocumentFile;
import app.util2.PermissionUtils;
public final class RenameFileDialog2 extends Dialog implements DialogInterface.OnShowListener {

    public final Context context;

    public final PdfHistoryData item;
    public final RenameListener listener;

    /**
     * Assigned in onCreate; renameFile and dismiss both read it, so neither may run before the
     * dialog has been created.
     */
    public AppCompatEditText nameInput;
    /**
     * Name-taken warning; it is made visible on a clash, and the dialog then stays open for
     * another try.
     */
    public LinearLayout nameExistsLayout;

    public final boolean cancelable = false;

    public final boolean canceledOnTouchOutside = true;

    public RenameFileDialog2(
            Context context, PdfHistoryData item,
            RenameListener listener
    ) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.item = item;
        this.listener = listener;
        // System bars are hidden on the window at construction time, before onCreate sets the
        // layout.
        Window window = getWindow();
        if (window != null) AppHelper.hideSystemBars(window);
    }


    /**
     * Reads the trimmed name and then does one of three things: closes without renaming, stays
     * open with the name-taken warning, or performs the rename and reports the result to listener
     * before closing. Example: with pdfName "report", typing " report " trims to "report" and just
     * closes, while a name whose target file already exists leaves the dialog open.
     */
    public void renameFile() {
        String newName = nameInput.getText().toString().trim();
        // An empty or all-space entry closes the dialog without renaming anything.
        if (TextUtils.isEmpty(newName)) {
            dismiss();
            return;
        }
        // TextUtils.equals is case-sensitive, so changing only the letter case continues to the
        // rename path.
        if (TextUtils.equals(item.pdfName, newName)) {
            dismiss();
            return;
        }
        String parentPath = FileUtil.parentPath(item.path);
        // An entry with no parent directory uses CacheManager's public image directory for the
        // existence check below.
        if (TextUtils.isEmpty(parentPath)) {
            CacheManager.getInstance();
            parentPath = CacheManager.getPublicImageDir();
        }
        String newPath = parentPath + File.separator + newName + AppHelper.decodeString("", "")
                + AppHelper.decodeString("", "");
        LogUtils.logDebug(AppHelper.decodeString("", "") + newPath);
        File newFile = new File(newPath);
        // When a file already exists there, the warning is shown and the method returns without
        // dismissing, so the user can pick another name.
        boolean exists = newFile.exists();
        if (exists) {
            nameExistsLayout.setVisibility(View.VISIBLE);
            return;
        }
        boolean renameSuccess;
        // Pending entries are not renamed on disk; the listener receives the new name with an
        // empty path, and the dialog then closes.
        if (item.isPending()) {
            listener.onRenamed(newName, "");
        } else {
            // A match from AppUtil.findFileByPath also counts as a clash and keeps the dialog
            // open.
            if (AppUtil.findFileByPath(context, newPath) != null) {
                nameExistsLayout.setVisibility(View.VISIBLE);
                return;
            }
            String fileName = newName + AppHelper.decodeString("", "") + AppHelper.decodeString("", "");
            // The destination is built from item.path's own parent, not from the fallback
            // directory used for the first check.
            String destination = FileUtil.parentPath(item.path) + File.separator + fileName;

            // A null path or parent leaves renameSuccess false, which leads to the delayed
            // onPasswordRequested call.
            if (item.path == null || destination == null) {
                renameSuccess = false;
            } else {
                File oldFile = new File(item.path);
                File newFile2 = new File(destination);
                renameSuccess = oldFile.renameTo(newFile2);
                LogUtil.logResult("renameFile>>>>File.renameTo->renameResult : " , renameSuccess ,"FileUtil->");
                // When File.renameTo fails, the rename is retried on the DocumentFile that
                // TreeUriHelper finds for the old file; if none is found or renameTo throws,
                // renameSuccess stays false.
                if (!renameSuccess) {
                    FileIndexManager.getInstance(context);
                    DocumentFile documentFile1 = TreeUriHelper.findDocument(context, oldFile, false, false);
                    if (documentFile1 != null) {
                        try {
                            renameSuccess = documentFile1.renameTo(newFile2.getName());
                            AppUtils2.log2("FileUtil->","renameFile>>>>DocumentFile.renameTo->renameResult : " + renameSuccess);
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppUtils2.log2("FileUtil->","renameFile>>>>e.msg : " + e.getMessage());
                        }
                    }
                }
            }
            AppUtils2.log2("TestLog>>", AppHelper.decodeString("", "") + renameSuccess);
            // Success case: the name set records the old path and drops the destination, both
            // keyed lower-case, so "/Docs/Old" and "/docs/old" are one entry; the listener then
            // receives the new name and the full destination.
            if (renameSuccess) {
                FileIndexManager indexManager = FileIndexManager.getInstance(context);
                String oldPath = item.path;
                String lowerCaseOldPath = oldPath.toLowerCase();
                HashSet<String> set = indexManager.historyNameSet;
                if(!set.contains(lowerCaseOldPath)){
                    set.add(lowerCaseOldPath);
                }
                String lowercaseDestination = destination.toLowerCase();
                if (set.contains(lowercaseDestination)){
                    set.remove(lowercaseDestination);
                }
                // Both paths are scanned so the index learns that the old file is gone and the new
                // one exists.
                CacheManager.getInstance().scanFiles(
                        indexManager.context,
                        new String[]{oldPath, destination});
                listener.onRenamed(newName, destination);
            } else {
                // The failure callback is posted on nameInput and runs 350 ms later, after the
                // dismiss below has already closed the dialog.
                nameInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onPasswordRequested(item);
                        }

                    }
                }, 350);

            }
        }
        // Reached on every path except the two name-clash returns.
        dismiss();
    }


    /**
     * Receives the rename outcome: onRenamed with the new name and path (an empty path for pending
     * entries), or onPasswordRequested with the entry when the rename failed.
     */
    public interface RenameListener {
        void onRenamed(String newName, String newPath);

        void onPasswordRequested(PdfHistoryData item);
    }

    /**
     * Hides the soft keyboard from nameInput's window when the input method manager is active,
     * then closes; nameInput has to be set already, so dismissing before onCreate throws.
     */
    @Override
    public void dismiss() {
        Context ct = nameInput.getContext();
        InputMethodManager methodManager = (InputMethodManager) ct.getSystemService(AppHelper.decodeString("", ""));
        if (methodManager != null) {
            if (methodManager.isActive())
                methodManager.hideSoftInputFromWindow(nameInput.getApplicationWindowToken(), 0);
        }
        super.dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_itp_rename_file);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        // 获取Dialog窗口
        Window window = getWindow();
        // Full-width, content-height window pinned to the bottom; ADJUST_RESIZE makes the keyboard
        // resize the window instead of covering the field.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        AppCompatEditText dia_rename_file_et = findViewById(R.id.dia_rename_file_et);
        nameInput=dia_rename_file_et;
        // Prefilled with the current name; the whole-text selection below highlights it, so typing
        // replaces it.
        nameInput
                .setText(item.pdfName);

        nameExistsLayout = findViewById(R.id.lly_name_exists);
        AppCompatEditText editText = dia_rename_file_et;
        // Focus errors are ignored; the dialog still works without initial focus.
        try {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
        } catch (Exception ignore) {
        }
        // Selecting only when there is text avoids a selection on an empty field.
        if (!TextUtils.isEmpty(dia_rename_file_et.getText().toString()))
            dia_rename_file_et.setSelection(0, dia_rename_file_et.getText().length());
        AppCompatImageView imageView = findViewById(R.id.dia_rename_file_clear);
        imageView.setOnClickListener(new  ClearTextClickListener2(this, imageView));
        InputFilter filter = new FileNameFilter();
        // setFilters replaces any earlier filters, so FileNameFilter is the only input filter on
        // the field.
        nameInput.setFilters(new InputFilter[]{filter});
        nameInput.addTextChangedListener(new SearchTextWatcher(this, imageView));
        TextView cancelTextView = findViewById(R.id.dia_rename_file_cancle);
        TextView okTextView = findViewById(R.id.dia_rename_file_ok);
        cancelTextView.setOnClickListener(new  CloseClickListener2(this));
        okTextView.setOnClickListener(new   ClearClickListener(this));
        EditorActionListener2 listener = new  EditorActionListener2(this);
        nameInput.setOnEditorActionListener(listener);
        setOnShowListener(this);
    }

    /**
     * Runs the storage permission check each time the dialog is shown; context must be an
     * Activity, or this cast throws ClassCastException.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        PermissionUtils.checkStoragePermission((android.app.Activity) context);
    }
}

/*
 * Copies the crash log file into a folder under the shared Documents directory when tapped, then
 * toasts where the copy went; without storage access it only shows a toast.
 */
package app.debug;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import app.fileio.FileCopy;
import app.permission.StoragePermissions;
import app.util.AppHelper;
import app.util2.FileUtil;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application;

import java.io.File;

public final class ExportCrashLogClickListener implements View.OnClickListener {

    public final DebugConfigFragment fragment;

    public ExportCrashLogClickListener(DebugConfigFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!StoragePermissions.hasStorageAccess(this.fragment.requireActivity())) {
            Toast.makeText(this.fragment.requireActivity(), AppHelper.decodeString("", ""), Toast.LENGTH_SHORT).show();
            return;
        }
        // The export folder is a subfolder of the public Documents directory named by a decoded
        // string, and the exported file inside it also has a decoded name.
        String externalPublicDirStr = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS) + File.separator + AppHelper.decodeString("", "") + File.separator;
        File exportCrashLogFile = new File(externalPublicDirStr, AppHelper.decodeString("", ""));
        File exportCrashLogDir = new File(externalPublicDirStr);
        // mkdirs also creates any missing parent folders.
        if (!exportCrashLogDir.exists()) {
            exportCrashLogDir.mkdirs();
        }
        // Remove a previous export, or create the target file
        if (exportCrashLogFile.exists()) {
            exportCrashLogFile.delete();
        } else {
            try {
                exportCrashLogFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The crash log is read from FileUtil.getCrashDir() joined with a file name from a string
        // resource; at this point the target is either absent or a newly created empty file.
        FileCopy.copyFile(
                new File(new StringBuilder(FileUtil.getCrashDir())
                        .append(File.separator)
                        .append(I2Application.getAppContext().getString(2131886842))
                        .toString()),
                exportCrashLogFile);
        // The toast ends with the target's absolute path so the user can find the copy.
        Toast.makeText(this.fragment.requireActivity(), AppHelper.decodeString("", "") + exportCrashLogFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
    }
}

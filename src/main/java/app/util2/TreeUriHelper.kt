/*
 * Decides whether a path on the removable SD card needs a granted document tree, keeps that tree's
 * URI string in settings under "tree_uri_img2reader", and resolves files to DocumentFile entries
 * under it. The SD root always comes from AppUtils.StorageHelper.getRemovableStoragePath, called
 * afresh on each use. needsTreeUriPermission clears the stored URI once its persisted grant is
 * gone, after which findDocument returns null until saveTreeUri stores a new one.
 */
package app.util2

import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.DocumentsContract
import settings.AppSettings as SettingsStore
import java.io.File
import androidx.documentfile.provider.DocumentFile as DocFile

class TreeUriHelper(@JvmField val context: Context) {

    fun getSdCardRoot(): String {
        return if (context != null) {
            AppUtils.StorageHelper.getRemovableStoragePath(context)
                ?: ""
        } else {
            ""
        }
    }

    /**
     * A plain string prefix test, and false when no removable volume is found.
     */
    fun isUnderSdCardRoot(path: String): Boolean = getSdCardRoot().isNotEmpty() && path.startsWith(getSdCardRoot())
    /**
     * True when the removable root is the same path, ignoring case, as the primary external
     * storage directory.
     */
    fun isSdCardRootExternal(): Boolean = getSdCardRoot().isNotEmpty() && Environment.getExternalStorageDirectory().absolutePath.equals(getSdCardRoot(), ignoreCase = true)

    fun needsTreeUriPermission(path: String): Boolean {
        // Below API 30 a path on the removable SD card needs a granted tree URI
        if (Build.VERSION.SDK_INT < 30 && isUnderSdCardRoot(path) && !isSdCardRootExternal()) {
            val savedTreeUriString = SettingsStore.getInstance(context).prefs?.getString("tree_uri_img2reader", "") ?: ""
            // Forget the saved tree URI once its permission is no longer held
            val persistedPermission = context.contentResolver.persistedUriPermissions.any { it.uri.toString() == savedTreeUriString }
            if (!persistedPermission) {
                saveTreeUri("")
            }
            if (!persistedPermission) return true
        }
        return false
    }

    fun saveTreeUri(treeUriString: String) {
        SettingsStore.getInstance(context).prefs?.edit()?.putString("tree_uri_img2reader", treeUriString)?.commit()
    }

    companion object {
        @JvmStatic
        fun findDocument(context: Context, sourceFile: File, isDirectory: Boolean, canCreate: Boolean): DocFile? {
            val treeUriString = SettingsStore.getInstance(context).prefs?.getString("tree_uri_img2reader", "") ?: ""
            val treeUri = if (treeUriString.isNotEmpty()) Uri.parse(treeUriString) else null
            if (treeUri == null) return null
            var res: DocFile? = DocFile.fromTreeUri(context, treeUri)
            val sdRoot = AppUtils.StorageHelper.getRemovableStoragePath(context) ?: return null
            val subFolderPath = if (sourceFile.path.indexOf(sdRoot) != -1) sourceFile.absolutePath.substring(sdRoot.length) else return null
            var subFolderPathFixed = subFolderPath
            if (subFolderPathFixed.startsWith(File.separator)) {
                subFolderPathFixed = subFolderPathFixed.substring(1)
            }
            val subFolders = subFolderPathFixed.split("/").toTypedArray()
            for (i in subFolders.indices) {
                // Exact name first, then a case-insensitive match
                val matchFile = res?.listFiles()?.firstOrNull { subFolders[i] == it.name }
                    ?: res?.listFiles()?.firstOrNull { it != null && subFolders[i].equals(it.name, ignoreCase = true) }
                if (matchFile != null) {
                    res = matchFile
                } else {
                    // A missing middle folder is created only when canCreate is set; a missing
                    // last segment becomes a directory whatever canCreate says, or a file of type
                    // "pdf" only when canCreate is set, else null.
                    if (i < subFolders.size - 1) {
                        if (!canCreate) return null
                        res = res?.createDirectory(subFolders[i])
                    } else {
                        if (isDirectory) {
                            res = res?.createDirectory(subFolders[i])
                        } else {
                            try {
                                res = if (canCreate) res?.createFile("pdf", subFolders[i]) else null
                            } catch (ignore: Exception) {
                                // the parent document is returned when the file can't be created
                            }
                        }
                    }
                }
            }
            return res
        }

        /**
         * True for an external storage documents tree whose document id ends in a colon and is
         * neither primary nor home.
         */
        fun isSdCardTreeUri(uri: Uri): Boolean {
            if ("com.android.externalstorage.documents" == uri.authority) {
                val id = DocumentsContract.getTreeDocumentId(uri)
                if (id.endsWith(":")) {
                    AppUtils2.log2("SdStorage", "DocumentsContract.getTreeDocumentId(uri):" + DocumentsContract.getTreeDocumentId(uri))
                    return !isPrimaryUri(uri)
                }
            }
            return false
        }

        private fun isPrimaryUri(uri: Uri): Boolean {
            return if ("com.android.externalstorage.documents" == uri.authority) {
                if (DocumentsContract.getTreeDocumentId(uri).contains("primary")) {
                    return true
                }
                return DocumentsContract.getTreeDocumentId(uri).contains("home:")
            } else
                false
        }
    }
}

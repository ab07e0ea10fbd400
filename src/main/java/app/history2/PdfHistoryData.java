/*
 * Holds one PDF history record: its file location, password state, build settings, sort and
 * display options, progress and spare columns. An instance initializer sets defaults before the
 * empty constructor body, such as sort type 2, quality 100 and layout mode 1. equals compares a
 * fixed set of identity, file and setting fields, and hashCode hashes a subset of them, so equal
 * records always hash alike. The status values 0 and 1 drive isPending and isCompleted.
 */
package app.history2;

import android.text.TextUtils;

import java.io.File;
import java.util.Objects;

public final class PdfHistoryData {
    public long accessTime;
    public String author;
    public boolean autoCrop;
    public boolean autoRotate;
    public String cachePath;
    public long createdTime;
    public int errorCode;
    public String extraText;
    public boolean hasImageFromCamera;
    public boolean havePassword;
    public String importImages;
    public String keywords;
    public long lastUsedTime;
    public boolean isDeleted;
    public boolean grayscale;
    public int layoutMode;
    public long modifiedDate;
    public String password;
    public String path;
    public String pdfName;
    public int priority;
    public boolean isEncrypted;
    public int quality;
    public long recordId;
    public int retryCount;
    public int rotation;
    public boolean showHidden;
    public long size;
    public int status; // 0: pending, 1: completed
    public int typeSort; // loại sort, mặc định 2
    public String subject;
    public long uriId;
    public long date;

    public long recent;

    public long favoriteTime;
    public boolean isFavorite;
    public boolean isSelected;

    public int progress;

    public String title;
    public int extraCount;
    /** The number of pictures the PDF was made from. */
    public int imageCount;
    public int extraFlags;
    public int sortAd;
    public long updatedTime;
    public int viewMode;

    // Columns of pdf_history that only the database layer reads and writes.
    public String pdfCover;
    public int pageOrientation;
    public boolean isParsed;
    public boolean isHaveMargin;
    public int pageSize;
    public boolean newCompress;
    public int pdfType;
    public String otherStrOne, otherStrTwo, otherStrThree, otherStrFour;
    public boolean otherBoolOne, otherBoolTwo, otherBoolThree, otherBoolFour;
    public int otherIntOne, otherIntTwo, otherIntThree, otherIntFour;
    public long otherLongOne, otherLongTwo, otherLongThree, otherLongFour;


    {
        // Runs before every constructor body; most of these values match Java's zero defaults, and
        // only typeSort, sortAd, layoutMode and quality differ from them.
        typeSort = 2;
        sortAd = 12;
        viewMode = 0;
        layoutMode = 1;
        quality = 100;
        rotation = 0;

        autoCrop = false;
        autoRotate = false;
        grayscale = false;
        showHidden = false;
        retryCount = 0;
        errorCode = 0;
        progress = 0;
        priority = 0;
        createdTime = 0L;
        updatedTime = 0L;
        accessTime = 0L;
        lastUsedTime = 0L;
    }

    public PdfHistoryData(
    ) {
    }

    public File getFile() {
        // A null path is replaced with an empty string and kept in the field, so the returned File
        // is never built from null.
        if (path == null) {
            path = "";
        }
        return new File(path);
    }

    public String getPath() {
        return path;
    }

    /** Protected with a password that the app keeps, so a typed password is checked against it. */
    public boolean isLocked() {
        // A flag without a stored non-empty password, or a password without the flag, counts as
        // not locked.
        return havePassword && password != null && !password.isEmpty();
    }

    /** A PDF that is not a file on this device, so it has no size to show and no file to delete. */
    public boolean isExternalFile() {
        // A null or empty path counts as external, and so does a path whose file does not exist.
        return TextUtils.isEmpty(path) || !new File(path).exists();
    }

    public boolean isCompleted() {
        return status == 1;
    }

    public boolean isPending() {
        return status == 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Fields outside this comparison, such as recent, favoriteTime, isFavorite, isSelected and
        // progress, do not affect equality.
        try {
            if (!(o instanceof PdfHistoryData)) return false;
            PdfHistoryData other = (PdfHistoryData) o;
            return this.recordId == other.recordId && this.status == other.status && this.date == other.date && this.uriId == other.uriId && this.modifiedDate == other.modifiedDate && this.size == other.size && this.havePassword == other.havePassword && this.hasImageFromCamera == other.hasImageFromCamera && this.typeSort == other.typeSort && this.sortAd == other.sortAd && TextUtils.equals(this.importImages, other.importImages) && TextUtils.equals(this.pdfName, other.pdfName) && TextUtils.equals(this.path, other.path) && TextUtils.equals(this.password, other.password) && TextUtils.equals(this.cachePath, other.cachePath) && this.viewMode == other.viewMode && this.layoutMode == other.layoutMode && this.isEncrypted == other.isEncrypted && this.isDeleted == other.isDeleted && this.quality == other.quality;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Every field hashed here is also compared in equals, so equal records hash alike;
        // viewMode, layoutMode, isEncrypted, isDeleted and quality are compared but not hashed.
        return Objects.hash(recordId, importImages, pdfName, status, date, uriId, path, modifiedDate, size, havePassword, password, hasImageFromCamera, cachePath, typeSort, sortAd);
    }

    @Override
    public String toString() {
        // Includes recent and the favorite fields, which equals ignores, so two equal records can
        // print differently.
        return "PdfHistoryData{" + "id=" + recordId + ", importImages='" + importImages + '\'' + ", pdfName='" + pdfName + '\'' + ", status=" + status + ", date=" + date + ", uriId=" + uriId + ", path='" + path + '\'' + ", modifiedDate=" + modifiedDate + ", size=" + size + ", isHavePwd=" + havePassword + ", pwd='" + password + '\'' + ", hasImageFromCamere=" + hasImageFromCamera + ", cachePath='" + cachePath + '\'' + ", typeSort=" + typeSort + ", sortAD=" + sortAd + ", recent=" + recent + ", favoriteTime=" + favoriteTime + ", isFavorite=" + isFavorite + '}';
    }
}

/*
 * Serializable record for one picked image or video. It holds identity (id, name, path) plus crop,
 * filter, rotation, size and selection state, which callers set directly through public fields.
 * getContentUri builds a MediaStore URI from the id and the path's MIME type and caches it in
 * oldUri. Equality and hashing use only id, name and path, so edit state never changes which entry
 * an item matches.
 */
package app.crop2;

import android.content.ContentUris;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.Serializable;
import java.net.URLConnection;
import java.util.Objects;

public final class ImageItem implements Serializable {
    public long changeTime;
    public long createTime;
    public String endPath;
    public boolean isEdgeCrop;
    public boolean isFilter;
    public boolean isFromFileManager;
    public int rotation;
    public long size;
    public boolean isLoadFailed = false;
    public boolean isSelected = false;
    /**
     * Cache for getContentUri; a non-empty value set beforehand is returned as is, without
     * recomputing.
     */
    public String oldUri;
    public String mimeType;
    public long imageId;
    public String name;
    public String path;
    public CropData cropData;
    public FilterData filterData;
    public int fromWhere;
    public int imgWidth;
    public int imgHeight;

    public ImageItem() {
    }

    public final String getName() {
        return this.name;
    }

    public final String getContentUri() {
        String mimeTypeFromExtension;
        if (TextUtils.isEmpty(this.oldUri)) {
            String extension = AppUtil.getFileExtension(this.path);
            if (TextUtils.isEmpty(extension)) {
                mimeTypeFromExtension = URLConnection.guessContentTypeFromName(this.path);
            } else {
                mimeTypeFromExtension = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
            }
            this.oldUri = ContentUris.withAppendedId((mimeTypeFromExtension != null && mimeTypeFromExtension.startsWith("video")) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, this.imageId).toString();
        }
        return this.oldUri;
    }

    public final String getPath() {
        return this.path;
    }

    public final int getRotation() {
        return this.rotation;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || ImageItem.class != o.getClass()) {
            return false;
        }
        ImageItem imageItem = (ImageItem) o;
        if (this.imageId != imageItem.imageId || !Objects.equals(this.name, imageItem.name) || !Objects.equals(this.path, imageItem.path)) {
            return false;
        }
        return true;
    }

    public final boolean isSizeInvalid() {
        // True when any of width, height or byte size is zero or negative. A fresh item with its
        // default zeros counts as invalid until all three are filled.
        return this.imgWidth <= 0 || this.imgHeight <= 0 || this.size <= 0;
    }

    public final void setEndPath(String endPath) {
        this.endPath = endPath;
    }

    public final void setFilterData(FilterData filterData) {
        this.filterData = filterData;
    }

    public final void markFilter() {
        this.isFilter = true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares, so equal items always share a hash.
        return Objects.hash(Long.valueOf(this.imageId), this.name, this.path);
    }

    @Override
    public final String toString() {
        // Rotation is printed under the label roteInt, which matters when searching logs.
        return "Image{id=" + this.imageId + ", name='" + this.name + "', path='" + this.path + "', endPath='" + this.endPath + "', oldUri='" + this.oldUri + "', mimeType='" + this.mimeType + "', isLoadFailed=" + this.isLoadFailed + ", isSelected=" + this.isSelected + ", isEdgeCrop=" + this.isEdgeCrop + ", isFilter=" + this.isFilter + ", fromWhere=" + this.fromWhere + ", cropData=" + this.cropData + ", filterData=" + this.filterData + ", createTime=" + this.createTime + ", changeTime=" + this.changeTime + ", size=" + this.size + ", roteInt=" + this.rotation + ", isFromFileManager=" + this.isFromFileManager + ", imgWidth=" + this.imgWidth + ", imgHeight=" + this.imgHeight + '}';
    }

    public ImageItem(String name, String path) {
        // Every item built by this constructor gets the same fixed id, so two of them are equal
        // exactly when their name and path match.
        this.imageId = 100L;
        this.name = name;
        this.path = path;
    }

    /**
     * Takes the full identity plus timestamps; crop, filter, size and dimension fields keep their
     * defaults until set.
     */
    public ImageItem(long imageId, String name, String path, long createTime, long changeTime) {
        this.imageId = imageId;
        this.name = name;
        this.path = path;
        this.createTime = createTime;
        this.changeTime = changeTime;
    }
}

/*
 * Plain holder for one scanned file: name, path, size in bytes, and added and last-modified times;
 * toString prints only name, path and size.
 */
package media.scan;

/**
 * Info of file
 */
public final class FileInfo
{
    public String fileName = null;

    public String filePath = null;

    public long fileSize = 0;

    public long dateAdded = 0;

    public long lastModified = 0;

    @Override
    public String toString()
    {
        String s = "FileInfo{" +
          "fileName=" + fileName +
          "filePath=" + filePath +
          "', mimeType='null" +
          ", fileSize=" + fileSize +
          '}';

        return s;
    }

}

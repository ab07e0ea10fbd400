/*
 * Queries the external media-store files table for rows whose MIME type is the one mapped from the
 * "pdf" extension and whose size is above zero, newest modification first. Each row becomes a
 * FileInfo that is handed to the ScanManager's callback, cast to ScanResultCollector. After the
 * loop, or after any exception, the cursor is closed, the collector's finish is called and the
 * static running flag is cleared, so a caller always learns that the scan ended.
 */
package media.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import app.fileindex.ScanResultCollector;

/**
 * task of scan files
 */
public final class MediaScanTask implements Runnable
{
    private final Context context;
    private final ScanManager manager;

    /**
     * The manager's callback is read each time a result is delivered rather than stored here, so a
     * callback set after construction is still used.
     */
    public MediaScanTask(
      final ScanManager scanManager,
      final Context context)
    {
        this.manager = scanManager;
        this.context = context;
    }


    @Override
    public final void run() {
        Cursor cursor = null;
        try {

            // scan the document file from media provider and convert them into files list
            ContentResolver cr = context.getContentResolver();
            MimeTypeMap mtm = MimeTypeMap.getSingleton();

            String web = mtm.getMimeTypeFromExtension("pdf");
            Uri table = MediaStore.Files.getContentUri("external");
            String[] columns = {
              MediaStore.Files.FileColumns.DATA
              ,MediaStore.Files.FileColumns.DATE_MODIFIED
              ,MediaStore.Files.FileColumns.DATE_ADDED
              ,MediaStore.Files.FileColumns.SIZE,
            };
            // Empty files are filtered both here in the query and again by the size check inside
            // the loop.
            String whereClause =  MediaStore.Files.FileColumns.MIME_TYPE +"=?"+ " AND " + MediaStore.Files.FileColumns.SIZE + " > 0";
            String[] whereArgs = new String[]{web};
            String sortOrder = MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC";

            System.currentTimeMillis();
            cursor = cr.query(table, columns, whereClause, whereArgs, sortOrder);
            System.currentTimeMillis();

            if ( cursor != null )
                {
                    cursor.getCount();

                    int filePathColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                    int dateModifiedColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED);
                    int dateAddedColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED);
                    int fileSizeColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);

                    while ( cursor.moveToNext() )
                        {
                            String path = cursor.getString(filePathColumnIndex);
                            long modified = cursor.getLong(dateModifiedColumnIndex);
                            long added = cursor.getLong(dateAddedColumnIndex);
                            long size = cursor.getLong(fileSizeColumnIndex);


                            // Kept when the path is null or empty.
                            String fileTitle = "unknown.pdf";

                            // skip empty files
                            if ( size <= 0 )
                                continue;

                            // For "/docs/a.pdf", lastIndexOf gives 5, so the title is "a.pdf"; a
                            // path with no slash gives index -1 + 1 = 0, which keeps the whole
                            // path.
                            if ( !TextUtils.isEmpty(path) )
                                fileTitle = path.substring(path.lastIndexOf("/") + 1);

                            FileInfo info = new FileInfo();

                            {
                                if ( TextUtils.isEmpty(fileTitle) || (fileTitle == null) && !TextUtils.isEmpty(path) )
                                {
                                    fileTitle = path.substring(path.lastIndexOf("/") + 1);
                                }
                            }

                            info.fileName = fileTitle;

                            info.filePath = path;
                            info.fileSize = size;
                            // Both dates are converted from seconds to milliseconds, so an added
                            // value of 100 is stored as 100000.
                            info.dateAdded = added * 1000L; // seconds to milliseconds
                            // lastModified is never earlier than dateAdded: with modified 90 and
                            // added 100, it becomes 100000.
                            if ( modified < added )
                                info.lastModified = added * 1000L;
                            else
                                info.lastModified = modified * 1000L;

                            // With no callback, the row is read and then dropped; a callback that
                            // is not a ScanResultCollector makes the cast throw, which ends the
                            // loop through the catch below.
                            if ( null != manager.callback )
                            {
                                ((ScanResultCollector) manager.callback).addFile(info);
                            }
                        }
                }
        }
        catch ( Exception e )
        {
            // Rows already delivered before the exception stay with the collector, and the finally
            // block still reports the end of the scan.
            e.printStackTrace();
        }
        finally
        {
            if ( cursor != null )
                cursor.close();

            if ( null != manager.callback )
            {
                ((ScanResultCollector) manager.callback).finish();
            }

            // The flag is static, so it is cleared for every ScanManager, even when the scan
            // failed.
            ScanManager.running = false;
        }
    }


}

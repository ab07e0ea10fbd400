/*
 * Room update adapter that rewrites every column of an existing pdf_history row from a
 * PdfHistoryData. createQuery yields an UPDATE OR REPLACE whose 44 SET placeholders come first and
 * whose WHERE id placeholder is 45th. bind fills them by position and reads recordId twice, once
 * for the new id and once for the match. Only the row whose id equals recordId changes, and an
 * entity with no matching row updates nothing. Values are bound as in the inserts: nullable text,
 * booleans as 1 or 0, and numbers through bindLong.
 */
package app.history;

import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PdfHistoryUpdate extends EntityDeletionOrUpdateAdapter<PdfHistoryData> {
    /**
     * The base class uses this database to get the compiled update statement that bind fills.
     */
    public PdfHistoryUpdate(AppDataBase appDataBase_Impl) {
        super(appDataBase_Impl);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE matters only if a SET value clashes with a unique constraint. SQLite then
        // deletes the clashing row instead of aborting the update.
        return "UPDATE OR REPLACE `pdf_history` SET `id` = ?,`importImages` = ?,`pdfName` = ?,`status` = ?,`date` = ?,`uriId` = ?,`path` = ?,`modifiedDate` = ?,`size` = ?,`isHavePwd` = ?,`pwd` = ?,`hasImageFromCamere` = ?,`cachePath` = ?,`typeSort` = ?,`sortAD` = ?,`recent` = ?,`favoriteTime` = ?,`isFavorite` = ?,`pageCount` = ?,`pdfCover` = ?,`sourceType` = ?,`pageOrientation` = ?,`isParsed` = ?,`isHaveMargin` = ?,`pageSize` = ?,`quality` = ?,`newCompress` = ?,`pdfType` = ?,`otherStrOne` = ?,`otherStrTwo` = ?,`otherStrThree` = ?,`otherStrFour` = ?,`otherBoolOne` = ?,`otherBoolTwo` = ?,`otherBoolThree` = ?,`otherBoolFour` = ?,`otherIntOne` = ?,`otherIntTwo` = ?,`otherIntThree` = ?,`otherIntFour` = ?,`otherLongOne` = ?,`otherLongTwo` = ?,`otherLongThree` = ?,`otherLongFour` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, PdfHistoryData obj) {
        PdfHistoryData entities = (PdfHistoryData) obj;
        // Position 1 is SET id, and there is no nullif here, so recordId is written as it is. The
        // id stays the same because the WHERE key at position 45 uses the same value. A recordId
        // of 0 only matches a row stored with id 0.
        statement.bindLong(1, entities.recordId);
        String importImages = entities.importImages;
        // Null strings go to bindNull and others to bindString; each nullable text column repeats this.
        if (importImages == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, importImages);
        }
        String pdfName = entities.pdfName;
        if (pdfName == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, pdfName);
        }
        statement.bindLong(4, entities.status);
        statement.bindLong(5, entities.date);
        statement.bindLong(6, entities.uriId);
        String path = entities.path;
        if (path == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, path);
        }
        statement.bindLong(8, entities.modifiedDate);
        statement.bindLong(9, entities.size);
        // isHavePwd takes 1 or 0 from havePassword, and pwd at position 11 may be NULL.
        statement.bindLong(10, entities.havePassword ? 1L : 0L);
        String pwd = entities.password;
        if (pwd == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, pwd);
        }
        statement.bindLong(12, entities.hasImageFromCamera ? 1L : 0L);
        String cachePath = entities.cachePath;
        if (cachePath == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, cachePath);
        }
        statement.bindLong(14, entities.typeSort);
        statement.bindLong(15, entities.sortAd);
        statement.bindLong(16, entities.recent);
        statement.bindLong(17, entities.favoriteTime);
        statement.bindLong(18, entities.isFavorite ? 1L : 0L);
        // Position 19 sets pageCount from extraFlags, and position 21 below sets sourceType from
        // extraCount.
        statement.bindLong(19, entities.extraFlags);
        String pdfCover = entities.pdfCover;
        if (pdfCover == null) {
            statement.bindNull(20);
        } else {
            statement.bindString(20, pdfCover);
        }
        statement.bindLong(21, entities.extraCount);
        statement.bindLong(22, entities.pageOrientation);
        statement.bindLong(23, entities.isParsed ? 1L : 0L);
        statement.bindLong(24, entities.isHaveMargin ? 1L : 0L);
        statement.bindLong(25, entities.pageSize);
        statement.bindLong(26, entities.quality);
        statement.bindLong(27, entities.newCompress ? 1L : 0L);
        statement.bindLong(28, entities.pdfType);
        String otherStrOne = entities.otherStrOne;
        if (otherStrOne == null) {
            statement.bindNull(29);
        } else {
            statement.bindString(29, otherStrOne);
        }
        String otherStrTwo = entities.otherStrTwo;
        if (otherStrTwo == null) {
            statement.bindNull(30);
        } else {
            statement.bindString(30, otherStrTwo);
        }
        String otherStrThree = entities.otherStrThree;
        if (otherStrThree == null) {
            statement.bindNull(31);
        } else {
            statement.bindString(31, otherStrThree);
        }
        String otherStrFour = entities.otherStrFour;
        if (otherStrFour == null) {
            statement.bindNull(32);
        } else {
            statement.bindString(32, otherStrFour);
        }
        // Positions 33 to 36 hold the spare booleans, 37 to 40 the spare ints and 41 to 44 the
        // spare longs, matching the SET order.
        statement.bindLong(33, entities.otherBoolOne ? 1L : 0L);
        statement.bindLong(34, entities.otherBoolTwo ? 1L : 0L);
        statement.bindLong(35, entities.otherBoolThree ? 1L : 0L);
        statement.bindLong(36, entities.otherBoolFour ? 1L : 0L);
        statement.bindLong(37, entities.otherIntOne);
        statement.bindLong(38, entities.otherIntTwo);
        statement.bindLong(39, entities.otherIntThree);
        statement.bindLong(40, entities.otherIntFour);
        statement.bindLong(41, entities.otherLongOne);
        statement.bindLong(42, entities.otherLongTwo);
        statement.bindLong(43, entities.otherLongThree);
        // Position 44 ends the SET list, and the one bind after it supplies the WHERE key.
        statement.bindLong(44, entities.otherLongFour);
        // WHERE `id` = ?
        statement.bindLong(45, entities.recordId);
    }
}

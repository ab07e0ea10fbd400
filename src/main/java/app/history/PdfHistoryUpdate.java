package app.history;

import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import r3.b_2;
import v3.e_2;

/**
 * Writes every column of one PdfHistoryData over the row with the same id.
 */
public final class PdfHistoryUpdate extends b_2 {
    public PdfHistoryUpdate(AppDataBase appDataBase_Impl) {
        super(appDataBase_Impl);
    }

    @Override
    public final String b() {
        // With OR REPLACE, if the new values clash with a unique constraint on another row, that
        // other row is deleted and the update goes through. The SET list has 44 parameters and the
        // WHERE clause adds a 45th.
        return "UPDATE OR REPLACE `pdf_history` SET `id` = ?,`importImages` = ?,`pdfName` = ?,`status` = ?,`date` = ?,`uriId` = ?,`path` = ?,`modifiedDate` = ?,`size` = ?,`isHavePwd` = ?,`pwd` = ?,`hasImageFromCamere` = ?,`cachePath` = ?,`typeSort` = ?,`sortAD` = ?,`recent` = ?,`favoriteTime` = ?,`isFavorite` = ?,`pageCount` = ?,`pdfCover` = ?,`sourceType` = ?,`pageOrientation` = ?,`isParsed` = ?,`isHaveMargin` = ?,`pageSize` = ?,`quality` = ?,`newCompress` = ?,`pdfType` = ?,`otherStrOne` = ?,`otherStrTwo` = ?,`otherStrThree` = ?,`otherStrFour` = ?,`otherBoolOne` = ?,`otherBoolTwo` = ?,`otherBoolThree` = ?,`otherBoolFour` = ?,`otherIntOne` = ?,`otherIntTwo` = ?,`otherIntThree` = ?,`otherIntFour` = ?,`otherLongOne` = ?,`otherLongTwo` = ?,`otherLongThree` = ?,`otherLongFour` = ? WHERE `id` = ?";
    }

    @Override // r3.b_2
    public final void d(e_2 statement, Object obj) {
        // An argument that is not a PdfHistoryData fails here with ClassCastException.
        PdfHistoryData entities = (PdfHistoryData) obj;
        // Unlike the inserts, id is bound as-is with no nullif, so an id of 0 only matches a row
        // stored with id 0.
        statement.c(1, entities.id);
        String importImages = entities.importImages;
        // Null strings go to d and others to e; each nullable text column repeats this.
        if (importImages == null) {
            statement.d(2);
        } else {
            statement.e(2, importImages);
        }
        String pdfName = entities.pdfName;
        if (pdfName == null) {
            statement.d(3);
        } else {
            statement.e(3, pdfName);
        }
        statement.c(4, entities.status);
        statement.c(5, entities.date);
        statement.c(6, entities.uriId);
        String path = entities.path;
        if (path == null) {
            statement.d(7);
        } else {
            statement.e(7, path);
        }
        statement.c(8, entities.modifiedDate);
        statement.c(9, entities.size);
        // Stored as 1 or 0, since SQLite has no boolean type.
        statement.c(10, entities.isHavePwd ? 1L : 0L);
        String pwd = entities.pwd;
        if (pwd == null) {
            statement.d(11);
        } else {
            statement.e(11, pwd);
        }
        statement.c(12, entities.hasImageFromCamere ? 1L : 0L);
        String cachePath = entities.cachePath;
        if (cachePath == null) {
            statement.d(13);
        } else {
            statement.e(13, cachePath);
        }
        statement.c(14, entities.typeSort);
        statement.c(15, entities.sortAD);
        statement.c(16, entities.recent);
        statement.c(17, entities.favoriteTime);
        statement.c(18, entities.isFavorite ? 1L : 0L);
        statement.c(19, entities.pageCount);
        String pdfCover = entities.pdfCover;
        if (pdfCover == null) {
            statement.d(20);
        } else {
            statement.e(20, pdfCover);
        }
        statement.c(21, entities.sourceType);
        statement.c(22, entities.pageOrientation);
        statement.c(23, entities.isParsed ? 1L : 0L);
        statement.c(24, entities.isHaveMargin ? 1L : 0L);
        statement.c(25, entities.pageSize);
        statement.c(26, entities.quality);
        statement.c(27, entities.newCompress ? 1L : 0L);
        statement.c(28, entities.pdfType);
        String otherStrOne = entities.otherStrOne;
        if (otherStrOne == null) {
            statement.d(29);
        } else {
            statement.e(29, otherStrOne);
        }
        String otherStrTwo = entities.otherStrTwo;
        if (otherStrTwo == null) {
            statement.d(30);
        } else {
            statement.e(30, otherStrTwo);
        }
        String otherStrThree = entities.otherStrThree;
        if (otherStrThree == null) {
            statement.d(31);
        } else {
            statement.e(31, otherStrThree);
        }
        String otherStrFour = entities.otherStrFour;
        if (otherStrFour == null) {
            statement.d(32);
        } else {
            statement.e(32, otherStrFour);
        }
        statement.c(33, entities.otherBoolOne ? 1L : 0L);
        statement.c(34, entities.otherBoolTwo ? 1L : 0L);
        statement.c(35, entities.otherBoolThree ? 1L : 0L);
        statement.c(36, entities.otherBoolFour ? 1L : 0L);
        statement.c(37, entities.otherIntOne);
        statement.c(38, entities.otherIntTwo);
        statement.c(39, entities.otherIntThree);
        statement.c(40, entities.otherIntFour);
        statement.c(41, entities.otherLongOne);
        statement.c(42, entities.otherLongTwo);
        statement.c(43, entities.otherLongThree);
        // Position 44 is the last SET value. Position 45, bound next, is the WHERE id and reuses
        // the same id, so this update never changes a row's key.
        statement.c(44, entities.otherLongFour);
        // WHERE `id` = ?
        statement.c(45, entities.id);
    }
}

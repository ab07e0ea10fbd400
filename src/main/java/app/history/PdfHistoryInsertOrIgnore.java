package app.history;

import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import r3.c_2;
import v3.e_2;

/**
 * Binds one PdfHistoryData into the pdf_history insert; if the key already exists, the statement
 * does nothing and the stored row keeps its values.
 */
public final class PdfHistoryInsertOrIgnore extends c_2 {
    public PdfHistoryInsertOrIgnore(AppDataBase appDataBase_Impl) {
        super(appDataBase_Impl);
    }

    @Override
    public final String b() {
        // This uses the same 44 columns in the same order as the replacing insert, and the
        // positions in d must line up with this list. An id of 0 becomes NULL through nullif,
        // letting SQLite choose the key rather than saving 0.
        return "INSERT OR IGNORE INTO `pdf_history` (`id`,`importImages`,`pdfName`,`status`,`date`,`uriId`,`path`,`modifiedDate`,`size`,`isHavePwd`,`pwd`,`hasImageFromCamere`,`cachePath`,`typeSort`,`sortAD`,`recent`,`favoriteTime`,`isFavorite`,`pageCount`,`pdfCover`,`sourceType`,`pageOrientation`,`isParsed`,`isHaveMargin`,`pageSize`,`quality`,`newCompress`,`pdfType`,`otherStrOne`,`otherStrTwo`,`otherStrThree`,`otherStrFour`,`otherBoolOne`,`otherBoolTwo`,`otherBoolThree`,`otherBoolFour`,`otherIntOne`,`otherIntTwo`,`otherIntThree`,`otherIntFour`,`otherLongOne`,`otherLongTwo`,`otherLongThree`,`otherLongFour`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // r3.c_2
    public final void d(e_2 statement, Object obj) {
        // Passing anything other than PdfHistoryData throws ClassCastException here.
        PdfHistoryData entities = (PdfHistoryData) obj;
        // This is the only parameter wrapped in nullif, so 0 here is treated as no id.
        statement.c(1, entities.id);
        String importImages = entities.importImages;
        // Null strings take d and non-null strings take e; the same split repeats for each text
        // column.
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
        // Flags are written as 1L or 0L because SQLite stores booleans as integers.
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
        // pdfType is the last named field; positions 29 to 44 that follow are the four-column
        // groups of strings, flags, ints and longs, in list order.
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
        statement.c(44, entities.otherLongFour);
    }
}

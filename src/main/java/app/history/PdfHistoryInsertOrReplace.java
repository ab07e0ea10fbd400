package app.history;

import app.history2.PdfHistoryData;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.db.AppDataBase;
import r3.c_2;
import v3.e_2;

/**
 * Binds one PdfHistoryData into the pdf_history insert; a row whose key already exists is removed
 * and written again from this object.
 */
public final class PdfHistoryInsertOrReplace extends c_2 {
    public PdfHistoryInsertOrReplace(AppDataBase appDataBase_Impl) {
        super(appDataBase_Impl);
    }

    @Override
    public final String b() {
        // The column order here fixes the parameter positions used in d, so adding or moving a
        // column means renumbering every bind below. nullif turns an id of 0 into NULL, so with an
        // integer key SQLite assigns a new id instead of storing 0.
        return "INSERT OR REPLACE INTO `pdf_history` (`id`,`importImages`,`pdfName`,`status`,`date`,`uriId`,`path`,`modifiedDate`,`size`,`isHavePwd`,`pwd`,`hasImageFromCamere`,`cachePath`,`typeSort`,`sortAD`,`recent`,`favoriteTime`,`isFavorite`,`pageCount`,`pdfCover`,`sourceType`,`pageOrientation`,`isParsed`,`isHaveMargin`,`pageSize`,`quality`,`newCompress`,`pdfType`,`otherStrOne`,`otherStrTwo`,`otherStrThree`,`otherStrFour`,`otherBoolOne`,`otherBoolTwo`,`otherBoolThree`,`otherBoolFour`,`otherIntOne`,`otherIntTwo`,`otherIntThree`,`otherIntFour`,`otherLongOne`,`otherLongTwo`,`otherLongThree`,`otherLongFour`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override // r3.c_2
    public final void d(e_2 statement, Object obj) {
        // Any object that is not a PdfHistoryData fails here with a ClassCastException.
        PdfHistoryData entities = (PdfHistoryData) obj;
        // Position 1 is the value that nullif checks, so an id of 0 reaches the table as NULL.
        statement.c(1, entities.id);
        String importImages = entities.importImages;
        // A null string takes the d call and any other string takes the e call; every text column
        // below follows this pattern.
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
        // Booleans go in as 1 or 0, since SQLite has no boolean column type.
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
        statement.c(44, entities.otherLongFour);
    }
}

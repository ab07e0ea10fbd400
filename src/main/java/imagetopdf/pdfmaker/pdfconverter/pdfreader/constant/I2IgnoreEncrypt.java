/*
 * Keeps color strings in #RRGGBB form, a hexadecimal format pattern, a hash symbol and a pdf_id
 * key, and returns each one unchanged from its own static getter. The fields are private and not
 * final, and within this class only the getters read them.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.constant;

public class I2IgnoreEncrypt {
    private static String COLOR_000000 = "#000000";
    private static String COLOR_0469FF = "#0469FF";
    /**
     * Unlike the other fields, this one is a String.format pattern: six uppercase hex digits, zero
     * padded. For example, String.format("%06X", 255) gives 0000FF, and prefixing getSymbolHash()
     * yields #0000FF.
     */
    private static String COLOR_06X = "%06X";
    private static String COLOR_00EDFE = "#00EDFE";
    private static String COLOR_27FBB1 = "#27FBB1";
    private static String COLOR_92FC3A = "#92FC3A";
    private static String COLOR_34D330 = "#34D330";
    private static String COLOR_808080 = "#808080";
    private static String COLOR_FFFFFF = "#FFFFFF";
    private static String COLOR_FFD900 = "#FFD900";
    private static String COLOR_FA821F = "#FA821F";
    private static String COLOR_E93838 = "#E93838";
    private static String COLOR_FD28A3 = "#FD28A3";
    private static String COLOR_AF31EA = "#AF31EA";
    private static String COLOR_FF6573 = "#FF6573";
    private static String COLOR_4BC1FF = "#4BC1FF";
    /**
     * This is the same # that starts every COLOR_ value except COLOR_06X.
     */
    private static String SYMBOL_HASH = "#";


    public static String getColor000000() {
        return COLOR_000000;
    }

    public static String getColor0469ff() {
        return COLOR_0469FF;
    }

    public static String getColor06x() {
        return COLOR_06X;
    }

    public static String getColor00edfe() {
        return COLOR_00EDFE;
    }

    public static String getColor27fbb1() {
        return COLOR_27FBB1;
    }

    public static String getColor92fc3a() {
        return COLOR_92FC3A;
    }

    public static String getColor34d330() {
        return COLOR_34D330;
    }

    public static String getColor808080() {
        return COLOR_808080;
    }

    public static String getColorFfffff() {
        return COLOR_FFFFFF;
    }

    public static String getColorFfd900() {
        return COLOR_FFD900;
    }

    public static String getColorFa821f() {
        return COLOR_FA821F;
    }

    public static String getColorE93838() {
        return COLOR_E93838;
    }

    public static String getColorFd28a3() {
        return COLOR_FD28A3;
    }

    public static String getColorAf31ea() {
        return COLOR_AF31EA;
    }

    public static String getColorFf6573() {
        return COLOR_FF6573;
    }

    public static String getColor4bc1ff() {
        return COLOR_4BC1FF;
    }

    /**
     * Returns a literal rather than a field. The text pdf_id matches
     * I2AppConstants.INTENT_KEY_PDF_FINISH and RouterKey.KEY_PDF_ID.
     */
    public static String getPdfIdKey() {
        return "pdf_id";
    }

    public static String getSymbolHash() {
        return SYMBOL_HASH;
    }
}

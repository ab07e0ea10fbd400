/*
 * Defines integer codes in two bands: request codes built as 10000 plus an offset, and response
 * codes built as 20000 plus an offset, with CODE_REQUEST and CODE_RESPONSE as the bases.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.constant;

public class I2JumpCode {
    /**
     * The two bands stay apart only while offsets stay below 10000; a request offset of 10000
     * would equal CODE_RESPONSE.
     */
    public static final int CODE_REQUEST = 10000;
    public static final int CODE_RESPONSE = 20000;

    /**
     * Request values run from 10001 to 10019 with no gap, then jump to 10150 and 10160. None
     * equals another request value or the 10000 base.
     */
    public static final int CODE_REQ_PREVIEW = 10000 + 1;
    public static final int CODE_REQ_PERMISSION_STORAGE = 10000 + 2;
    public static final int CODE_REQ_COMPRESSION = 10000 + 3;
    public static final int CODE_REQ_SET_PDF = 10000 + 4;
    public static final int CODE_REQ_SET_PDF_SIZE = 10000 + 5;
    public static final int CODE_REQ_SETTING_SECURITY = 10000 + 6;
    public static final int CODE_REQ_SETTING_SECURITY_MAIN = 10000 + 7;
    public static final int CODE_REQ_SETTING_SECURITY_IMPORT = 10000 + 8;
    public static final int CODE_REQ_FEEDBACK_EMAIL = 10000 + 9;
    public static final int CODE_REQ_SEARCH = 10000 + 10;
    public static final int CODE_REQ_SD_PERMISSION_RENAME = 10000 + 11;
    public static final int CODE_REQ_SD_PERMISSION_DOODLE = 10000 + 12;
    public static final int CODE_REQ_SD_PERMISSION_ADDTEXT = 10000 + 13;
    public static final int CODE_REQ_SD_PERMISSION_ENCRYPT_DECRYPT = 10000 + 14;
    public static final int CODE_REQ_PICK_PDF_FILE = 10000 + 15;
    public static final int CODE_REQ_TOOLS_FILES = 10000 + 16;
    public static final int CODE_REQ_IMAGE_EDIT = 10000 + 17;
    public static final int CODE_REQ_SHARE_PDF = 10000 + 18;
    public static final int CODE_REQ_EDGE_RETAKE = 10000 + 19;
    public static final int CODE_REQ_SD_PERMISSION_DELETE_SINGLE = 10000 + 150;
    public static final int CODE_REQ_SD_PERMISSION_DELETE_MULTI = 10000 + 160;


    /**
     * Response values are declared out of order but cover 20001 to 20008 once each. A new response
     * needs an unused offset, such as 20000 + 9.
     */
    public static final int CODE_RES_PREVIEW = 20000 + 4;
    public static final int CODE_RES_SET_PWD_SUCCESS = 20000 + 5;
    public static final int CODE_RES_PREVIEW_ERROR = 20000 + 6;
    public static final int CODE_RES_IMAGE_EDIT = 20000 + 7;
    public static final int CODE_RES_EDGE_RETAKE = 20000 + 8;
    public static final int CODE_RES_SET_PDF = 20000 + 2;
    public static final int CODE_RES_COMPRESSION = 20000 + 1;
    public static final int CODE_RES_SETTING_SECURITY = 20000 + 3;
}

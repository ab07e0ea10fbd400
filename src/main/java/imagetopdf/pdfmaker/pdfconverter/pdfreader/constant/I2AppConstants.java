/*
 * Groups the app's shared constant values: intent extra keys and request codes, preference names
 * and keys, image and PDF file suffixes, size and count limits, and delays. The nested interfaces
 * RouterKey, RouterKey.Args and RouterValue hold further string keys and values, and their fields
 * are implicitly public static final. The only behavior is getDefaultText, which reads a string
 * resource through a given context.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.constant;

import android.content.Context;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

public class I2AppConstants {
    public static final String PDF_READER_PACKAGE = "pdf.reader.pdfviewer.pdfeditor";
    public static final String BOTTOM_TEXT_A_OUR = "Our PDF Reader,better read & edit PDF";
    public static final String BOTTOM_TEXT_B_PDF_DEFAULT = "PDF Reader,better read & edit PDF";
    /**
     * Looks the string up in the context's resources on every call, so the text follows whatever
     * those resources currently resolve to, such as the locale. A null context throws
     * NullPointerException.
     */
    public static String getDefaultText(Context context) {
        return context.getResources().getString(R.string.default_pdf_title);
    }
    /**
     * 21 and 22 lie outside I2JumpCode's bands, which start at 10000 and 20000, so these codes
     * can't collide with those.
     */
    public static final int INTENT_CODE_PICKER_REQUEST = 21;
    public static final int INTENT_CODE_PICKER_RESULT = 22;

    public static final long DELAY_TIME_MIN_LOADING = 500L;
    public static final String APP_SP_RESOURCE_KEY = "keyResource";
    public static final String APP_SP_USER_NAME = "pdfUser";
    public static final String APP_SP_USER_KEY = "keyUser";
    public static final String APP_SP_PDF_ALL_PUBLIC_NAME = "pdfAllPublic";
    public static final String APP_SP_RESOURCE_NAME = "resourceDocument";
    public static final String APP_STORAGE_CLEAR_CAMERA_LIST = "cameraList";
    public static final String APP_SP_RATE_NAME = "rate";
    public static final String APP_SP_RESOURCE_KEY_LANGUAGE = "res_d_key_language";
    public static final String INTENT_KEY_PICKER_SELECT = "key_picker_select";
    public static final String INTENT_KEY_PICKER_ALL = "key_picker_all";
    public static final String INTENT_KEY_CAPTURE_PHOTO = "key_capture_photo";
    public static final String INTENT_KEY_CAPTURE_PHOTO_POSITION = "key_capture_photo_position";
    public static final String INTENT_KEY_PRE_SELECT = "key_pre_select";
    public static final String INTENT_KEY_PRE_ALL = "key_pre_all";
    public static final String INTENT_KEY_PRE_POSITION = "key_pre_position";
    /**
     * Holds the same text, pdf_id, as RouterKey.KEY_PDF_ID and I2IgnoreEncrypt.getPdfIdKey().
     * Changing only one of them makes the values differ.
     */
    public static final String INTENT_KEY_PDF_FINISH = "pdf_id";

    public static final String INTENT_KEY_ADD_ID = "key_add_id";
    /**
     * The suffixes carry no leading dot, and jpeg and jpg are both listed for JPEG images.
     */
    public static final String IMAGE_JPEG_SUFFIX = "jpeg";
    public static final String IMAGE_JPG_SUFFIX = "jpg";
    public static final String IMAGE_PNG_SUFFIX = "png";
    public static final String FILE_SUFFIX = "pdf";
    /**
     * FILE_BEGIN ends in a space, so any text appended to it is separated from the word PDF.
     */
    public static final String FILE_BEGIN = "Image to PDF ";

    public static final int MAX_LIMIT_NUM = 999;
    /**
     * 10485760 is 10 × 1024 × 1024 and LOW's 52428800 is 50 × 1024 × 1024, so despite the names
     * the HIGH value is the smaller of the two.
     */
    public static final long PRIORITY_IMAGE_SHOW_SIZE_HIGH = 10485760L;
    public static final long PRIORITY_IMAGE_SHOW_SIZE_LOW = 52428800L;
    public static final int DELAY_TIME_DO_NEXT_WITH_CLOSE_AD = 300;
    /**
     * Members of these nested interfaces, including the inner Args interface, are implicitly
     * public and static. They are read as I2AppConstants.RouterKey.Args.ARGS_MAIN_ADD and the
     * like.
     */
    public interface RouterKey {
        String KEY_PDF_SETTINGS_FROM = "pdf_settings_from";
        String KEY_FROM_ASK_SAVE = "from_ask_save";
        String KEY_PAGE_LIST_FROM = "page_list_from";
        String KEY_PDF_ID = "pdf_id";
        String KEY_CONVERT_ENTRY = "convert_entry";
        String KEY_ASK_SAVE_EDITING_PATH = "editing_image_path";
        String KEY_PICK_IMG_FROM = "pick_img_from";
        String KEY_EDIT_FROM = "edit_from";
        String KEY_GUIDE_ENTER = "guide_enter";
        String KEY_IMPORT_PDF = "import_pdf";
        String KEY_EDIT_POSITION = "position";
        interface Args {
            String ARGS_MAIN_ADD = "main_add";
            String ARGS_HOME_TOOLS_ADD = "home_tools_add";
            String ARGS_HOME_TOOLS_CAMERA = "home_tools_camera";
            String ARGS_TOOLS_ADD = "tools_add";
            String ARGS_TOOLS_CAMERA = "tools_camera";
            String ARGS_NEW_GUIDE_CAMERA = "new_guide_camera";
            String ARGS_GUIDE_IMG = "guide_img2pdf";
            String ARGS_GUIDE_SCAN = "guide_scan";
            String ARGS_GUIDE_BROWSER = "guide_browser";
            String ARGS_ENTRY_LIST = "entry_list";
        }
    }

    public interface RouterValue {
        String VALUE_PAGE_LIST = "page_list";
    }

    public static final String KEY_DISK_SCAN_INTERVAL = "disk_scan_interval";
    public static final String KEY_TO_PIC_PREVIEW = "to_pic_preview";
    public static final String KEY_OPEN_CROP_ZOOM_OUT = "open_crop_zoom_out";
    public static final String KEY_IMG_SELECT_ALL_LIMIT_COUNT = "img_select_all_limit_count";
    public static final String KEY_IMG_SHOW_LOADING_COUNT = "img_show_loading_count";
    public static final String KEY_JSON_ZIP_LIMIT = "json_zip_limit";
    public static final String KEY_LAUNCHER_TIME_REQUEST = "launcher_time_request";
    public static final String IS_SHOW_REMOVE_ADS = "is_show_remove_ads";
    public static final String DISPLAY_ASK_CHANCE = "display_ask_chance";
}

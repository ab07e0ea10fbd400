/*
 * Resumes a saved editing session when the user accepts the ask-info bottom sheet. It reads the
 * stored AskInfo from the callback holder and restores the shared image list, selected folders and
 * history record in the way each target screen uses them. It then chooses the activity by the
 * saved location code and launches it with the from_ask_save flag. Afterwards it clears
 * AskInfoStore.ready and dismisses the sheet. Because askShown is set first,
 * SelectionDismissListener, which checks that flag, leaves the ask-info directory in place.
 */
package app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.askinfo.ActivityCallbackHolder;
import app.askinfo.AskInfo;
import app.askinfo.AskInfoStore;
import app.crop2.ImageItem;
import app.crop2.ImageListHolder;
import app.history2.PdfHistoryData;
import app.model.SelectionHolder;
import app.util2.AppUtils2;
import app.util2.LogUtils;
import app.util2.ToastUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import query.FileQuery;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PDFPreviewActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PelnoRiaActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PageListActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PickerImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2CameraActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2EdgeImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2EditImageActivity;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.cropimage.I2FilterImageActivity;
import model.ConversionRecord;

import java.util.ArrayList;

public final class AskInfoClickListener implements View.OnClickListener {
    /**
     * Typed as AskInfoDialog.Callback, but the constructor only accepts ActivityCallbackHolder,
     * which is what makes the cast in onClick hold.
     */
    public final AskInfoDialog.Callback action;
    public final BottomSheetDialog sheet;

    public AskInfoClickListener(ActivityCallbackHolder action, BottomSheetDialog sheet) {
        this.action = action;
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View view) {
        // With no callback the click is ignored: the sheet stays open and no flag changes.
        if (action != null) {
            // This is set before any branch runs, including the edit branch's early return, so the
            // flag is true whichever path is taken.
            AskInfoDialog.askShown = true;
            ActivityCallbackHolder holder = (ActivityCallbackHolder) action;
            AskInfo askInfo = holder.askInfo;
            int where = askInfo.locationWhere;
            long recordId = askInfo.id;
            String data = askInfo.data;
            String saveData = askInfo.saveData;
            ArrayList pickData = askInfo.pickData;
            // Parsed once up front. Most branches store it as the holder's history detail, and the
            // edit branch also reads its imported images.
            PdfHistoryData editingHistory = FileQuery.parseHistoryData(askInfo.editingHistoryData);
            Activity activity = holder.activity;
            // A location code matching no case launches nothing, but it still reaches the common
            // tail below, which clears ready and dismisses the sheet.
            switch (where) {
                // Picker locations. Unlike the camera and edge branches, this one replaces the
                // holder's files with pickData without first checking it for null or empty, and it
                // logs its size.
                case 1, 2, 33 -> {
                    Intent intent = new Intent(activity, I2PickerImageActivity.class);
                    intent.putExtra("key_add_id", recordId);
                    intent.putExtra("from_ask_save", true);
                    ImageListHolder.getInstance(activity).replaceFiles(pickData);
                    LogUtils.logDebug("AskInfoHelper=2021/9/30==1111======" + pickData.size());
                    activity.startActivity(intent);
                }
                // Camera locations restore two folder lists: saveData becomes the selected
                // folders, and data refills the static SelectionHolder.folderList in place.
                // Clearing and refilling that list lets every reference to it see the new
                // contents.
                case 4, 5 -> {
                    ArrayList<ConversionRecord> folders = FileQuery.parseRecordList(saveData);
                    SelectionHolder.setSelectedFolders(folders);
                    ArrayList<ConversionRecord> selectedFolders = FileQuery.parseRecordList(data);
                    ArrayList<ConversionRecord> folderList = SelectionHolder.folderList;
                    folderList.clear();
                    folderList.addAll(selectedFolders);
                    // Files are replaced only when saved picks exist, so an empty or null pickData
                    // keeps whatever the holder already had.
                    if (pickData != null && pickData.size() > 0) {
                        ImageListHolder.getInstance(activity).replaceFiles(pickData);
                    }
                    Intent intent = new Intent(activity, I2CameraActivity.class);
                    intent.putExtra("key_add_id", recordId);
                    intent.putExtra("from_ask_save", true);
                    activity.startActivity(intent);
                }
                // Edge screen entered with several saved images. no_only_one is true only for more
                // than one saved folder, for example true for 3 folders and false for 1, and the
                // capture position starts at 0.
                case 6 -> {
                    AppUtils2.log2("AskInfoHelper->", "checkIsAskInfo>>>EDGE_ENTER");
                    ArrayList<ConversionRecord> folders = FileQuery.parseRecordList(saveData);
                    SelectionHolder.setSelectedFolders(folders);

                    if (pickData != null && pickData.size() > 0) {
                        ImageListHolder.getInstance(activity).replaceFiles(pickData);
                    }
                    // The append list is reset before the history record is stored, the same order
                    // every branch below follows when it stores one.
                    ImageListHolder.getInstance(activity).resetAppendImageList();
                    ImageListHolder.getInstance(activity).setHistoryDetailData(editingHistory);
                    Intent intent = new Intent(activity, I2EdgeImageActivity.class);
                    intent.putExtra("key_add_id", recordId);
                    intent.putExtra("have_end_one", true);
                    intent.putExtra("from_ask_save", true);
                    intent.putExtra("no_only_one", folders.size() > 1);
                    intent.putExtra("key_capture_photo_position", 0);
                    intent.putExtra("page_list_from", 0);
                    activity.startActivity(intent);
                }
                // Edge screen after a camera capture. no_only_one is forced false, and the capture
                // position equals the saved folder count, for example 4 folders gives position 4,
                // one past the last index 3.
                case 7 -> {
                    ArrayList<ConversionRecord> folders = FileQuery.parseRecordList(saveData);
                    SelectionHolder.setSelectedFolders(folders);

                    if (pickData != null && pickData.size() > 0) {
                        ImageListHolder.getInstance(activity).replaceFiles(pickData);
                    }
                    ImageListHolder.getInstance(activity).resetAppendImageList();
                    ImageListHolder.getInstance(activity).setHistoryDetailData(editingHistory);

                    Intent intent = new Intent(activity, I2EdgeImageActivity.class);
                    intent.putExtra("hasImageFromCamere", true);
                    intent.putExtra("key_add_id", recordId);
                    intent.putExtra("no_only_one", false);
                    intent.putExtra("from_ask_save", true);
                    intent.putExtra("have_end_one", true);
                    intent.putExtra("key_capture_photo_position", folders.size());
                    intent.putExtra("page_list_from", 0);
                    activity.startActivity(intent);
                }
                // Filter screen. pickData replaces the files unconditionally here, after the
                // history record is stored.
                case 16, 17 -> {
                    ImageListHolder.getInstance(activity).resetAppendImageList();
                    ImageListHolder.getInstance(activity).setHistoryDetailData(editingHistory);
                    ImageListHolder.getInstance(activity).replaceFiles(pickData);
                    Intent intent = new Intent(activity, I2FilterImageActivity.class);
                    intent.putExtra("key_add_id", recordId);
                    // With CLEAR_TOP, if a filter screen is already running in the task, the
                    // activities above it are closed instead of a second copy being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("from_ask_save", true);
                    activity.startActivity(intent);
                }
                // The id travels under pdf_id rather than key_add_id. This is the only branch that
                // starts its screen for a result, using request code 10004.
                case 22 -> {
                    ImageListHolder.getInstance(activity).resetAppendImageList();
                    ImageListHolder.getInstance(activity).setHistoryDetailData(editingHistory);

                    Intent intent = new Intent(activity, I2PelnoRiaActivity.class);
                    intent.putExtra("pdf_id", recordId);
                    intent.putExtra("from_ask_save", true);
                    activity.startActivityForResult(intent, 10004);
                }
                // Preview screen; it takes the same pdf_id extra as the branch above but is
                // started without expecting a result.
                case 23 -> {
                    ImageListHolder.getInstance(activity).resetAppendImageList();
                    ImageListHolder.getInstance(activity).setHistoryDetailData(editingHistory);

                    Intent intent = new Intent(activity, I2PDFPreviewActivity.class);
                    intent.putExtra("pdf_id", recordId);
                    intent.putExtra("from_ask_save", true);
                    activity.startActivity(intent);
                }
                // Page list screen, which receives the id under picker_id and is not given
                // pickData.
                case 24 -> {
                    ImageListHolder.getInstance(activity).resetAppendImageList();
                    ImageListHolder.getInstance(activity).setHistoryDetailData(editingHistory);


                    Intent intent = new Intent(activity, I2PageListActivity.class);
                    intent.putExtra("picker_id", recordId);
                    intent.putExtra("page_list_from", 0);
                    intent.putExtra("from_ask_save", true);
                    activity.startActivity(intent);
                }

                // Edit-image locations. editFrom picks the image source: 0 takes it from the saved
                // picks, and 1 takes it from images decoded from the history record. Any other
                // value, or 1 with no history record, leaves rotateModel null.
                case 18, 20 -> {
                    ImageListHolder.getInstance(activity).resetAppendImageList();
                    ImageListHolder.getInstance(activity).setHistoryDetailData(editingHistory);

                    int editFrom = askInfo.editFrom;
                    int editPosition = askInfo.editPosition;
                    String editingImagePath = askInfo.editingImagePath;
                    ImageItem rotateModel = null;
                    if (editFrom == 0) {
                        // The position must be below the list size: with 3 picks, position 2 is
                        // used, while position 3 leaves rotateModel null.
                        if (pickData != null && editPosition < pickData.size()) {
                            rotateModel = (ImageItem) pickData.get(editPosition);
                        }
                    } else if (editFrom == 1 && (editingHistory != null)) {
                        final ArrayList<ImageItem> imgList = FileQuery.decodeImages(editingHistory.importImages);
                        if (editPosition < imgList.size()) {
                            rotateModel = imgList.get(editPosition);
                        }
                    }

                    // By the time this runs, the holder has already been reset and given the
                    // history record. The files are not replaced, no screen opens, and askShown
                    // stays true.
                    if (rotateModel == null) {
                        ToastUtils.showErrorToastOnUi(activity, "error : editImg is null");
                        // the sheet still closes, but the ask-info state stays ready
                        sheet.dismiss();
                        return;
                    }

                    // Files are replaced only after an image was found, so a failed lookup leaves
                    // the holder's file list as it was.
                    ImageListHolder.getInstance(activity).replaceFiles(pickData);

                    Intent intent = new Intent(activity, I2EditImageActivity.class);
                    intent.putExtra("edit_rotate", rotateModel);
                    intent.putExtra("edit_position", editPosition);
                    intent.putExtra("edit_type", -1);
                    intent.putExtra("edit_from", editFrom);
                    intent.putExtra("from_ask_save", true);
                    intent.putExtra("editing_image_path", editingImagePath);
                    activity.startActivity(intent);
                }
            }
            // Reached after every location except the edit branch's early return; clearing ready
            // here is what separates the normal path from that return.
            AskInfoStore.ready = false;
            sheet.dismiss();
        }
    }
}

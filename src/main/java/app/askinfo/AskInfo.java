/*
 * A mutable record that AskInfoStore writes as JSON and reads back; new instances start with -1
 * numbers, empty strings and an empty image list.
 */
package app.askinfo;

import java.util.ArrayList;

import app.crop2.ImageItem;

public final class AskInfo {

    public int locationWhere = -1;

    public String data = "";

    public String saveData = "";

    public String editingHistoryData = "";

    public ArrayList<ImageItem> pickData = new ArrayList<>();

    public long id = -1L;

    public int editPosition = -1;

    public int editFrom = -1;

    public String editingImagePath = "";

    @Override
    public final String toString() {
        // pickData, editFrom and editingHistoryData are not included, so logs show only the other
        // fields.
        return "AskSaveInfo{locationWhere=" + this.locationWhere + ", data='" + this.data + '\'' + ", saveData='" + this.saveData + '\'' + ", id=" + this.id + ", editPosition=" + this.editPosition + ", editingImagePath=" + this.editingImagePath + '}';
    }
}

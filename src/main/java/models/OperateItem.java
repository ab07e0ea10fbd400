package models;

/** One action of the save result screen's list: what it does (id), its title and its icon. */
public final class OperateItem {
    public final int id;
    public final String title;
    public final int iconRes;

    public OperateItem(int id, String title, int iconRes) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
    }
}

package model;

/**
 * A row of the editor's tool list: icon, title and the EditView mode it selects.
 */
public class ImageItem {
    private final int iconRes;
    private final String title;
    public final int mode;
    public boolean checkHidden = true;
    private boolean checked;
    private boolean premium;
    private boolean badge;

    public ImageItem(int iconRes, String title, int mode) {
        this.iconRes = iconRes;
        this.title = title;
        this.mode = mode;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isPremium() {
        return premium;
    }

    public boolean hasBadge() {
        return badge;
    }
}

/*
 * Holds a category's display title and icon resource id, set and read through plain accessors with
 * no checks.
 */
package app.expression.model;

public class EmojiCategory {
    private String title;
    private int iconRes;

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

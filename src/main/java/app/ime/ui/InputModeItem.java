/*
 * Mutable record for one row of the input-mode list: title, icon resource, code, tag, and
 * selected, expandable and enabled flags. InputModeAdapter reads the title, icon and selected
 * flag, and writes selected through selectItem.
 */
package app.ime.ui;

public class InputModeItem {

    private int iconRes;
    private boolean expandable;
    private boolean selected;
    private String title;
    private int code;
    private String tag;

    public String getTag() {
        return this.tag;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public String getTitle() {
        return this.title;
    }

    public int getCode() {
        return this.code;
    }

    public boolean isExpandable() {
        return this.expandable;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * No constructor sets this flag, so it stays false until setEnabled is called.
     */
    private boolean enabled;

    /**
     * Leaves all fields at their defaults: null title and tag, zero icon and code, all flags
     * false.
     */
    public InputModeItem() {
    }

    public InputModeItem(String title, int iconRes, int code, String tag, boolean isSelected) {
        // Delegates with expandable set to false.
        this(title, iconRes, code, tag, isSelected, false);
    }

    public InputModeItem(String title, int iconRes, int code,String tag, boolean isSelected, boolean isExpandable) {
        this.title = title;
        this.iconRes = iconRes;
        this.expandable = isExpandable;
        this.selected = isSelected;
        this.code = code;
        this.tag = tag;
    }
}

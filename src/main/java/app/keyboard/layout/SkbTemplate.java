/*
 * Describes one keyboard template: backgrounds, size, rows, and per-key icons and composition
 * templates. The add methods insert icons and templates in ascending keyCode order, and each
 * lookup walks that order and stops at the first code not below the one asked for. Rows are stored
 * by position and must arrive in rowId order through addRow.
 */
package app.keyboard.layout;

import android.graphics.drawable.Drawable;
import android.util.Log;

import app.storage.Logger2;

import java.util.Vector;

public class SkbTemplate {
    private Drawable background;
    private Drawable popupBackground;
    private Drawable shadow;
    /**
     * Both stay 0 until setSize is called.
     */
    private float width = 0.0f;
    private float height = 0.0f;
    /**
     * Position in this list equals each row's rowId, as addRow enforces.
     */
    private Vector<KeyLabelStyle> rows = new Vector<>();
    private Vector<KeyIcon> keyIcons = new Vector<>();
    /**
     * Sorted ascending by keyCode; getKeyTemplate depends on that order.
     */
    private Vector<KeyTemplateEntry> keyTemplates = new Vector<>();
    private int id;

    public SkbTemplate(int id) {
        this.id = id;
    }

    public void addKeyTemplate(int keyCode, CompositionText template) {
        if (template == null) {
            return;
        }
        KeyTemplateEntry entry = new KeyTemplateEntry();
        entry.keyCode = keyCode;
        entry.template = template;
        int size = keyTemplates.size();
        int i = 0;
        while (i < size) {
            KeyTemplateEntry current = keyTemplates.get(i);
            // Inserts before the first entry whose code is not smaller. Example: codes -4 and 66
            // take 62 at index 1; a second 66 goes before the old one, so getKeyTemplate then
            // returns the newer template.
            if (current.keyCode >= keyCode) break;
            i++;
        }
        keyTemplates.add(i, entry);
        Logger2.debug("SkbTemplate", keyTemplates.toString());
    }

    public void addKeyIcon(int keyCode, Drawable normalIcon, Drawable pressedIcon, Drawable disabledIcon) {
        // Entries need normal and pressed icons; disabledIcon may be null, in which case
        // getKeyIconDisabled returns null for that code.
        if (normalIcon == null || pressedIcon == null) {
            return;
        }
        KeyIcon icon = new KeyIcon();
        icon.normalIcon = normalIcon;
        icon.pressedIcon = pressedIcon;
        icon.disabledIcon = disabledIcon;
        icon.keyCode = keyCode;
        int size = keyIcons.size();
        int i = 0;
        // Same ordering as addKeyTemplate: a duplicate code lands ahead of the earlier entry and
        // hides it from the getters.
        while (i < size && keyIcons.get(i).keyCode < keyCode) {
            i++;
        }
        Log.d("SkbTemplate", "addkeyCode=" + keyCode + "icon" + normalIcon.toString());
        keyIcons.add(i, icon);
    }

    public boolean addRow(KeyLabelStyle row) {
        // A row is accepted only if its rowId equals the current count, so with rows 0 and 1 held,
        // rowId 2 is added while 1 or 3 return false.
        if (rows.size() != row.rowId) {
            return false;
        }
        rows.add(row);
        return true;
    }

    /**
     * Builds a row without storing it; pass it to addRow to keep it.
     */
    public KeyLabelStyle newRow(int type, Drawable background, Drawable pressedBackground) {
        return new KeyLabelStyle(type, background, pressedBackground);
    }

    public Drawable getPopupBackground() {
        return popupBackground;
    }

    public CompositionText getKeyTemplate(int keyCode) {
        int size = keyTemplates.size();
        KeyTemplateEntry entry;
        int i = 0;
        while (i < size) {
            entry = keyTemplates.get(i);
            // Smaller codes are skipped; the first code at or above the target decides, and a
            // larger one means the code has no template.
            if (entry.keyCode < keyCode) {
                i++;
                continue;
            }
            if (entry.keyCode == keyCode) {
                return entry.template;
            }
            break;
        }
        return null;
    }

    public Drawable getKeyIconNormal(int keyCode) {
        int size = keyIcons.size();
        KeyIcon icon;
        int i = 0;
        while (i < size) {
            icon = keyIcons.get(i);
            // Same sorted walk as getKeyTemplate; the pressed and disabled getters below repeat
            // it.
            if (icon.keyCode < keyCode) {
                i++;
                continue;
            }
            if (icon.keyCode == keyCode) {
                return icon.normalIcon;
            }
            return null;
        }
        return null;
    }

    public Drawable getKeyIconPressed(int keyCode) {
        int size = keyIcons.size();
        KeyIcon icon;
        int i = 0;
        while (i < size) {
            icon = keyIcons.get(i);
            if (icon.keyCode < keyCode) {
                i++;
                continue;
            }
            if (icon.keyCode == keyCode) {
                return icon.pressedIcon;
            }
            return null;
        }
        return null;
    }

    public Drawable getKeyIconDisabled(int keyCode) {
        int size = keyIcons.size();
        KeyIcon icon;
        int i = 0;
        while (i < size) {
            icon = keyIcons.get(i);
            if (icon.keyCode < keyCode) {
                i++;
                continue;
            }
            if (icon.keyCode == keyCode) {
                return icon.disabledIcon;
            }
            return null;
        }
        return null;
    }

    public KeyLabelStyle getRow(int index) {
        // Out-of-range indexes, negative ones included, return null rather than throwing.
        if (index < 0 || index >= rows.size()) {
            return null;
        }
        return rows.elementAt(index);
    }

    public Drawable getShadow() {
        return shadow;
    }

    public Drawable getBackground() {
        return background;
    }

    public int getId() {
        return id;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public void setBackgrounds(Drawable bg, Drawable popupBg, Drawable shadow) {
        background = bg;
        popupBackground = popupBg;
        this.shadow = shadow;
    }

    public void setSize(float width, float height) {
        this.width = width;
        this.height = height;
    }
}

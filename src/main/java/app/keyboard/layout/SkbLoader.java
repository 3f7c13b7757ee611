/*
 * Turns the keyboard XML resources into SoftKeyboard objects. loadTemplate collects one key style
 * per type element, and loadKeyboard walks the layout once: it takes its template from SkbCache,
 * places each key with a running x and y cursor in keyboard fractions, and scales the keys to
 * pixels at the end. The helpers read an attribute either as a resource reference or as literal
 * text. Both loaders catch any exception, log it through Logger2 and return null.
 */
package app.keyboard.layout;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import org.xmlpull.v1.XmlPullParser;

import app.storage.Logger2;

/**
 * Reads the keyboard XML (res/xml/skb_*.xml) and its template (res/xml/skb_template.xml).
 * Template: {@code <template balloon="@drawable/..">} holding {@code <type id bg pressed color pressed_color/>}
 * in id order. Keyboard: {@code <keyboard template cacheable xmargin ymargin upper>} holding
 * {@code <row height [id] [start] [top]>} (a row with an id shows in its modes only; top places it over
 * another's) with {@code <keys codes labels [seconds] [width] [type]/>} (space separated, one key each)
 * and {@code <key code label [second] [width] [type] [repeat] [balloon] [popup] [icon] [toggle] [bold]/>}.
 * Widths, heights and margins are fractions of the keyboard; a code or id may be a reference to a string
 * holding the number.
 */
public class SkbLoader {
    private final Context context;
    private final Resources res;

    public SkbLoader(Context context) {
        this.context = context;
        this.res = context.getResources();
    }

    public SkbTemplate loadTemplate(int xmlId) {
        SkbTemplate template = new SkbTemplate(xmlId);
        try (XmlResourceParser p = res.getXml(xmlId)) {
            for (int e = p.next(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                if ("template".equals(p.getName())) {
                    // Only the balloon drawable is taken from the template element. It is passed
                    // as the middle argument of setBackgrounds, and the other two are null.
                    template.setBackgrounds(null, drawable(p, "balloon"), null);
                } else if ("type".equals(p.getName())) {
                    KeyLabelStyle style = template.newRow(num(p, "id", 0), drawable(p, "bg"), drawable(p, "pressed"));
                    // A type without color gets the default text colour. pressed_color falls back
                    // to the text colour just chosen, so a type that names only color uses it in
                    // both states.
                    style.textColor = color(p, "color", 0xFF333333);
                    style.pressedTextColor = color(p, "pressed_color", style.textColor);
                    template.addRow(style);
                }
            }
            return template;
        } catch (Exception e) {
            Logger2.error("SkbLoader", "template " + xmlId + ": " + e);
            return null;
        }
    }

    public SoftKeyboard loadKeyboard(int xmlId, int width, int height) {
        try (XmlResourceParser p = res.getXml(xmlId)) {
            SkbTemplate template = null;
            SoftKeyboard skb = null;
            SoftKeyboard.KeyRow row = null;
            float xMargin = 0, yMargin = 0, x = 0, y = 0, rowHeight = 0;
            for (int e = p.next(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
                // The end of a row moves the y cursor down by that row's height. Without top
                // attributes, rows stack this way: two rows of height 0.25 start at 0 and 0.25.
                if (e == XmlPullParser.END_TAG && "row".equals(p.getName())) {
                    y += rowHeight;
                    continue;
                }
                if (e != XmlPullParser.START_TAG) continue;
                switch (p.getName()) {
                    // The keyboard element must come first, because rows and keys dereference skb
                    // and row. One placed before its parent throws, and the whole load returns
                    // null.
                    case "keyboard":
                        // If the cache gives no template, template stays null, and newKey gives
                        // each key a bare style of its type instead.
                        template = SkbCache.getInstance().getSkbTemplate(p.getAttributeResourceValue(null, "template", 0), context);
                        skb = new SoftKeyboard(p.getAttributeBooleanValue(null, "cacheable", true), num(p, "upper", 0),
                                template == null ? null : template.getPopupBackground());
                        xMargin = frac(p, "xmargin", 0);
                        yMargin = frac(p, "ymargin", 0);
                        skb.setSymbolArea(frac(p, "symbol_top", 0), frac(p, "symbol_bottom", 0),
                                num(p, "symbol_hmargin", 0), num(p, "symbol_vmargin", 0));
                        break;
                    case "row":
                        row = skb.addRow(num(p, "id", 0));
                        rowHeight = frac(p, "height", 0.25f);
                        x = frac(p, "start", 0);
                        // Defaulting to the current cursor is what keeps rows stacking when top is
                        // absent.
                        y = frac(p, "top", y);
                        break;
                    case "keys": {
                        // Codes and labels are split on runs of whitespace and paired by index.
                        // Fewer labels than codes, or a non-numeric code, throws and fails the
                        // load.
                        String[] codes = p.getAttributeValue(null, "codes").trim().split("\\s+");
                        String[] labels = p.getAttributeValue(null, "labels").trim().split("\\s+");
                        String seconds = p.getAttributeValue(null, "seconds");
                        String[] second = seconds == null ? null : seconds.trim().split("\\s+");
                        float w = frac(p, "width", 0.1f);
                        int type = num(p, "type", 0);
                        for (int i = 0; i < codes.length; i++) {
                            CompositionText key = newKey(template, type, x, y, w, rowHeight);
                            key.initKey(Integer.parseInt(codes[i]), labels[i], false, true,
                                    second == null || "_".equals(second[i]) ? "" : second[i]);
                            row.keys.add(key);
                            // All keys of one keys element share the width w and sit side by side.
                            // With start 0.05 and width 0.1, the first two span 0.05 to 0.15 and
                            // 0.15 to 0.25.
                            x += w;
                        }
                        break;
                    }
                    case "key": {
                        float w = frac(p, "width", 0.1f);
                        CompositionText key = newKey(template, num(p, "type", 0), x, y, w, rowHeight);
                        key.initKey(num(p, "code", 0), text(p, "label"), p.getAttributeBooleanValue(null, "repeat", false),
                                p.getAttributeBooleanValue(null, "balloon", true), text(p, "second"));
                        key.setLook(drawable(p, "icon"), null, p.getAttributeResourceValue(null, "popup", 0),
                                p.getAttributeBooleanValue(null, "toggle", false), p.getAttributeBooleanValue(null, "bold", false));
                        row.keys.add(key);
                        x += w;
                        break;
                    }
                }
            }
            // resize runs only after the whole file is read, so every key already has its
            // fractions. It runs only if a keyboard element was found, and a file without one
            // returns null.
            if (skb != null) skb.resize(width, height, xMargin, yMargin);
            return skb;
        } catch (Exception e) {
            Logger2.error("SkbLoader", "keyboard " + xmlId + ": " + e);
            return null;
        }
    }

    private CompositionText newKey(SkbTemplate template, int type, float x, float y, float w, float h) {
        CompositionText key = new CompositionText();
        // With no template, the key gets a fresh style that carries just the type, and its colours
        // are 0. If the template's row comes back null, the colours are left unset.
        key.labelStyle = template == null ? new KeyLabelStyle(type, null, null) : template.getRow(type);
        if (key.labelStyle != null) {
            key.setColors(key.labelStyle.textColor, key.labelStyle.pressedTextColor, 0xFF888888, 0xFF555555);
        }
        key.leftF = x;
        key.topF = y;
        key.rightF = x + w;
        key.bottomF = y + h;
        return key;
    }

    /**
     * A string resource reference takes precedence over literal text. An absent attribute reads as
     * empty, which num turns into its default.
     */
    private String text(XmlResourceParser p, String name) {
        int id = p.getAttributeResourceValue(null, name, 0);
        if (id != 0) return res.getString(id);
        String v = p.getAttributeValue(null, name);
        return v == null ? "" : v;
    }

    private int num(XmlResourceParser p, String name, int def) {
        String v = text(p, name);
        return v.isEmpty() ? def : Integer.parseInt(v.trim());
    }

    /**
     * Unlike num, a fraction is read literally with no resource lookup, and a malformed value
     * throws out of the loader.
     */
    private float frac(XmlResourceParser p, String name, float def) {
        String v = p.getAttributeValue(null, name);
        return v == null ? def : Float.parseFloat(v);
    }

    /**
     * Only resource references count here. A literal colour string falls back to the default, and
     * a drawable not given as a reference becomes null.
     */
    private int color(XmlResourceParser p, String name, int def) {
        int id = p.getAttributeResourceValue(null, name, 0);
        return id != 0 ? ContextCompat.getColor(context, id) : def;
    }

    private Drawable drawable(XmlResourceParser p, String name) {
        int id = p.getAttributeResourceValue(null, name, 0);
        return id != 0 ? ContextCompat.getDrawable(context, id) : null;
    }
}

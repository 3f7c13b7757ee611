package lib.common.util;

/** Long-press strings: "ab|cd" holds the characters shown before (ab) and after (cd) the key's own. */
public class StringUtils {

    public static String splitChars(String text, boolean after) {
        if (text == null) return "";
        int bar = text.indexOf('|');
        if (bar < 0) return after ? "" : text;
        return after ? text.substring(bar + 1) : text.substring(0, bar);
    }
}

package app.storage;

/** Text written with "\\uXXXX" escapes, as the symbol and emoji tables hold it, turned into its characters. */
public class UnicodeUtils {

    public static String unescape(String text) {
        if (text == null || !text.contains("\\u")) return text;
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < text.length()) {
            if (text.startsWith("\\u", i) && i + 6 <= text.length()) {
                try {
                    sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException ignored) {
                }
            }
            sb.append(text.charAt(i++));
        }
        return sb.toString();
    }
}

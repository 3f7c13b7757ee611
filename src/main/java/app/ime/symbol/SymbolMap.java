/*
 * Looks up a punctuation symbol for a letter key in two static tables: asciiMap holds only ASCII
 * punctuation, while fullWidthMap uses full-width forms for some letters. Both tables stay empty
 * until initSymbols runs, so lookups before that return null.
 */
package app.ime.symbol;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class SymbolMap {
    private static Map<String, String> fullWidthMap;
    private static Map<String, String> asciiMap;

    static {
        fullWidthMap = new HashMap<>();
        asciiMap = new HashMap<>();
    }

    /**
     * The key is upper-cased first, so "a" and "A" both find the "A" entry; letters without an
     * entry give null.
     */
    public static String getFullWidthSymbol(@NonNull String key) {
        key = key.toUpperCase();
        return fullWidthMap.get(key);
    }

    public static String getAsciiSymbol(@NonNull String key) {
        key = key.toUpperCase();
        return asciiMap.get(key);
    }

    /**
     * Fills the same sixteen letters in both tables; calling it again only rewrites the same
     * entries.
     */
    public static void initSymbols() {
        // fullWidthMap
        fullWidthMap.put("A", "~");
        fullWidthMap.put("S", "！");
        fullWidthMap.put("D", "@");
        fullWidthMap.put("F", "#");
        fullWidthMap.put("G", "%");
        fullWidthMap.put("H", "“");
        fullWidthMap.put("J", "”");
        fullWidthMap.put("K", "*");
        fullWidthMap.put("L", "？");
        fullWidthMap.put("Z", "（");
        fullWidthMap.put("X", "）");
        fullWidthMap.put("C", "-");
        fullWidthMap.put("V", "_");
        fullWidthMap.put("B", "：");
        fullWidthMap.put("N", "；");
        fullWidthMap.put("M", "/");

        // asciiMap
        asciiMap.put("A", "~");
        asciiMap.put("S", "!");
        asciiMap.put("D", "@");
        asciiMap.put("F", "#");
        asciiMap.put("G", "%");
        // H and J give the same ASCII double quote here, while fullWidthMap keeps them as two
        // different strings.
        asciiMap.put("H", "\"");
        asciiMap.put("J", "\"");
        asciiMap.put("K", "*");
        asciiMap.put("L", "?");
        asciiMap.put("Z", "(");
        asciiMap.put("X", ")");
        asciiMap.put("C", "-");
        asciiMap.put("V", "_");
        asciiMap.put("B", ":");
        asciiMap.put("N", ";");
        asciiMap.put("M", "/");
    }

}

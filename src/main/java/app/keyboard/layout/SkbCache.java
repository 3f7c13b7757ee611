/*
 * Keeps one process-wide cache of keyboard templates and loaded keyboards, both filled through
 * SkbLoader. Templates are looked up by id before loading, while keyboards are always loaded anew
 * and only stored. clear empties both lists.
 */
package app.keyboard.layout;

import android.content.Context;

import java.util.Vector;

public class SkbCache {
    private static SkbCache instance;
    private Vector<SkbTemplate> skbTemplates = new Vector<>();
    private Vector<SoftKeyboard> keyCache = new Vector<>();

    private SkbCache() {
    }

    public static SkbCache getInstance() {
        if (instance == null) {
            instance = new SkbCache();
        }
        return instance;
    }

    public SkbTemplate getSkbTemplate(int templateId, Context context) {
        int i = 0;
        SkbTemplate template;
        while (i < skbTemplates.size()) {
            template = skbTemplates.elementAt(i);
            if (template.getId() == templateId) {
                return template;
            }
            i++;
        }

        // A miss with a null context, or a failed load, returns null and caches nothing, so a
        // later call tries again.
        SkbLoader xmlParser;
        if (context != null) {
            xmlParser = new SkbLoader(context);
            template = xmlParser.loadTemplate(templateId);
            if (template != null) {
                skbTemplates.add(template);
                return template;
            }
        }
        return null;
    }

    public SoftKeyboard loadKey(int cacheIndex, int keyLayoutId, int width, int height, Context context) {
        if (context != null) {
            SoftKeyboard key;
            SkbLoader xmlParser = new SkbLoader(context);
            key = xmlParser.loadKeyboard(keyLayoutId, width, height);
            // Only cacheable keyboards are kept, tagged with cacheIndex; keyCache is never
            // searched here, so each call parses the layout again.
            if (key != null && key.isCacheable()) {
                key.setCacheId(cacheIndex);
                keyCache.add(key);
            }
            return key;
        }
        return null;
    }

    public void clear() {
        skbTemplates.clear();
        keyCache.clear();
    }
}

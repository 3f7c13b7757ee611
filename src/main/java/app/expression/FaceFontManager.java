/*
 * Builds, once per process, the emoji and kaomoji data that the expression pages show. For each
 * page it fills an ordered list of EmojiCategory and a LinkedHashMap from each category title to
 * its items, so a category's title looks up its items. Emoji come from resource int arrays of code
 * points, one category per index of the three parallel arrays. The kaomoji page gets a fixed
 * category from a string array plus a last-picked category that addRecentFace keeps up to date.
 */
package app.expression;

import com.barmark.inputmethod.R;

import common.support.base.BaseApp;

import app.expression.model.EmojiCategory;
import app.expression.model.EmojiItem;

import java.util.LinkedHashMap;
import java.util.LinkedList;

import app.storage.Logger2;

/**
 * 表情管理
 */

public class FaceFontManager {
    private static final String TAG = "FaceFontHelper";
    /**
     * Cap on the last-picked list; addRecentFace drops the oldest item once a pick takes the list
     * past 24.
     */
    private static final int RECENT_SIZE = 24;

    // 资源字段
    private int[] categoryNameIds = new int[] {
            R.string.people,
            R.string.animal,
            R.string.things,
            R.string.traffic,
            R.string.symbol
    };
    private int[] categoryIconIds = new int[] {
            R.mipmap.ic_smileys_people, R.mipmap.ic_animals, R.mipmap.ic_food_drink, R.mipmap.ic_bus, R.mipmap.ic_symbols
    };
    /**
     * loadCategories reads the name, icon and code-point arrays by the same index, so they must
     * keep the same order and have at least as many entries as categoryNameIds.
     */
    private int[] categoryArrayIds = new int[] {
            R.array.people,
            R.array.animal,
            R.array.things,
            R.array.traffic,
            R.array.symbol
    };
    private LinkedHashMap<String, LinkedList<EmojiItem>> recentFaces = new LinkedHashMap<String, LinkedList<EmojiItem>>();
    private LinkedList<EmojiCategory> recentCategories = new LinkedList<EmojiCategory>();

    private LinkedHashMap<String, LinkedList<EmojiItem>> faceGroups = new LinkedHashMap<String, LinkedList<EmojiItem>>();
    private LinkedList<EmojiCategory> categories = new LinkedList<EmojiCategory>();

    /**
     * Declared volatile so that the double-checked getInstance never hands a half-built manager to
     * another thread.
     */
    private volatile static FaceFontManager instance;

    private FaceFontManager() {
        loadCategories();
        loadFaces();
    }

    /**
     * The first call builds the manager and reads every resource through BaseApp.getAppContext();
     * later calls return the same object.
     */
    public static FaceFontManager getInstance() {
        if (instance == null) {
            synchronized (FaceFontManager.class) {
                if (instance == null) {
                    instance = new FaceFontManager();
                }
            }
        }
        return instance;
    }

    private void loadCategories() {
        for (int i = 0; i < categoryNameIds.length; i++) {
            String categoryName = BaseApp.getAppContext().getString(categoryNameIds[i]);
            LinkedList<EmojiItem> face = new LinkedList<EmojiItem>();
            int[] codePoints  = BaseApp.getAppContext().getResources().getIntArray(categoryArrayIds[i]);

            for (int codePoint : codePoints) {
                EmojiItem emojiItem = new EmojiItem();
                String faceStr = codePointToString(codePoint);
                Logger2.debug(getClass().getName(), "faceStr:" + faceStr);

                emojiItem.setText(faceStr);
                emojiItem.kind = EmojiItem.KIND_EMOJI;

                face.add(emojiItem);
            }
            // Items are keyed by the category's display name. Two categories with the same string
            // would share one map entry, with the later list replacing the earlier, while both
            // stay in categories.
            faceGroups.put(categoryName, face);

            EmojiCategory category = new EmojiCategory();
            category.setTitle(categoryName);
            category.setIconRes(categoryIconIds[i]);
            categories.add(category);
        }
    }

    /**
     * The kaomoji page's categories: the kaomoji of R.array.face_font, then those picked last
     * (addRecentFace).
     */
    private void loadFaces() {
        LinkedList<EmojiItem> faces = new LinkedList<EmojiItem>();
        for (String faceStr : BaseApp.getAppContext().getResources().getStringArray(R.array.face_font)) {
            EmojiItem emojiItem = new EmojiItem();
            emojiItem.setText(faceStr);
            emojiItem.kind = EmojiItem.KIND_FACE;
            faces.add(emojiItem);
        }
        addRecentCategory(R.string.module_emoticon_face_font, R.mipmap.ic_smileys_people, faces);
        addRecentCategory(R.string.module_emoticon_history, R.mipmap.ic_time_history, new LinkedList<EmojiItem>());
    }

    private void addRecentCategory(int nameId, int iconId, LinkedList<EmojiItem> faces) {
        EmojiCategory category = new EmojiCategory();
        category.setTitle(BaseApp.getAppContext().getString(nameId));
        category.setIconRes(iconId);
        recentCategories.add(category);
        recentFaces.put(category.getTitle(), faces);
    }

    /** A picked kaomoji goes first in the last-picked category, once; the oldest past RECENT_SIZE drops. */
    public void addRecentFace(EmojiItem item) {
        // Finds the last-picked list through the title of the last entry in recentCategories,
        // which is the one loadFaces adds second.
        LinkedList<EmojiItem> recent = recentFaces.get(recentCategories.getLast().getTitle());
        // Removing any item with the same text keeps each kaomoji in the list once. Picking one
        // already in the list moves it to the front without growing the list, while a new pick
        // into a full list of 24 makes 25 and the last item is removed.
        recent.removeIf(face -> face.getText().equals(item.getText()));
        recent.addFirst(item);
        if (recent.size() > RECENT_SIZE) recent.removeLast();
    }

    /**
     * Code points below 0x10000 fit in one char. Larger ones, such as 0x1F600, need a surrogate
     * pair from Character.toChars, which gives a two-char string.
     */
    public static final String codePointToString(int codePoint) {
        if (Character.charCount(codePoint) == 1)
            return String.valueOf((char) codePoint);
        else
            return new String(Character.toChars(codePoint));
    }

    /**
     * The getters hand out the manager's own collections, not copies, so a change made by one
     * caller is seen by every other user.
     */
    public LinkedList<EmojiCategory> getCategories() {
        return categories;
    }

    public LinkedHashMap<String, LinkedList<EmojiItem>> getFaceGroups() {
        return faceGroups;
    }

    public LinkedList<EmojiCategory> getRecentCategories() {
        return recentCategories;
    }

    public LinkedHashMap<String, LinkedList<EmojiItem>> getRecentFaces() {
        return recentFaces;
    }
}

/*
 * Keeps search hot words and search history in preference storage as JSON string lists, and hands
 * a combined list to one registered listener. loadHotWords checks whether the stored update time
 * falls on today. If it does, it builds the list from storage; otherwise it calls requestHotWords.
 * The stored path draws up to three random hot words tagged "0" and appends every history word
 * tagged "1". saveHotWords writes the hot words together with the current time, and addHistoryWord
 * appends new distinct words, dropping the oldest once four are stored. One shared instance is
 * reached through getInstance.
 */
package app.search.hotword;

import android.content.Context;

import common.support.model.SearchModel;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import android.text.format.DateUtils;
import app.storage.PrefStore;

public class SearchHotWordManager {

    /**
     * This caps only the hot words drawn per load; history words are appended on top of these.
     */
    public final static int MAX_HOT_WORDS = 3;

    /**
     * The list given to the listener holds hot words tagged "0" first, then history words tagged
     * "1".
     */
    public interface HotWordListener {
        void getHotWords(ArrayList<HotWord> list);
    }

    public static final String KEY_HOT_WORD_TEMP_DATA = "SEARCH_HOT_WORD_TEMP_DATA";
    /**
     * Holds the epoch milliseconds of the last saveHotWords call, which isUpdatedToday reads.
     */
    public static final String KEY_HOT_WORD_LAST_DATA = "SEARCH_HOT_WORD_LAST_DATA";
    public static final String KEY_HISTORY_WORDS = "SEARCH_HISTOTY_WORDS";

    public HotWordListener listener;
    /**
     * This list is reused across loads: each load clears it and passes the same object to the
     * listener, so a reference the listener keeps changes on the next load.
     */
    private ArrayList<HotWord> hotWords = new ArrayList<>();

    public static SearchHotWordManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The JVM initializes this class on its first use, so the instance is created lazily and only
     * once.
     */
    public static class SingletonHolder {
        public static SearchHotWordManager instance = new SearchHotWordManager();
    }

    public void setListener(HotWordListener listener) {
        this.listener = listener;
    }

    private void mergeModelWords(SearchModel model, boolean isFirstCall) {
        if (listener == null) return;
        hotWords.clear();
        if (model != null && model.data != null && model.data.size() != 0) {
            ArrayList<String> list = pickRandomWords(model.data, MAX_HOT_WORDS);

            hotWords.addAll(toHotWords(list, "0"));
        }

        if (isFirstCall && getHistoryWords() != null && getHistoryWords().size() > 0) {
            hotWords.addAll(toHotWords(getHistoryWords(), "1"));
        }
        listener.getHotWords(hotWords);
    }

    /**
     * This is called only from loadHotWords after that method's null-listener check, since the
     * listener is called here without a guard. Example: with five stored hot words and two history
     * words, the listener gets three randomly chosen hot words followed by both history words in
     * stored order.
     */
    private void loadHotWordsFromCache() {
        hotWords.clear();

        ArrayList<String> randomWords = pickRandomWords(getTempWords(), MAX_HOT_WORDS);
        List<String> historyWords = getHistoryWords();
        // 两部分数据拼接在一起，进行展示
        if (randomWords != null && randomWords.size() > 0) {
            hotWords.addAll(toHotWords(randomWords, "0"));
        }
        if (historyWords != null && historyWords.size() > 0) {
            hotWords.addAll(toHotWords(historyWords, "1"));
        }
        listener.getHotWords(hotWords);
    }

    /**
     * Each string is wrapped with the same type tag, and the input order is kept.
     */
    private List<HotWord> toHotWords(List<String> words, String type) {
        List<HotWord> hotWords = new ArrayList<>();
        for (String str : words) {
            HotWord word = new HotWord(str, type);
            hotWords.add(word);
        }
        return hotWords;
    }

    /**
     * Reads the JSON text stored under the key and parses it with Gson into a list; callers such
     * as addHistoryWord and loadHotWordsFromCache check the result for null before use.
     */
    public <T> List<T> getWordList(String key) {
        ArrayList<T> words = new ArrayList<>();
        String json = PrefStore.getString(key, "");
        if (json == null) {
            return words;
        }
        Type tp = new com.google.gson.reflect.TypeToken<List<T>>() {
        }.getType();
        return new Gson().fromJson(json, tp);
    }

    public List<String> getHistoryWords() {
        return getWordList(KEY_HISTORY_WORDS);
    }

    /**
     * Returns 0 when saveHotWords has never run, and isUpdatedToday treats that as not updated.
     */
    public Long getLastUpdateTime() {
        return PrefStore.get(KEY_HOT_WORD_LAST_DATA, 0l);
    }


    /**
     * 重点说明：
     * <p>
     * 这里面有2个本地存储的数据：
     * 1. {@link #KEY_HOT_WORD_TEMP_DATA} 热词缓存，由 {@link #saveHotWords(List)} 更新，同时记录更新时间 {@link #KEY_HOT_WORD_LAST_DATA}
     * <p>
     * 2. {@link #KEY_HISTORY_WORDS}是历史搜索词条缓存，数据来自{@link #addHistoryWord(String)}
     * <p>
     * 当天已更新过时直接使用缓存，否则调用 {@link #requestHotWords(Context)}
     *
     * @param context context
     */
    public void loadHotWords(Context context) {
        // With no listener there is nowhere to deliver results, so nothing is read or requested.
        if (listener == null) return;

        //判断是否是同一天，如果相同，则直接使用缓存数据
        if (isUpdatedToday()) {
            loadHotWordsFromCache();
        } else {
            requestHotWords(context);
        }
    }

    public void requestHotWords(Context context) {
    }

    public List<String> getTempWords() {
        return getWordList(KEY_HOT_WORD_TEMP_DATA);
    }

    public boolean isUpdatedToday() {
        if (getLastUpdateTime() == 0) return false;
        // DateUtils.isToday compares the stored time with the device's current day.
        return DateUtils.isToday(getLastUpdateTime());
    }

    //可能会返回null,使用处需要判断
    public ArrayList<String> pickRandomWords(List<String> words, int count) {
        // loadHotWordsFromCache checks the result for null before wrapping the words.
        if (words == null || words.size() == 0) return null;
        // Picks min(size, count) distinct entries at random from the whole list. The retry loop
        // always ends because an unused index remains while fewer than words.size() are drawn.
        int size = Math.min(words.size(), count);
        boolean[] usedWords = new boolean[words.size()];
        ArrayList<String> hotWords = new ArrayList<>();
        Random rand = new Random();
        for (int i = 0; i < size; i++) {
            int index;
            do {
                index = rand.nextInt(words.size());
            } while (usedWords[index]);
            usedWords[index] = true;
            hotWords.add(words.get(index));
        }
        return hotWords;
    }

    public void saveHistoryWords(List<String> words) {
        String value = new Gson().toJson(words);
        PrefStore.put(KEY_HISTORY_WORDS, value);
    }


    /**
     * Replaces the whole stored hot word list and stamps the current time, so later loadHotWords
     * calls on the same day read from storage.
     */
    public void saveHotWords(List<String> hotWordsFromServer) {
        //保存热词及更新时间
        String value = new Gson().toJson(hotWordsFromServer);
        PrefStore.put(KEY_HOT_WORD_TEMP_DATA, value);
        PrefStore.put(KEY_HOT_WORD_LAST_DATA, System.currentTimeMillis());
    }

    public void addHistoryWord(String word) {
        if (word == null || word.isEmpty()) return;

        List<String> historyWords = getHistoryWords();
        if (historyWords == null) historyWords = new ArrayList<>();
        //1.判断当前是否是最大条数
        if (historyWords.size() >= 4) {
            //2.移除最早的一条
            historyWords.remove(0);
        }
        //3. 是否存在于已有历史搜索集合
        boolean isExist = false;
        // The duplicate check uses exact, case-sensitive equals. Example: stored [a,b,c,d] plus e
        // saves [b,c,d,e]. Adding c instead drops a from the working copy but returns before
        // saving, so storage keeps [a,b,c,d].
        for (int i = 0; i < historyWords.size(); i++) {
            if (word.equals(historyWords.get(i))) {
                isExist = true;
                break;
            }
        }
        if (isExist) {
            return;
        }
        //4：加入历史搜索集合
        ArrayList<String> newHistoryWords = new ArrayList<>(historyWords);
        newHistoryWords.add(word);
        //最后把更新后的 历史集合数据存储到Share中
        saveHistoryWords(newHistoryWords);
    }
}

/*
 * A mutable pair of a search word and its type tag: SearchHotWordManager tags stored hot words "0"
 * and history words "1".
 */
package app.search.hotword;

public class HotWord {

    public String word;
    public String type;

    public HotWord(String word, String type) {
        this.type = type;
        this.word = word;
    }

    public String getType() {
        return type;
    }

    public String getWord() {
        return word;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWord(String word) {
        this.word = word;
    }
}

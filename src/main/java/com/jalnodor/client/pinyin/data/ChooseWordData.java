/*
 * Mutable value for one chosen word: its start and end positions, its text and three flags. The
 * five-argument constructor fills all fields except isComposing, which starts false and changes
 * only through setComposing. The one-argument constructor sets only isEnd, so positions stay 0 and
 * word stays null. toString prints every field.
 */
package com.jalnodor.client.pinyin.data;

public class ChooseWordData {

    private int startPosition;
    private int endPosition;
    private String word;
    private boolean isEnd;
    private boolean isWordEnd;

    private boolean isComposing;

    /**
     * The arguments run isWordEnd then isEnd, the reverse of the field order, so check call sites
     * when passing the two flags.
     */
    public ChooseWordData(int startPosition, int endPosition, String word, boolean isWordEnd, boolean isEnd) {
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.word = word;
        this.isEnd = isEnd;
        this.isWordEnd = isWordEnd;
    }

    public ChooseWordData(boolean isEnd) {
        this.isEnd = isEnd;
    }

    public int getEndPosition() {
        return endPosition;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public String getWord() {
        return word;
    }

    public boolean isComposing() {
        return isComposing;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isWordEnd() {
        return isWordEnd;
    }

    public void setComposing(boolean composing) {
        isComposing = composing;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setEndPosition(int endPosition) {
        this.endPosition = endPosition;
    }

    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setWordEnd(boolean wordEnd) {
        isWordEnd = wordEnd;
    }

    @Override
    public String toString() {
        return "ChooseWordData{" +
                "startPosition=" + startPosition +
                ", endPosition=" + endPosition +
                ", word='" + word + '\'' +
                ", isEnd=" + isEnd +
                ", isWordEnd=" + isWordEnd +
                ", isComposing=" + isComposing +
                '}';
    }
}

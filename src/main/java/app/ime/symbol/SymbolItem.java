/*
 * A symbol candidate whose natural order puts the highest weight first, which
 * SymbolGridAdapter.setDatas relies on when sorting.
 */
package app.ime.symbol;

import androidx.annotation.NonNull;

public class SymbolItem implements Comparable<SymbolItem> {

    /**
     * Stays -1 until setIndex is called.
     */
    private int index = -1;
    private int position;
    private boolean english;
    private String text;
    private long weight;
    private boolean uighur;

    /**
     * The arguments to Long.compare are swapped to get descending order: for weights 5 and 2, the
     * first item compares as compare(2, 5) = -1 and sorts ahead; equal weights give 0.
     */
    @Override
    public int compareTo(@NonNull SymbolItem another) {

        long otherValue = another.getWeight();

        return Long.compare(otherValue, weight);
    }

    public int getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public int getIndex() {
        return index;
    }

    public long getWeight() {

        return weight;
    }

    public boolean isEnglish() {
        return english;
    }

    public boolean isUighur() {
        return uighur;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setEnglish(boolean english) {
        this.english = english;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setUighur(boolean uighur) {
        this.uighur = uighur;
    }

    public void setWeight(long weight) {

        this.weight = weight;
    }
}

/*
 * One displayable item: getText never returns null and gives an empty string instead, and kind
 * starts at 0, which is neither KIND_EMOJI nor KIND_FACE.
 */
package app.expression.model;

/**
 * Emoji的数据结构.
 */
public class EmojiItem {
    private String text; // 要显示的文字
    public boolean endOfPage; // 换页位置
    public int span; // 占用的列数（1-4）
    public int kind = 0;
    public static final int KIND_EMOJI = 1;

    public static final int KIND_FACE = 2;

    public String getText() {
        return text == null ? "" : text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

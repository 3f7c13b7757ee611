/*
 * A mutable record of one input step: the text before and after a replacement, the chosen Chinese
 * and pinyin, digits, the replacement position and the word type. toString prints one field per
 * line.
 */
package app.syllable.input;

public class OperationRecord {

    public String replaceBeforeStr;
    public String replaceAfterStr;
    public String chooseChinese;
    public String choosePingYin;
    public String digital;
    public int replacePosition;
    public int wordType; // 0 中文

    @Override
    public String toString() {
        return "OperationRecord : " + "\n" +
                " replaceBeforeStr:" + replaceBeforeStr + "\n" +
                " replaceAfterStr:" + replaceAfterStr + "\n" +
                " wordType:" + wordType + "\n" +
                " chooseChinese:" + chooseChinese + "\n" +
                " choosePingYin:" + choosePingYin + "\n" +
                " digital:" + digital + "\n" +
                " replacePosition:" + replacePosition;
    }
}

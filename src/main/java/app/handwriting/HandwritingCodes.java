/*
 * Declares six public int constants, each equal to the number in its name.
 */
package app.handwriting;

public class HandwritingCodes {
    public static final int CODE_8 = 8;
    public static final int CODE_39 = 39;
    public static final int CODE_63 = 63;
    public static final int CODE_133 = 133;
    public static final int CODE_134 = 134;
    public static final int CODE_135 = 135;
}

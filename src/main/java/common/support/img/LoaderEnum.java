/*
 * Names four image loader kinds; only the constants are defined here.
 */
package common.support.img;

public enum LoaderEnum {
    GLIDE,
    FRESCO,
    NOSTRA13,
    OTHER,

}

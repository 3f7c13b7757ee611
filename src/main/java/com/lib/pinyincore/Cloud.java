/*
 * Holds the fields of one cloud result: the int tp, the strings hz, opy and py, a second hz1, py1
 * and opy1 set, and counter. All fields are public, and toString is the only logic.
 */
package com.lib.pinyincore;

public class Cloud {
    public int tp;
    public String hz;
    public String opy;
    public String py;
    public String hz1;
    public String py1;
    public String opy1;
    public String counter;

    /**
     * Builds a debug text listing every field in declaration order. Strings are quoted, and a null
     * one prints as 'null', so tp=1 with all strings null gives Cloud{tp=1, hz='null', ...
     * counter='null'}.
     */
    @Override
    public String toString() {
        return "Cloud{" +
                "tp=" + tp +
                ", hz='" + hz + '\'' +
                ", opy='" + opy + '\'' +
                ", py='" + py + '\'' +
                ", hz1='" + hz1 + '\'' +
                ", py1='" + py1 + '\'' +
                ", opy1='" + opy1 + '\'' +
                ", counter='" + counter + '\'' +
                '}';
    }

}

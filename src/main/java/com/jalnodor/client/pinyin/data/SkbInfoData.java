/*
 * Mutable holder for a keyboard id plus three flags: isNine, isHw and isPhone. Each constructor
 * fills a leading part of these in that order, starting with the id. Any flag left out stays
 * false, and the no-argument form also leaves the id at 0. Setters change single fields after
 * creation, and toString prints all four.
 */
package com.jalnodor.client.pinyin.data;

public class SkbInfoData {

    private int skbId;
    private boolean isNine;
    private boolean isHw;
    private boolean isPhone;


    public SkbInfoData(int skbId, boolean isNine, boolean isHw, boolean isPhone) {
        this.skbId = skbId;
        this.isNine = isNine;
        this.isHw = isHw;
        this.isPhone = isPhone;
    }

    /**
     * With this form isPhone stays false until setPhone is called.
     */
    public SkbInfoData(int skbId, boolean isNine, boolean isHw) {
        this.skbId = skbId;
        this.isNine = isNine;
        this.isHw = isHw;
    }

    public int getSkbId() {
        return skbId;
    }

    public boolean isHw() {
        return isHw;
    }

    public boolean isNine() {
        return isNine;
    }

    public boolean isPhone() {
        return isPhone;
    }

    public void setPhone(boolean phone) {
        isPhone = phone;
    }

    public void setHw(boolean hw) {
        isHw = hw;
    }

    public void setNine(boolean nine) {
        isNine = nine;
    }

    public void setSkbId(int skbId) {
        this.skbId = skbId;
    }

    public SkbInfoData(int skbId) {
        this.skbId = skbId;
    }

    public SkbInfoData() {
    }

    @Override
    public String toString() {
        return "SkbInfoData{" +
                "skbId=" + skbId +
                ", isNine=" + isNine +
                ", isHw=" + isHw +
                ", isPhone=" + isPhone +
                '}';
    }
}

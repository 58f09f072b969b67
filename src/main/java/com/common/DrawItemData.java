package com.common;

/**
 * The data of a draw cell or of a sign-in reward: the phone parts it gives, its text and icon,
 * the ad code that grants it (102 a reward video, else a full-screen ad) and the cell highlight.
 */
public class DrawItemData extends DrawItem {

    public int code;
    public String desc;
    public int status;
    public int iconRes;
    public double partCount;
    public boolean highlight;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIconRes() {
        return iconRes;
    }

    public double getPartCount() {
        return partCount;
    }

    public boolean isHighlight() {
        return highlight;
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
    }
}

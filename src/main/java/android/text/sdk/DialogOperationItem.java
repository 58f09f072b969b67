/*
 * Holds the display settings of one row of an operation dialog as a Serializable bean. The text
 * field is the single value behind key, title and name, so all their getters and setters read or
 * write the same string. setTextColorRes and setColor route through setTextColor, and
 * setHighlighted routes through setBold.
 */
package android.text.sdk;

import java.io.Serializable;

/**
 * One operation (row) of the bottom operation dialog: text, icon, text style and layout.
 */
public class DialogOperationItem implements Serializable {
    /**
     * An explicit version id; if the fields change while it stays the same, items serialized
     * before the change may fail to read back or lose values.
     */
    private static final long serialVersionUID = 1L;

    private String text;
    private int icon;
    private int textSize;
    private int textColor;
    private boolean bold;
    /**
     * Starts as true, while the other flags start false, and no setter in this class changes it.
     */
    private boolean center = true;
    private boolean selected;
    private int leftMargin;
    private int width;

    /** The key of the operation: its text. */
    public String getKey() {
        // Rows with the same text share a key, and a null text gives a null key.
        return text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTitle() {
        return text;
    }

    public void setTitle(String title) {
        this.text = title;
    }

    public String getName() {
        return text;
    }

    public void setName(String name) {
        this.text = name;
    }

    public int getIcon() {
        return icon;
    }

    public int getTextSize() {
        return textSize;
    }

    /** Color resource id of the text (0: default). */
    public int getTextColor() {
        // A color resource id, not a color value; 0 keeps the default color.
        return textColor;
    }

    public void setTextColor(int colorRes) {
        this.textColor = colorRes;
    }

    public void setTextColorRes(int colorRes) {
        setTextColor(colorRes);
    }

    public void setColor(int colorRes) {
        setTextColor(colorRes);
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public void setHighlighted(boolean highlighted) {
        setBold(highlighted);
    }

    public boolean isCenter() {
        return center;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getWidth() {
        return width;
    }
}

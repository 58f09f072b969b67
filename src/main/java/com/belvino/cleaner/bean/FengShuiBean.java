package com.belvino.cleaner.bean;

/**
 * One paragraph of the home feng-shui result: a title (may be empty) and its text.
 */
public class FengShuiBean {

    public String title;
    public String content;

    public FengShuiBean(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

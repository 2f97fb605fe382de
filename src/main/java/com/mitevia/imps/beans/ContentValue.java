package com.mitevia.imps.beans;

/**
 * Spinner item: shown text plus a tag object.
 */
public class ContentValue {
    private String text;
    /**
     * Untyped; whoever reads it must know what was stored.
     */
    private Object tag;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}

package com.mitevia.imps.beans;

/**
 * Item of the EditDownList popup.
 */
public class DownEntity {
    /**
     * The only value an item holds; null until set.
     */
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}

package com.mitevia.ipms.interfaces;

/**
 * A screen whose back action its fragments can switch.
 */
public interface IActivityPage {
    /**
     * The host screen implements this, and its fragments call it to switch the back action.
     */
    void setBack(boolean isBack);
}

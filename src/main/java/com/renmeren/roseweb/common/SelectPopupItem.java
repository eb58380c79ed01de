package com.renmeren.roseweb.common;

/**
 * One row of a selection popup.
 */
public class SelectPopupItem {

    private final String mTitle;

    public SelectPopupItem(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }
}

package com.dortetor.smartlaunch.utils;

/**
 * One entry of a QuickActionPopup: the title shown for it.
 */
public class QuickActionItem {

    private String title;

    public QuickActionItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

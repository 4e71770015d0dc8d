package com.allevan.android.goevent.goframework.filter;

import com.allevan.android.goevent.goframework.manager.GOTagManager.Tag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The tags a list can be filtered by, and the one chosen (null for all).
 */
public class GOFilterList implements Serializable {

    private final String title;
    private final String allText;
    private final ArrayList<Tag> items;
    private Tag currentItem;

    public GOFilterList(String title, String allText, List<Tag> items) {
        this.title = title;
        this.allText = allText;
        this.items = new ArrayList<>(items);
    }

    public String getTitle() {
        return title;
    }

    public String getAllText() {
        return allText;
    }

    public List<Tag> getItems() {
        return items;
    }

    public Tag getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(Tag currentItem) {
        this.currentItem = currentItem;
    }

    /**
     * The picker shows each tag's colour when one of them has a colour.
     */
    public boolean getDisplayItemColor() {
        for (Tag tag : items) {
            if (tag.getColor() != 0) {
                return true;
            }
        }
        return false;
    }
}

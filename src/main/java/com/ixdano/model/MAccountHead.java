/*
 * Holds one account head description. Through a shared static instance, it also holds a growing
 * list of such objects that callers fill with repeated setListItems calls.
 */
package com.ixdano.model;

import java.util.ArrayList;
import java.util.List;

public class MAccountHead {

    // data list
    private List<MAccountHead> listItems;

    private static MAccountHead ourInstance = new MAccountHead();

    public static MAccountHead getInstance() {
        return ourInstance;
    }

    public MAccountHead() {
        listItems = new ArrayList<>();
    }

    public List<MAccountHead> getListItems() {
        return listItems;
    }

    /**
     * Appends rather than replaces, so loading twice without clearing getListItems() leaves
     * duplicate entries.
     */
    public void setListItems(MAccountHead position) {
        listItems.add(position);
    }

    private String Description;

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

}

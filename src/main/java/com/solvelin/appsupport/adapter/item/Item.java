package com.solvelin.appsupport.adapter.item;

public class Item {

    /** Item label */
    public String name;
    /** Whether the item is selected */
    public boolean selected;

    public Item() {
    }
    public Item(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

}

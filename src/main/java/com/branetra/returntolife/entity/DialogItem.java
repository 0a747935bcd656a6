package com.branetra.returntolife.entity;

/**
 * One row of the single-choice dialog (wight.Dialog): the id the screen keeps and the name it
 * shows. Items built from a name only have id 0.
 */
public class DialogItem {

    private int id;
    private String name;

    public DialogItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public DialogItem(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

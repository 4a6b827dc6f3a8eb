/*
 * Serializable so it can travel as an intent extra, as the receivers' z extra does. The empty
 * constructor leaves every field at its default, and the other constructor unboxes selected, so a
 * null there throws.
 */
package com.melvelin.guidetodeduce;

import java.io.Serializable;

/**
 * A symptom name with its pinyin initial and whether the user picked it.
 */
public class SymptomItem implements Serializable {
    public String name;
    public String initial;
    public boolean selected;

    public SymptomItem() {
    }

    public SymptomItem(String name, String initial, Boolean selected) {
        this.name = name;
        this.initial = initial;
        this.selected = selected;
    }
}

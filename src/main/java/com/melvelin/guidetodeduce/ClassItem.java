/*
 * A named class with its id and a picked flag; selected must not be null, because it is unboxed
 * into a primitive.
 */
package com.melvelin.guidetodeduce;

public class ClassItem {
    public String name;
    public String classId;
    public boolean selected;

    public ClassItem(String name, String classId, Boolean selected) {
        this.name = name;
        this.classId = classId;
        this.selected = selected;
    }
}

/*
 * A named group with a raw list of items; ZhaoYaoFenLeiActivity appends each group's items to its
 * rows.
 */
package com.melvelin.model;

import java.util.List;

public class PartGroup {
    public String name;
    public List items;
}

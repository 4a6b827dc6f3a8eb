/*
 * Plain data for one deduced page, filled by the constructor; DeduceResultAdapter shows the name
 * and renders symptoms as HTML.
 */
package com.melvelin.guidetodeduce;

/**
 * A deduced page: its full name, its symptoms (searched ones in red font tags) and the name's last segment.
 */
public class PageItem {
    public String name;
    public String symptoms;
    public String shortName;

    public PageItem(String name, String symptoms, String shortName) {
        this.name = name;
        this.symptoms = symptoms;
        this.shortName = shortName;
    }
}

/*
 * Serializable holder of two untyped lists, one of drug names and one of paragraphs, set and read
 * through plain accessors. Both are null until set, and readers must cast the elements.
 */
package com.melvelin.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page's paragraphs and the names of its drugs.
 */
public class TitleContent implements Serializable {
    private List drugList;
    private List paragraphs;

    public List getDrugList() {
        return drugList;
    }

    public void setDrugList(List drugList) {
        this.drugList = drugList;
    }

    public List getParagraphs() {
        return paragraphs;
    }

    public void setParagraphs(List paragraphs) {
        this.paragraphs = paragraphs;
    }
}

/*
 * Serializable title and content pair with plain getters and setters; each field stays null until
 * its setter runs.
 */
package com.melvelin.entity;

import java.io.Serializable;

public class Paragraph implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Title and page name of a search hit; toString returns the title, which is what an ArrayAdapter
 * displays for each object.
 */
package com.melvelin.knowledgemining;

/**
 * One knowledge search hit; the list shows its title.
 */
public class KnowledgeResult {
    public String title;
    public String knowledgePage;

    public KnowledgeResult(String title, String knowledgePage) {
        this.title = title;
        this.knowledgePage = knowledgePage;
    }

    @Override
    public String toString() {
        return title;
    }
}

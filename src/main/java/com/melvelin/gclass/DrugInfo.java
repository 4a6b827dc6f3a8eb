/*
 * Pairs a drug's display name, which DrugListAdapter shows and which stays writable, with the
 * fixed name of its knowledge page.
 */
package com.melvelin.gclass;

public class DrugInfo {
    public String name;
    private final String knowledgePage;

    public DrugInfo(String name, String knowledgePage) {
        this.name = name;
        this.knowledgePage = knowledgePage;
    }

    /**
     * Name of the knowledge page that describes the drug.
     */
    public String getKnowledgePage() {
        return knowledgePage;
    }
}

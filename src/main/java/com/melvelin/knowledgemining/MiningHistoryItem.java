/*
 * Plain record of search words and a date, both kept as text.
 */
package com.melvelin.knowledgemining;

public class MiningHistoryItem {
    public String words;
    public String date;
}

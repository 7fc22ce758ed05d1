/*
 * Result of one index build: the rows to display, the side index letters in first-seen order, and
 * the position of each letter's header row for index jumps.
 */
package com.velreria.login.feature.choosearea.areadata;

import java.util.HashMap;
import java.util.List;

public class AreaListData {
    public List<AreaItem> getAreas() {
        return areas;
    }

    public String getIndexLetters() {
        return indexLetters;
    }

    public HashMap<Character, Integer> getLetterPositions() {
        return letterPositions;
    }

    public void setAreas(List<AreaItem> areas) {
        this.areas = areas;
    }

    public void setIndexLetters(String indexLetters) {
        this.indexLetters = indexLetters;
    }
    private List<AreaItem> areas;
    private String indexLetters;
    /**
     * Created eagerly because the builder fills it through the getter before it sets the other
     * fields; areas and indexLetters stay null until they are set.
     */
    private HashMap<Character, Integer> letterPositions = new HashMap<>();
}

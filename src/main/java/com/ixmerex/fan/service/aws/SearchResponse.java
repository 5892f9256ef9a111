package com.ixmerex.fan.service.aws;

import java.util.List;

public class SearchResponse {
    /**
     * Null when the reply has no searchResults key; nothing defaults it to empty.
     */
    private List<SearchResult> searchResults;

    public List<SearchResult> getSearchResults() {
        return searchResults;
    }

    /**
     * One match: a game, act, team or promotion, by its type and title.
     */
    public static class SearchResult {
        private String type;
        private String title;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }
    }
}

/*
 * Lets a listener show or hide an empty-search-results state.
 */
package com.torsalix.bbinstant.ui.location_search;

public interface EmptySearchResultsCallback {
    void onShowEmptySearchResults();

    void onHideEmptySearchResults();
}

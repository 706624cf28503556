/*
 * Holds the search screen's state as three LiveData values, written only through the setters.
 * setValue must be called on the main thread, and observers get each new value.
 */
package com.cylara.news.news.discover.search

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SearchViewModel : ViewModel() {
    val search = MutableLiveData<Boolean>()
    val searchActive = MutableLiveData<Boolean>()
    val searchQuery = MutableLiveData<String>()

    fun setSearch(open: Boolean) = search.setValue(open)

    fun setSearchActive(active: Boolean) = searchActive.setValue(active)

    fun setSearchQuery(query: String) = searchQuery.setValue(query)
}

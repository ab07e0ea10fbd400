/*
 * Holds two lists of filter items as observable LiveData, with no logic of its own.
 */
package app.filter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.model.FilterItem

class FilterViewModel: ViewModel() {
    val primaryFilters = MutableLiveData<ArrayList<FilterItem>>()
    val secondaryFilters = MutableLiveData<ArrayList<FilterItem>>()
}

package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util2.LocaleHelper

/**
 * The languages the app offers and the one the user picks on the language screens, shared between
 * the screen and its list.
 */
class LanguageViewModel : ViewModel() {
    val selectedLanguage = MutableLiveData<String>()
    val languageList = MutableLiveData<List<String>>()

    /** Offers the app's languages, by key. */
    fun loadData() {
        languageList.value = LocaleHelper.getSupportedLanguages()
    }
}

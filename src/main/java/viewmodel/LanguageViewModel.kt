package viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The language the user picks on the language screens, shared between the screen and its list.
 */
class LanguageViewModel : ViewModel() {
    val selectedLanguage = MutableLiveData<String>()
}

/*
 * Accepts an edit only if the whole source is printable non-space ASCII; otherwise inserts
 * nothing.
 */
package app.util2

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class AsciiPrintableFilter: InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence {
        return if (!Pattern.matches("^[!-~]+", source)) "" else source
    }
}

/*
 * Input filter for file names that drops the listed illegal characters and blocks edits that would
 * push the name past 240 UTF-8 bytes; a helper also strips leading dots.
 */
package app.util2

import android.text.InputFilter
import android.text.Spanned
import java.nio.charset.StandardCharsets

class FileNameFilter: InputFilter {

    object DotStripper {
        /**
         * Returns the text from the first non-dot character, e.g. "..abc" gives "abc"; null, empty
         * or all-dot input gives an empty string.
         */
        fun stripLeadingDots(input: CharSequence?): CharSequence {
            if (input == null || input.isEmpty()) return ""
            for (i in input.indices) {
                if (input[i] != '.') {
                    return input.subSequence(i, input.length)
                }
            }
            return ""
        }
    }

    companion object {
        @JvmField
        val illegalChars: List<Char> = listOf('"', '*', '/', ':', '<', '>', '?', '\\', '|', 0x7F.toChar())
    }

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        // A single typed illegal character is rejected outright, before the length check.
        if (source.length == 1 && source[0] in illegalChars) return ""

        // Names are limited to 240 UTF-8 bytes
        val currentTextSize = (dest.subSequence(0, dstart).toString() + source.subSequence(start, end) +
                dest.subSequence(dend, dest.length)).toByteArray(StandardCharsets.UTF_8).size
        // This measures the text as it would be after the edit, so input that would make the name
        // exceed 240 bytes is blocked.
        if (currentTextSize > 240) return ""

        // Longer input such as a paste keeps only its legal characters, e.g. "a:b" becomes "ab";
        // returning null accepts the source unchanged.
        if (source.length > 1) {
            if (source.any { it in illegalChars }) {
                val sb = StringBuilder()
                for (char in source) {
                    if (char !in illegalChars) {
                        sb.append(char)
                    }
                }
                return sb
            }
        }
        return null
    }
}

/*
 * Strips every character outside the allowed set from text being typed or pasted into a field.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets through only characters of an e-mail address: ASCII letters, digits and @ . _ -
 */
public class EmailInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '@' || c == '.' || c == '_' || c == '-') {
                kept.append(c);
            }
        }
        // Null tells the field to take the input unchanged; otherwise the kept characters replace
        // it, e.g. "a b@c" becomes "ab@c". Non-ASCII letters such as "é" are dropped too.
        return kept.length() == end - start ? null : kept;
    }
}

/*
 * Filters each edit, keeping only characters from '!' to '~'.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets through only printable ASCII without the space: no spaces, Chinese or emoji in passwords.
 */
public class PasswordInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // Space is excluded because the test is strictly greater than ' '.
            if (c > ' ' && c <= '~') {
                kept.append(c);
            }
        }
        // Returning null accepts the input unchanged; typing "a b" inserts "ab" instead.
        return kept.length() == end - start ? null : kept;
    }
}

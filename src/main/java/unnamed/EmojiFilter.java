/*
 * Removes emoji and other symbols from input before it reaches the field's text.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji: surrogate pairs and other symbol characters.
 */
public class EmojiFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // getType sees single chars, so both halves of any pair outside the Basic Multilingual
            // Plane are SURROGATE and dropped; OTHER_SYMBOL catches symbols such as "☺".
            int type = Character.getType(c);
            if (type != Character.SURROGATE && type != Character.OTHER_SYMBOL) {
                kept.append(c);
            }
        }
        // Null keeps the input as typed.
        return kept.length() == end - start ? null : kept;
    }
}

/*
 * Trims an EditText's text in place to a maximum length.
 */
package unnamed;

import android.widget.EditText;

public class EditTextHelper {

    /**
     * Cuts the text back to maxLength characters, keeping the cursor at the end.
     */
    public static void limitLength(EditText editText, int maxLength) {
        CharSequence text = editText.getText();
        // Text at or under maxLength is left as is; e.g. maxLength 5 turns "abcdefg" into "abcde".
        if (text.length() > maxLength) {
            editText.setText(text.subSequence(0, maxLength));
            editText.setSelection(maxLength);
        }
    }
}

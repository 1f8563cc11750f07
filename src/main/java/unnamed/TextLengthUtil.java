/*
 * Adds nothing to EditTextHelper; it offers the same members under another name.
 */
package unnamed;

public class TextLengthUtil extends EditTextHelper {
}

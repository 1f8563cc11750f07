/*
 * Adds nothing to SpanTextHelper; it is the same helper under another name.
 */
package unnamed;

public class TextSpanHelper extends SpanTextHelper {
}

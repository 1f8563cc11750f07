/*
 * Adds nothing to SpanTextHelper except a listener type under another name.
 */
package unnamed;

public class SpanClickHelper extends SpanTextHelper {

    public interface OnSpanClickListener extends SpanClickListener {
    }
}

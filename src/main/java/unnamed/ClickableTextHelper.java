/*
 * Adds only a nested Callback name for SpanClickListener to SpanTextHelper.
 */
package unnamed;

public class ClickableTextHelper extends SpanTextHelper {

    public interface Callback extends SpanClickListener {
    }
}

/*
 * Adds nothing of its own; callers reach EditTextHelper's limitLength under this name.
 */
package unnamed;

public class EditTextUtils extends EditTextHelper {
}

/*
 * Encodes a gesture as its cell indices and compares it with a saved string.
 */
package unnamed;

import com.peldevo.arm.view.assembly.LockPatternView;

import java.util.List;

/**
 * Gesture-lock patterns as strings: the cells' indices (row * 3 + column) in drawing order.
 */
public class PatternMatcher {

    public static String patternToString(List<LockPatternView.PatternCell> pattern) {
        StringBuilder code = new StringBuilder();
        for (LockPatternView.PatternCell cell : pattern) {
            // Cells 0..8 are one digit each, so the string is unambiguous; top-left, centre,
            // bottom-right gives "048".
            code.append(cell.getRow() * 3 + cell.getColumn());
        }
        return code.toString();
    }

    public static boolean matches(List<LockPatternView.PatternCell> pattern, String saved) {
        return patternToString(pattern).equals(saved);
    }
}

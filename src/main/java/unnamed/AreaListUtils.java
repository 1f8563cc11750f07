/*
 * Set difference of defense-area lists by id, keeping first's order and duplicates.
 */
package unnamed;

import com.peldevo.getway.entity.DefenseArea;

import java.util.ArrayList;
import java.util.List;

public class AreaListUtils {

    /**
     * Areas of first whose id is not in second, in the order of first.
     */
    public static List<DefenseArea> difference(List<DefenseArea> first, List<DefenseArea> second) {
        // Linear scan of second for each area; e.g. ids [1, 2, 3] minus [2] gives [1, 3], and an
        // empty second returns all of first.
        List<DefenseArea> result = new ArrayList<>();
        for (DefenseArea area : first) {
            boolean found = false;
            for (DefenseArea other : second) {
                if (other.getAreaId() == area.getAreaId()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                result.add(area);
            }
        }
        return result;
    }
}

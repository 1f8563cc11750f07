/*
 * Gives DensityUtils the name DimenUtils and adds nothing of its own.
 */
package unnamed;

public class DimenUtils extends DensityUtils {
}

package unnamed;

/**
 * Per-session cache held by DefenseAreaManager.
 */
public class DefenseCache {
}

package unnamed;

/**
 * What a device session hands to ConnectionSession once it is set up.
 */
public interface SessionResult {
}

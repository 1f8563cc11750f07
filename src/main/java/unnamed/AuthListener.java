package unnamed;

/**
 * Listener an HMS sign-in request (AuthRequest) carries; the requests are only held, no member is
 * called on it.
 */
public interface AuthListener {
}

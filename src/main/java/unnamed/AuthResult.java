package unnamed;

/**
 * The outcome of an HMS sign-in, handed to AuthCallback.handleAuthResult.
 */
public class AuthResult {
}

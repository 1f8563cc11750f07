package unnamed;

/**
 * The options a decoder or encoder is given for one request.
 */
public final class EncodeOptions {
}

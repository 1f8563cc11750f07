package unnamed;

/**
 * The loader's settings that an OptionsModule may change.
 */
public final class OptionsBuilder {
}

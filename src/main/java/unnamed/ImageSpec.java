package unnamed;

/**
 * The spec value a ConfigHolder carries; callers only pass it along.
 */
public interface ImageSpec {
}

package unnamed;

/**
 * Second name of ImageTarget.
 */
public interface Target<R> extends ImageTarget<R> {
}

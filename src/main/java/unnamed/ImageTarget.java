package unnamed;

/**
 * What an image request draws into, as its listeners see it. Target is the same type under its
 * second name.
 */
public interface ImageTarget<R> {
}

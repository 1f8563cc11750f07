/*
 * Holds a single constant, SOURCE, so no other cache strategy can be chosen.
 */
package unnamed;

/**
 * What an encoder writes to the cache. SOURCE: the original bytes.
 */
public enum EncodeStrategy {
    SOURCE
}

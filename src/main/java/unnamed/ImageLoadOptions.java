/*
 * LoadAndDisplayImageTask sets NETWORK for every cache miss, file paths included.
 */
package unnamed;

/**
 * Where a displayed bitmap came from: fetched from its uri, or found in the memory cache.
 */
public enum ImageLoadOptions {
    NETWORK,
    MEMORY_CACHE
}

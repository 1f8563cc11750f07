/*
 * Only NO_CACHE exists, so no other cache mode can be chosen.
 */
package unnamed;

/**
 * How OkGoConfig caches answers. The app only ever turns caching off.
 */
public enum CacheMode {
    NO_CACHE
}

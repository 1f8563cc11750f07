/*
 * A plain tag passed along with a loaded image, with no behaviour of its own.
 */
package unnamed;

/**
 * Where a loaded image came from; the names are those of Glide's DataSource.
 */
public enum DataSource {
    LOCAL,
    REMOTE,
    DATA_DISK_CACHE,
    RESOURCE_DISK_CACHE,
    MEMORY_CACHE
}

/*
 * Has a single constant, so every album item has this kind.
 */
package unnamed;

/**
 * Kind of an album item.
 */
public enum ItemType {
    ArmAlbumPicture
}

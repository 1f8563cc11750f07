/*
 * Receives the whole item list plus the index rather than the tapped item alone.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A tap on an album picture, with the album's items and the tapped index.
 */
public interface AlbumClickListener {
    void onItemClick(ArrayList<AlbumItem> items, int position);
}

/*
 * A plain holder whose public fields can be set directly; the getters only return them, and
 * nothing here keeps notification consistent with devicePicture.
 */
package unnamed;

import com.peldevo.foundation.SocketEvent.SocketEventBase;

/**
 * One picture of an ArmAlbum: its path and type, and for a camera picture the event it belongs
 * to (whose device's password opens the image).
 */
public class AlbumItem {
    public String path;
    public ItemType itemType;
    public boolean devicePicture;
    public SocketEventBase notification;

    public String getPath() {
        return path;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public boolean isDevicePicture() {
        return devicePicture;
    }

    public SocketEventBase getNotification() {
        return notification;
    }
}

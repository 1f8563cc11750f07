/*
 * Looks up cached camera lists in Paper, the on-device key-value store, reading from a book chosen
 * by the session's account and the requested area.
 */
package unnamed;

import com.peldevo.business.module.bo.IPCameraBo;

import java.util.List;

import io.paperdb.Paper;

public class DeviceCache {

    /**
     * Reads the cameras stored under key in the Paper book of the logged-in account and the given
     * area (book name: account id followed by area id). Null when nothing was stored.
     */
    public static List<IPCameraBo> getDevices(String key, String areaId) {
        return Paper.book(SessionManager.getInstance().getServerParams().getAccountId() + areaId).read(key);
    }
}

/*
 * Carries a camera and its cache index from the factory to a player module. getOemParams is the
 * builder. getOEM reads through to the camera, so it throws until a camera has been set.
 */
package com.peldevo.business.oem;

import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.business.oem.oblatix.OBLATIXOemParams;

public class OemUnifyParams {

    /**
     * The position set through setIndexInCache. It stays 0 until set.
     */
    public int mIndexInCache;
    public IPCameraBo mIPCameraBo;

    /**
     * Always builds OBLATIXOemParams, whatever the camera's OEM. The factory's cast relies on this.
     */
    public static OemUnifyParams getOemParams(IPCameraBo deviceInfo) {
        OemUnifyParams params;
        params = new OBLATIXOemParams();
        params.setIPCameraBo(deviceInfo);
        return params;
    }

    public String getOEM() {
        return mIPCameraBo.getOEM();
    }

    public IPCameraBo getIPCameraBo() {
        return mIPCameraBo;
    }

    public void setIPCameraBo(IPCameraBo IPCameraBo) {
        mIPCameraBo = IPCameraBo;
    }

    public int getIndexInCache() {
        return mIndexInCache;
    }

    public void setIndexInCache(int indexInCache) {
        mIndexInCache = indexInCache;
    }

}

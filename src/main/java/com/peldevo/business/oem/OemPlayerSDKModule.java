/*
 * The base for OEM player modules. It keeps the OemUnifyParams a module works on and forwards
 * setIndexInCache to them, so the params must be set before the index.
 */
package com.peldevo.business.oem;


public abstract class OemPlayerSDKModule implements OemSDKPlayerService {
    public OemUnifyParams mOemUnifyParams;

    public OemUnifyParams getOemUnifyParams() {
        return mOemUnifyParams;
    }

    public void setOemUnifyParams(OemUnifyParams oemUnifyParams) {
        mOemUnifyParams = oemUnifyParams;
    }

    public void setIndexInCache(int index) {
        mOemUnifyParams.setIndexInCache(index);
    }

}

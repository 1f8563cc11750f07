/*
 * Finds the OEM account that matches a camera's OEM name inside its defense area and has the
 * session's OEM module initialize the SDK with it. For playback, it then wraps the params in the
 * player module. Each lookup first walks the session's defense areas for the first one with a
 * matching area ID. It then walks that area's OEM account list for the first account whose OEM
 * equals the name. A blank name, no matching area or no matching account means no SDK init, and
 * the player factory then returns null. The String overload picks the area by the session's
 * current index instead.
 */
package com.peldevo.business.oem;

import android.text.TextUtils;

import com.peldevo.business.module.bo.IPCameraBo;
import com.peldevo.business.oem.oblatix.OBLATIXOemParams;
import com.peldevo.business.oem.oblatix.OBLATIXSdkPlayerModule;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.getway.entity.OEMAccount;

import java.util.Iterator;

import unnamed.SessionManager;

public class OemSDKFactory {

    /**
     * Does nothing for a null camera. Example: for a camera in area 3 with OEM "x", area 3 is
     * found and its first account with OEM "x" initializes the SDK. If area 3 has no such account,
     * nothing happens.
     */
    public static void initOemSDK(IPCameraBo deviceInfo) {
        if(deviceInfo == null){
            return;
        }
        String oemName = deviceInfo.getOEM();
        int areas = deviceInfo.getAreaId();
        // TextUtils.isEmpty is true for null and for zero-length text, so a camera without an OEM
        // name skips the lookup.
        if (!TextUtils.isEmpty(oemName)) {
            DefenseArea defenseAreas = null;
            Iterator it = SessionManager.getInstance().getDefenseStore().getDefenseAreas().iterator();

            DefenseArea defenseArea;
            while (it.hasNext()) {
                defenseArea = (DefenseArea) it.next();
                // Area IDs are compared as ints. The first match wins, and later areas with the
                // same ID are ignored.
                if (defenseArea.getAreaId() == areas) {
                    defenseAreas = defenseArea;
                    break;
                }
            }
            if (defenseAreas == null) {
                return;
            }

            OEMAccount tempAccount = null;

            Iterator it1 = defenseAreas.getOEMAccountList().iterator();

            OEMAccount oemAccount;
            while (it1.hasNext()) {
                oemAccount = (OEMAccount) it1.next();
                // Calling equals on the camera's name means an account with a null OEM simply
                // fails to match instead of throwing.
                if (oemName.equals(oemAccount.getOEM())) {
                    tempAccount = oemAccount;
                    break;
                }
            }

            if (tempAccount != null) {
                SessionManager.getInstance().getAccountBo().getOemModule().initSdk(tempAccount);
            }
        }
    }

    /**
     * Returns null on every miss, so callers must check the result. Unlike initOemSDK, null params
     * or params without a camera throw NullPointerException in the first lines.
     */
    public static OemSDKPlayerService createSafeSDKPlayer(OemUnifyParams
                                                                          oemUnifyParams) {

        String oem = oemUnifyParams.getOEM();
        // The area ID is read before the OEM check, so a camera is required even when its OEM is
        // blank.
        int defenseAreaIds = oemUnifyParams.getIPCameraBo().getAreaId();

        if (!TextUtils.isEmpty(oem)) {
            DefenseArea defenseAreas = null;
            Iterator it = SessionManager.getInstance().getDefenseStore().getDefenseAreas().iterator();

            DefenseArea defenseArea;
            while (it.hasNext()) {
                defenseArea = (DefenseArea) it.next();
                if (defenseArea.getAreaId() == defenseAreaIds) {
                    defenseAreas = defenseArea;
                    break;
                }
            }
            if (defenseAreas == null) {
                return null;
            }

            OEMAccount tempAccount = null;

            Iterator it1 = defenseAreas.getOEMAccountList().iterator();

            OEMAccount oemAccount;
            while (it1.hasNext()) {
                oemAccount = (OEMAccount) it1.next();
                if (oem.equals(oemAccount.getOEM())) {
                    tempAccount = oemAccount;
                    break;
                }
            }

            if (tempAccount == null) {
                return null;
            }
            // The SDK is initialized on every player creation, before the module is constructed.
            SessionManager.getInstance().getAccountBo().getOemModule().initSdk(tempAccount);

            // Always builds this one module type. The cast throws ClassCastException unless the
            // params are OBLATIXOemParams, which getOemParams always produces.
            OemSDKPlayerService oemSDKPlayerService =
                    new OBLATIXSdkPlayerModule
                            ((OBLATIXOemParams) oemUnifyParams);
            return oemSDKPlayerService;
        }

        return null;
    }

    /**
     * Treats getAreaIndex as a position in the defense area list, not as an area ID, so an index
     * outside the list makes get throw.
     */
    public static void initOemSDK(String oem) {
        if (!TextUtils.isEmpty(oem)) {
            DefenseArea deviceDefenseInfo = SessionManager.getInstance().getDefenseStore().getDefenseAreas().get(SessionManager.getInstance().getAreaIndex());
            Iterator it = deviceDefenseInfo.getOEMAccountList().iterator();

            OEMAccount oemAccount;
            OEMAccount tempAccount = null;
            while (it.hasNext()) {
                oemAccount = (OEMAccount) it.next();
                if (oem.equals(oemAccount.getOEM())) {
                    tempAccount = oemAccount;
                    break;
                }
            }
            if (tempAccount != null) {
                SessionManager.getInstance().getAccountBo().getOemModule().initSdk(tempAccount);
            }
        }

    }

}

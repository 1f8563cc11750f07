/*
 * Holds the in-memory defense areas with a selected index, SIP info and a DefenseAreaBo, and turns
 * alarm-cancel, tag and community-type changes into DefenseProvider requests. Each request answers
 * asynchronously by posting an EventSuccess or EventFailure stamped with an action string, so
 * screens wait for events instead of return values. Id lookups scan the area list linearly;
 * setDefenseTag also writes the new tag into the session's defense store on success. The one-line
 * methods at the end forward to the members above under other names.
 */
package unnamed;

import com.peldevo.arm.entity.ENineAddressBean.E911AddressBean;
import com.peldevo.business.module.bo.DefenseAreaBo;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.DefenseArea;
import com.peldevo.getway.entity.SipInfoEntity;
import com.peldevo.getway.net.commons.ModeCallBack;
import com.peldevo.getway.provider.DefenseProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DefenseAreaManager {


    /**
     * The cache is created once here and no shown method replaces it.
     */
    public DefenseAreaManager() {
        new AlarmModel();
        cache = new DefenseCache();
    }

    public DefenseCache cache;
    /**
     * Index into areas read by getSelectedArea and cancelAlarm; nothing here checks it against the
     * list size.
     */
    public int selectedIndex = 0;
    public HashSet<String> tagSet = new HashSet<>();
    public DefenseAreaBo defenseAreaBo = new DefenseAreaBo();
    public List<DefenseArea> areas = new ArrayList<>();
    public int defenseType;

    public HashSet<String> getTagSet() {
        return tagSet;
    }

    /**
     * Throws IndexOutOfBoundsException when areas is empty or selectedIndex is past its end, and
     * NullPointerException if areas was set to null.
     */
    public DefenseArea getSelectedArea() {
        return areas.get(selectedIndex);
    }

    public DefenseAreaBo getDefenseAreaBo() {
        return defenseAreaBo;
    }

    /**
     * Compares the area's id turned into text with the given string and returns the first match,
     * so an id of 12 matches "12" but not "012"; a null list, an empty list, a null areaId or no
     * match all give null.
     */
    public DefenseArea findAreaById(String areaId) {
        if (areas != null && areas.size() > 0) {
            for (DefenseArea value : areas) {
                if (String.valueOf(value.getAreaId()).equals(areaId)) {
                    return value;
                }
            }
        }
        return null;
    }

    public List<DefenseArea> getAreas() {
        return areas;
    }

    /**
     * Stores the caller's list itself, so later changes by the caller show up here; null is
     * accepted and the lookups treat it as empty.
     */
    public void setAreas(List<DefenseArea> areas) {
        this.areas = areas;
    }

    public DefenseCache getCache() {
        return cache;
    }

    public int getDefenseType() {
        return defenseType;
    }

    public void setDefenseType(int defenseType) {
        this.defenseType = defenseType;
    }

    public SipInfoEntity getSipInfo() {
        return sipInfo;
    }

    public void setSipInfo(SipInfoEntity sipInfo) {
        this.sipInfo = sipInfo;
    }

    /**
     * Starts as an empty SipInfoEntity, so getSipInfo is non-null until someone sets null.
     */
    public SipInfoEntity sipInfo = new SipInfoEntity();

    /**
     * The area id is read from the selected area before the request starts, so an empty list
     * throws here rather than posting a failure event; both events carry the caller's action so
     * listeners can tell which request answered.
     */
    public void cancelAlarm(final String action) {
        DefenseProvider provider = new DefenseProvider();
        provider.cancelAlarm(SessionManager.getInstance().getServerParams(), getSelectedArea().getAreaId(), new ModeCallBack() {
            @Override
            public void onFailed(int code, String msg) {
                EventFailure event = new EventFailure();
                event.setErrorMsg(msg);
                event.setCode(code);
                event.setAction(action);
                event.postEvent();

            }

            @Override
            public void onSuccess(Object object) {
                EventSuccess event = new EventSuccess();
                event.setAction(action);
                event.postEvent();
            }
        });


    }

    /**
     * Keeps looping after a match, so every area whose id text equals areaId gets the tag, not
     * only the first.
     */
    public void updateAreaTag(String areaId, String tag) {
        if (areas != null && areas.size() > 0) {
            for (int i = 0; i < areas.size(); i++) {
                if (String.valueOf(areas.get(i).getAreaId()).equals(areaId)) {
                    areas.get(i).setTag(tag);
                }
            }
        }

    }

    /**
     * areaId and tag are cast to String, so params holding other types for these keys throw
     * ClassCastException before any request is sent.
     */
    public void setDefenseTag(Map<String, Object> params, String action) {
        final String areaId = (String) params.get("areaId");
        final String tag = (String) params.get("tag");

        DefenseProvider provider = new DefenseProvider();
        provider.setDefenseTag(params, new ModeCallBack() {
            @Override
            public void onSuccess(Object object) {
                // The local copy is changed only after the server accepts, and before the success
                // event, so listeners reacting to the event already see the new tag.
                SessionManager.getInstance().getDefenseStore().updateAreaTag(areaId, tag);
                EventSuccess event = new EventSuccess();
                event.setAction(action);
                event.postEvent();
            }

            @Override
            public void onFailed(int code, String msg) {
                EventFailure event = new EventFailure();
                event.setErrorMsg(msg);
                event.setCode(code);
                event.setAction(action);
                event.postEvent();
            }
        });

    }


    /**
     * The posted events use the tag value from params as their action, and on success the event's
     * data is the requested communityType.
     */
    public void setCommunityType(Map<String, String> params) {
        final String tag = params.get("tag");
        final String communityType = params.get("communityType");
        DefenseProvider provider = new DefenseProvider();
        provider.setCommunityType(params, SessionManager.getInstance().getServerParams(), new ModeCallBack() {
            @Override
            public void onFailed(int code, String msg) {
                EventFailure event = EventFailure.newInstance();
                event.setAction(tag);
                event.setCode(code);
                event.setErrorMsg(msg);
                event.postEvent();

            }

            @Override
            public void onSuccess(Object object) {
                EventSuccess event = EventSuccess.newInstance();
                event.setAction(tag);
                event.setData(communityType);
                event.postEvent();
            }
        });
    }

    /**
     * Start times of the history clips being downloaded (DownHistoryVideoService adds and removes
     * them; the player reads them).
     */
    public List<String> downloadingIds = new CopyOnWriteArrayList<>();

    public List<String> getDownloadingIds() {
        return downloadingIds;
    }

    /**
     * The session's current area (by the session's area id), or null.
     */
    public DefenseArea getCurrentArea() {
        return findAreaById(SessionManager.getInstance().getAreaId());
    }

    /**
     * The areas with the E911 addresses last received (or stored for the account) copied onto
     * them.
     */
    public List<DefenseArea> getE911AreaList() {
        List<E911AddressBean> addresses = defenseAreaBo.getSecurityDeviceModule().getE911Addresses();
        // When no addresses are known the stored list itself is returned, so a caller changing it
        // changes areas too.
        return addresses == null ? areas : defenseAreaBo.getSecurityDeviceModule().mergeE911Addresses(areas, addresses);
    }

    /**
     * Reloads the account's login info, areas and devices; action names the answer.
     */
    public void load(String action) {
        // The result arrives through the session's own events under the given action, not through
        // this method.
        SessionManager.getInstance().getAccountInfo(action);
    }

    // Other names callers use for the members above.
    public List<String> getDownloadingList() { return getDownloadingIds(); }
    public DefenseArea getCurrentDefenseArea() { return getCurrentArea(); }
    public DefenseArea getGatewayInfo() { return getCurrentArea(); }
    public DefenseArea getSystemProviderConfiguration() { return getCurrentArea(); }
    public DefenseArea getAreaById(String areaId) { return findAreaById(areaId); }
    public DefenseArea getDefenseArea(String areaId) { return findAreaById(areaId); }
    public List<DefenseArea> getAreaList() { return getAreas(); }
    public List<DefenseArea> getDefenseAreas() { return getAreas(); }
    public void setDefenseAreas(List<DefenseArea> areas) { setAreas(areas); }
    public SipInfoEntity getSipAccount() { return getSipInfo(); }
    public SipInfoEntity getSipConfig() { return getSipInfo(); }
    public int getRecordInterval() { return getDefenseType(); }
    public void updateDefenseArea(Map<String, Object> params, String action) { setDefenseTag(params, action); }
    /**
     * Every alias from here down returns whatever defenseAreaBo currently holds.
     */
    public DefenseAreaBo getDefenseApi() { return defenseAreaBo; }
    public DefenseAreaBo getDefenseAreaService() { return defenseAreaBo; }
    public DefenseAreaBo getDefenseController() { return defenseAreaBo; }
    public DefenseAreaBo getDefenseModule() { return defenseAreaBo; }
    public DefenseAreaBo getDefenseService() { return defenseAreaBo; }
    public DefenseAreaBo getDefenseStore() { return defenseAreaBo; }
    public DefenseAreaBo getDeviceAlarmApi() { return defenseAreaBo; }
    public DefenseAreaBo getDeviceApi() { return defenseAreaBo; }
    public DefenseAreaBo getDeviceInfo() { return defenseAreaBo; }
    public DefenseAreaBo getDeviceManager() { return defenseAreaBo; }
    public DefenseAreaBo getDeviceModule() { return defenseAreaBo; }
    public DefenseAreaBo getDeviceModuleConfig() { return defenseAreaBo; }
    public DefenseAreaBo getDeviceRepository() { return defenseAreaBo; }
    public DefenseAreaBo getDeviceRequester() { return defenseAreaBo; }
    public DefenseAreaBo getDeviceService() { return defenseAreaBo; }
    public DefenseAreaBo getMessageStore() { return defenseAreaBo; }
    public DefenseAreaBo getModuleFactory() { return defenseAreaBo; }
    public DefenseAreaBo getModuleManager() { return defenseAreaBo; }
    public DefenseAreaBo getModuleProvider() { return defenseAreaBo; }
    public DefenseAreaBo getModules() { return defenseAreaBo; }
    public DefenseAreaBo getNetApi() { return defenseAreaBo; }
    public DefenseAreaBo getSecurityData() { return defenseAreaBo; }
    public DefenseAreaBo getService() { return defenseAreaBo; }

}

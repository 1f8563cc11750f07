/*
 * Server-backed app settings. Every request method calls ServerProvider and turns its callback
 * into an event tagged by the caller, so screens pick answers off the event bus by action. Some
 * answers are also kept: guide type "1" banners in memory, tab marks through Paper and the tab
 * mark count in shared preferences.
 */
package unnamed;

import com.peldevo.arm.entity.BannerBean;
import com.peldevo.foundation.AppContext;
import com.peldevo.foundation.BaseConstant;
import com.peldevo.foundation.SharedPreferencesConstant;
import com.peldevo.foundation.event.EventFailure;
import com.peldevo.foundation.event.EventSuccess;
import com.peldevo.getway.entity.AnnouncementBean;
import com.peldevo.getway.entity.CheckAppVersionBean;
import com.peldevo.getway.entity.ClientConfigsBean;
import com.peldevo.getway.entity.TabMarkEntity;
import com.peldevo.getway.net.commons.ModeCallBack;
import com.peldevo.getway.okgo.OkGoHelper;
import com.peldevo.getway.provider.ServerProvider;
import com.peldevo.repository.sp.commons.SharedPreferencesManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.paperdb.Paper;

/**
 * App-wide configuration of the session: dialog flags, version check, announcements, client
 * configs (history tab marks) and guide banners. Each request answers with an EventSuccess or
 * EventFailure whose action is the caller's tag.
 */
public class ConfigStore {

    /**
     * Guide type of the banner row on the personal page; getBanners hands out its last list.
     */
    public static final String MINE_GUIDE_TYPE = "1";

    /**
     * Replaced as a whole by loadConfig, never merged; getConfigMap hands out this live map.
     */
    public HashMap<String, Object> configMap = new HashMap<>();
    public List<BannerBean> banners = new ArrayList<>();

    public HashMap<String, Object> getConfigMap() {
        return configMap;
    }

    /**
     * Takes the given map as the config map, with the update and announcement dialogs not shown.
     */
    public void loadConfig(HashMap<String, Object> map) {
        // The caller's own map is kept and written to, and a null map throws at the first put.
        configMap = map;
        configMap.put(BaseConstant.APP_UPDATE_DIALOG_SHOW, false);
        configMap.put(BaseConstant.APP_ANNOUNCEMENT_DIALOG_SHOW, false);
    }

    /**
     * load and setValues are plain aliases of loadConfig.
     */
    public void load(HashMap<String, Object> map) {
        loadConfig(map);
    }

    public void setValues(HashMap<String, Object> map) {
        loadConfig(map);
    }

    /**
     * Asks for the latest app version; the event carries the CheckAppVersionBean.
     */
    public void requestByTag(final String tag) {
        // Both outcomes reach listeners only as events; nothing is stored.
        ServerProvider.getInstance().getAppVersionInfo(new ModeCallBack<CheckAppVersionBean>() {
            @Override
            public void onSuccess(CheckAppVersionBean response) {
                postSuccess(tag, response, null);
            }

            @Override
            public void onFailed(int code, String msg) {
                postFailure(tag, code, msg);
            }
        });
    }

    /**
     * dispatchAction and recordEvent both just run the version request.
     */
    public void dispatchAction(String tag) {
        requestByTag(tag);
    }

    public void recordEvent(String tag) {
        requestByTag(tag);
    }

    /**
     * Asks for the announcements. The "tag" entry is taken out of params and becomes the action;
     * the event carries the List of AnnouncementBean.
     */
    public void requestWithParams(Map<String, String> params) {
        // remove changes the caller's map. Without a "tag" entry the action is null, and the tag
        // is never sent to the server.
        final String tag = params.remove("tag");
        ServerProvider.getInstance().getServerAnnouncementInfo(params, new ModeCallBack<List<AnnouncementBean>>() {
            @Override
            public void onSuccess(List<AnnouncementBean> response) {
                postSuccess(tag, response, null);
            }

            @Override
            public void onFailed(int code, String msg) {
                postFailure(tag, code, msg);
            }
        });
    }

    /**
     * Tab marks of the history page from the last client configs received, or null.
     */
    public List<TabMarkEntity> getTabMarks() {
        return Paper.book().read(SharedPreferencesConstant.CLIENT_CONFIGS_TAG);
    }

    /**
     * Fetches the client configs and keeps their tab marks; the event carries the
     * ClientConfigsBean.
     */
    public void requestClientConfigs(final String tag) {
        ServerProvider.getInstance().getClictConfigs(new HashMap<String, String>(), new ModeCallBack<ClientConfigsBean>() {
            @Override
            public void onSuccess(ClientConfigsBean response) {
                // Stored before the event is posted, so listeners that call getTabMarks already
                // see the new marks.
                Paper.book().write(SharedPreferencesConstant.CLIENT_CONFIGS_TAG, response.getRecognitionType());
                postSuccess(tag, response, null);
            }

            @Override
            public void onFailed(int code, String msg) {
                postFailure(tag, code, msg);
            }
        });
    }

    /**
     * Downloads each tab mark's icon under its type (where the history page's mark view reads it)
     * and records how many tab marks the history page now shows.
     */
    public void saveTabMarks(List<TabMarkEntity> tabMarks) {
        // A null list throws here; an empty one starts no download and stores a count of 0.
        for (TabMarkEntity tabMark : tabMarks) {
            OkGoHelper.downConfigurationFile(AppPaths.bitmapDir, tabMark.getType(), tabMark.getSelectIcon(), null);
        }
        SharedPreferencesManager.getInstance(AppContext.instance()).putData(AppPaths.TAB_MARK_COUNT_KEY, tabMarks.size());
    }

    public void updateTabMarks(List<TabMarkEntity> tabMarks) {
        saveTabMarks(tabMarks);
    }

    /**
     * A copy of the personal page's last banners (empty before the first answer).
     */
    public List<BannerBean> getBanners() {
        // A copy, so callers cannot change the stored list.
        return new ArrayList<>(banners);
    }

    /**
     * Fetches the guide banners of params' "GuideType"; the event carries the List of BannerBean
     * and the guide type as extra data.
     */
    public void request(final String tag, final Map<String, String> params) {
        // The same params map is sent with the request and read again in the callback.
        ServerProvider.getInstance().getBannerConfigs(params, new ModeCallBack<List<BannerBean>>() {
            @Override
            public void onSuccess(List<BannerBean> response) {
                // Only guide type "1" replaces the stored banners. A GuideType of "2" is still
                // posted, with "2" as extra data, but getBanners stays as it was.
                if (MINE_GUIDE_TYPE.equals(params.get("GuideType"))) {
                    // Copied, so later changes to the response list do not reach banners.
                    banners = new ArrayList<>(response);
                }
                postSuccess(tag, response, params.get("GuideType"));
            }

            @Override
            public void onFailed(int code, String msg) {
                postFailure(tag, code, msg);
            }
        });
    }

    public void requestBannerConfigs(String tag, Map<String, String> params) {
        request(tag, params);
    }

    /**
     * extraData is null for every request except the banner one.
     */
    public void postSuccess(String tag, Object data, String extraData) {
        EventSuccess event = EventSuccess.newInstance();
        event.setAction(tag);
        event.setData(data);
        event.setExtraData(extraData);
        event.postEvent();
    }

    public void postFailure(String tag, int code, String msg) {
        EventFailure event = EventFailure.newInstance();
        event.setAction(tag);
        event.setCode(code);
        event.setErrorMsg(msg);
        event.postEvent();
    }
}

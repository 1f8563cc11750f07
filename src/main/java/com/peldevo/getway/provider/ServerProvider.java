/*
 * Fetches app-level data from the app's server: the update check, banners, permissions, client
 * configs and announcements. Each outcome is reported through a ModeCallBack. Every method builds
 * a URL from UrlConfig, sends it through OkGoHelper.getRequets with a path tag and parameters, and
 * unwraps the Data field of the ResultResponseBean reply. Most success handlers also require Data
 * and some of its parts to be non-null. A missing part is reported as a failure with the response
 * wrapper's code and message.
 */
package com.peldevo.getway.provider;

import com.peldevo.arm.app.BaseApplication;
import com.peldevo.arm.entity.AnnouncementsRootBean;
import com.peldevo.arm.entity.BannerBean;
import com.peldevo.foundation.CommonUtils;
import com.peldevo.foundation.NetConstant;
import com.peldevo.getway.entity.AnnouncementBean;
import com.peldevo.getway.entity.CheckAppVersionBean;
import com.peldevo.getway.entity.ClientConfigsBean;
import com.peldevo.getway.entity.PermissionsBean;
import com.peldevo.getway.entity.User;
import com.peldevo.getway.net.commons.ModeCallBack;
import com.peldevo.getway.okgo.OkGoHelper;
import com.peldevo.getway.okgo.basebean.ResultResponseBean;
import com.peldevo.getway.okgo.callbck.JsonCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiResponse2;
import unnamed.SessionManager;
import unnamed.UrlConfig;

public class ServerProvider extends BaseProvider{


    /**
     * Each call returns a new instance rather than a shared one; ServerProvider itself declares no
     * fields.
     */
    public static ServerProvider getInstance(){
        return new ServerProvider();
    }

    public void getAppVersionInfo(ModeCallBack<CheckAppVersionBean> callBack){
        Map<String, String> params = new HashMap<String, String>();
        // The fixed client_id is sent with every version check.
        params.put("client_id", "ahc_client");
        try {
            // If there is no current user, or any exception is thrown while getting one, accountId
            // falls back to "0", so the request always carries an accountId.
            User user = SessionManager.getInstance().getActionRequester().getCurrentUser();
            params.put("accountId", user != null ? String.valueOf(user.getAccountId()) : "0");
        } catch (Exception e) {
            e.printStackTrace();
            params.put("accountId", "0");
        }
        OkGoHelper.getRequets(UrlConfig.getCheckVersionUrl(), NetConstant.CHECK_VERSION_URL, params, new JsonCallback<ResultResponseBean<CheckAppVersionBean>>(false) {
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<CheckAppVersionBean>> checkNewVersionBean) {
                CheckAppVersionBean resultBean = checkNewVersionBean.body().Data;
                // A reply without Data becomes a failure, so onSuccess never receives null from
                // this method.
                if (resultBean != null) {
                    callBack.onSuccess(resultBean);
                } else {
                    callBack.onFailed(checkNewVersionBean.code(), checkNewVersionBean.message());
                }
            }
        });

    }


    /**
     * 获取主页banner
     */
    public void getBannerConfigs(Map<String, String> params, ModeCallBack<List<BannerBean>> callBack) {
        // The path string is repeated as OkGoHelper's second argument. The success side checks
        // only the wrapper, so Data is forwarded even when it is null.
        OkGoHelper.getRequets(UrlConfig.getAppHostUrl() + "/APP/GetQuickGuideList", "/APP/GetQuickGuideList", params, new JsonCallback<ResultResponseBean<List<BannerBean>>>() {
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<List<BannerBean>>> bean) {
                if (bean != null) {
                    List<BannerBean> configs = bean.body().Data;
                    callBack.onSuccess(configs);
                } else {
                    callBack.onFailed(bean.code(), bean.message());
                }
            }
        });
    }

    /**
     * 获取权限列表
     */
    public void getPermissions(Map<String, String> params, ModeCallBack<PermissionsBean> callBack) {
        // The path is built on the app host from UrlConfig, and the same path string goes to
        // OkGoHelper as its tag.
        String url = UrlConfig.getAppHostUrl() + "/NoLogin/GetPermissionList";
        OkGoHelper.getRequets(url, "/NoLogin/GetPermissionList", params, new JsonCallback<ResultResponseBean<PermissionsBean>>(false) {
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<PermissionsBean>> permissionsBeanResultResponseBean) {
                PermissionsBean bean = permissionsBeanResultResponseBean.body().Data;
                // Both the account and the device right results must be present; a reply missing
                // either is reported as a failure, not as a partial success.
                if (bean == null || bean.getAccountRightResult() == null || bean.getDeviceRightResult() == null) {
                    callBack.onFailed(permissionsBeanResultResponseBean.code(), permissionsBeanResultResponseBean.message());
                } else {
                    callBack.onSuccess(bean);
                }

            }
        });
    }

    /**
     * 获取客户端的基本配置信息
     */
    public void getClictConfigs(Map<String, String> params, ModeCallBack<ClientConfigsBean> callBack) {
        String url = UrlConfig.getAppHostUrl() + "/NoLogin/GetClientConfigs";

        OkGoHelper.getRequets(url, "/NoLogin/GetClientConfigs", params, new JsonCallback<ResultResponseBean<ClientConfigsBean>>(false) {
            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<ClientConfigsBean>> clientConfigsBeanResultResponseBean) {
                ClientConfigsBean configs = clientConfigsBeanResultResponseBean.body().Data;
                // recognitionType is treated as required: configs without it count as a failure,
                // even when the rest of Data is present.
                if (configs == null || configs.getRecognitionType() == null) {
                    callBack.onFailed(clientConfigsBeanResultResponseBean.code(), clientConfigsBeanResultResponseBean.message());
                } else {
                    callBack.onSuccess(configs);
                }
            }
        });
    }

    /**
     * 获取公告列表信息
     */
    public void getServerAnnouncementInfo(Map<String, String> params, ModeCallBack<List<AnnouncementBean>> callBack) {

        // Writes the installed app's version code into the caller's map, so the map is changed in
        // place and must be mutable; an unmodifiable map throws UnsupportedOperationException
        // here.
        params.put("appVersionCode", String.valueOf(CommonUtils.getAppVersion(BaseApplication.getInstance().getApplicationContext())));

        // The reply is parsed as AnnouncementsRootBean, but only its announcement list reaches the
        // caller.
        OkGoHelper.getRequets(UrlConfig.getAnnounceUrl(), NetConstant.ANNOUNCEMENT, params, new JsonCallback<ResultResponseBean<AnnouncementsRootBean>>(false) {

            @Override
            public void onFailed(int code, String msg) {
                callBack.onFailed(code, msg);
            }

            @Override
            public void onSuccess(ApiResponse2<ResultResponseBean<AnnouncementsRootBean>> announcementRootBeanResultResponseBean) {
                AnnouncementsRootBean rootBean = announcementRootBeanResultResponseBean.body().Data;
                // A missing root or a missing list both count as a failure; an empty list still
                // counts as success.
                if (rootBean == null || rootBean.getAnnouncements() == null) {
                    callBack.onFailed(announcementRootBeanResultResponseBean.code(), announcementRootBeanResultResponseBean.message());
                } else {
                    callBack.onSuccess(rootBean.getAnnouncements());
                }
            }
        });
    }


}

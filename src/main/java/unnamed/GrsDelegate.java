/*
 * getGrsConfig exposes the route table, getUrl gives one key's URL, getUrlMap all of a service's
 * keys, and refresh asks for new routes.
 */
package unnamed;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;

import java.util.Map;

/**
 * Resolves a service's URLs (HMS global route service) for GrsManager.
 */
public interface GrsDelegate {
    GrsSettings getGrsConfig();

    boolean isAvailable();

    String getUrl(GrsBaseInfo baseInfo, String serviceName, String key);

    Map<String, String> getUrlMap(GrsBaseInfo baseInfo, String serviceName);

    void refresh(GrsBaseInfo baseInfo);
}

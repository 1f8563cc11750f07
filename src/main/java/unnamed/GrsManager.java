/*
 * Resolves service URLs and GRS settings through a GrsDelegate. It tries a primary delegate first
 * and switches to a fallback when the primary says it is unavailable. Each manager registers
 * itself in a static map keyed by its Context's package name. getInstance returns the newest
 * manager for that package, or null if there is none. Every lookup and refresh is passed straight
 * to the chosen delegate.
 */
package unnamed;

import android.content.Context;

import com.huawei.hms.framework.network.grs.GrsBaseInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GrsManager {
    public static Map<String, GrsManager> instances = new ConcurrentHashMap<>(16);

    public GrsDelegate delegate;

    public GrsManager(Context context) {
        initDelegate(context);
        // Registering after initDelegate means a registered manager already has its delegate. A
        // later manager for the same package replaces this entry.
        instances.put(context.getPackageName(), this);
    }

    public static GrsManager getInstance(String key) {
        return instances.get(key);
    }

    public GrsSettings getGrsConfig() {
        return delegate.getGrsConfig();
    }

    public String getUrl(GrsBaseInfo baseInfo, String serviceName, String key) {
        return delegate.getUrl(baseInfo, serviceName, key);
    }

    public Map<String,String> getUrlMap(GrsBaseInfo baseInfo, String serviceName) {
        return delegate.getUrlMap(baseInfo, serviceName);
    }

    public void initDelegate(Context context) {
        delegate = new PrimaryGrsDelegate(context);
        if (!delegate.isAvailable()) {
            delegate = new FallbackGrsDelegate(context);
        }
    }

    public void refresh(GrsBaseInfo baseInfo) {
        delegate.refresh(baseInfo);
    }
}

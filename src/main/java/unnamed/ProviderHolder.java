package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * Each subclass decides how its EventBus is supplied; nothing here caches it.
 */
public abstract class ProviderHolder {
    public abstract EventBus getProvider();
}

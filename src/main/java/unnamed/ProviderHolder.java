package unnamed;

/**
 * Each subclass decides how its Provider is supplied; nothing here caches it.
 */
public abstract class ProviderHolder {
    public abstract Provider getProvider();
}

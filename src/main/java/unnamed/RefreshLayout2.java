package unnamed;

/**
 * Second name of RefreshLayout; the layout handed to RefreshListener and RefreshHeader callbacks.
 */
public interface RefreshLayout2 extends RefreshLayout {
}

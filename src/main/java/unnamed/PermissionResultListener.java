/*
 * A single denied permission makes the argument false.
 */
package unnamed;

/**
 * Answer to BaseActivity.checkPermissions: true when every requested permission is granted.
 */
public interface PermissionResultListener {
    void onPermissionResult(boolean granted);
}

package unnamed;

/**
 * Answer to BaseActivity.checkPermissions: true when every requested permission is granted.
 */
public interface DragStartListener {
    void onPermissionResult(boolean granted);
}

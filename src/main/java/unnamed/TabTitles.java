/*
 * Returns fresh arrays of string resource ids, one id per tab in tab order: one title for the
 * history pager and two for the invitation pager.
 */
package unnamed;

/**
 * String resources of the tab titles of the history pager and of the invitation pager.
 */
public class TabTitles {

    public static int[] getTitleIds() {
        return new int[]{R.string.history_tab_events};
    }

    /**
     * Position 0 is the invitations sent, 1 those received (InviteAccountFragment's "invite" and
     * "partake").
     */
    public static int[] getTitleResIds() {
        return new int[]{R.string.invite_tab_sent, R.string.invite_tab_received};
    }
}

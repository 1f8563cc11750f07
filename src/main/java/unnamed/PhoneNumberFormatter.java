/*
 * Static entry that hands phone formatting to LinphoneManager unchanged.
 */
package unnamed;

public class PhoneNumberFormatter {

    /**
     * "(xxx) xxx-xxxx", as LinphoneManager formats it.
     */
    public static String formatPhoneNumber(String phone) {
        return LinphoneManager.formatPhoneNumber(phone);
    }
}

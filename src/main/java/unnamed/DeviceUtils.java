package unnamed;

/**
 * com.peldevo.foundation.DeviceUtils under the name HelpAndHubSportFragment imports.
 */
public class DeviceUtils extends com.peldevo.foundation.DeviceUtils {
}

package unnamed;

/**
 * The same settings as LoginWebSettings, under the name the other web screens use.
 */
public class RegisterWebSettings extends LoginWebSettings {
}

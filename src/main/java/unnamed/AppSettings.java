package unnamed;

/**
 * Settings of the running app, handed out by AppEnvironment.getSettings().
 */
public class AppSettings {
}

/*
 * Build facts fixed as constants: with FLAVOR "pro" and BUILD_TYPE "release", isProduction,
 * isRelease and isSilent always return true.
 */
package unnamed;

/**
 * Flavour ("dev", "beta" or "pro") and build type of this build.
 */
public class BuildEnvironment {

    public static final String FLAVOR = "pro";
    public static final String BUILD_TYPE = "release";

    /**
     * isEnvironment and isFlavor both route here; the match is case-sensitive, so "Pro" gives
     * false.
     */
    public static boolean isEnv(String env) {
        return FLAVOR.equals(env);
    }

    public static boolean isEnvironment(String env) {
        return isEnv(env);
    }

    public static boolean isFlavor(String flavor) {
        return isEnv(flavor);
    }

    public static boolean isProduction() {
        return isEnv("pro");
    }

    public static boolean isRelease() {
        return "release".equals(BUILD_TYPE);
    }

    /**
     * A release build keeps the HTTP bodies out of the log.
     */
    public static boolean isSilent() {
        return isRelease();
    }
}

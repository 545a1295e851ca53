package architectury_inject_CobblemonRaidDenIcons_common_2cdd6ce665ca416b95da2c1829cf25e4_09b1ec9212d369cbcc970aa7d5ddb451566696a5bd39fbd5338cdad423d979c7cricommon171devjar;

/**
 * Contains all platform (fabric and neoforge) specific methods for common code.
 */
public final class PlatformMethods {

    /**
     * This build always reports the NeoForge target; no runtime check is made.
     */
    public static String getCurrentTarget() {
        return "neoforge";
    }

}

/*
 * Reports the platform target as a constant: getCurrentTarget always returns the literal
 * "neoforge".
 */
package architectury_inject_CobblemonRaidDenIcons_common_b86c7159fe59406e88b76a0661561c91_b960b1e77ac6ec8899b0ffdff9cb1a8d70ced7ba7b9cb504765ecdeeaa831222cricommon1100devjar;

public final class PlatformMethods {

    /**
     * @return The current compiling target.
     */
    public static String getCurrentTarget() {
        return "neoforge";
    }
}

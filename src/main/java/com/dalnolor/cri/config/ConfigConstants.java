package com.dalnolor.cri.config;

/**
 * Icon size limits. Tera icons may grow to 108 pixels, while regular icons stop at 72; both have a
 * minimum of 8.
 */
public final class ConfigConstants {

    // ── Icon / UI ─────────────────────────────────────────────────────────────

    /** Default icon size in UI pixels. */
    public static final int DEFAULT_ICON_SIZE = 36;

    /** Default Tera Raid icon size in UI pixels. */
    public static final int DEFAULT_TERA_ICON_SIZE = 36;

    /** Minimum icon size. */
    public static final int MIN_ICON_SIZE = 8;

    /** Maximum regular icon size. */
    public static final int MAX_ICON_SIZE = 72;

    /** Maximum Tera Raid icon size. */
    public static final int MAX_TERA_ICON_SIZE = 108;

    private ConfigConstants() {}
}

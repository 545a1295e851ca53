/*
 * JourneyMap provider: JourneyMap starts this plugin and hands it its client API, after which one
 * marker overlay per raid crystal is shown and removed through that API. Markers registered before
 * the API arrives are refused, and markerApiReady registers them once it does.
 */
package com.dalnolor.cri.plugins.journeymap;

import com.dalnolor.cri.CobblemonRaidDenIcons;
import com.dalnolor.cri.client.RaidMarkerLifecycle;
import com.dalnolor.cri.config.CriConfig;
import com.dalnolor.cri.network.RaidBossHolder;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.client.ClientRaidRegistry;
import com.necro.raid.dens.common.data.raid.RaidBoss;

import java.util.HashMap;
import java.util.Map;

import journeymap.api.v2.client.IClientAPI;
import journeymap.api.v2.client.IClientPlugin;
import journeymap.api.v2.client.JourneyMapPlugin;
import journeymap.api.v2.client.display.MarkerOverlay;
import journeymap.api.v2.client.model.MapImage;

import net.minecraft.core.BlockPos;

/**
 * JourneyMap finds this class through the annotation and calls initialize with its client API.
 */
@JourneyMapPlugin(apiVersion = "2.0.0")
public final class JourneyMapMarkerManager implements IClientPlugin {
    /**
     * Keyed by an immutable position, so re-registering or unregistering a crystal can remove the
     * exact overlay that was shown for it.
     */
    private static final Map<BlockPos, MarkerOverlay> markers = new HashMap<>();
    /**
     * Stays null until initialize runs, and registerMarker refuses every marker while it is null.
     */
    private static IClientAPI api;

    @Override
    public void initialize(IClientAPI clientApi) {
        api = clientApi;
        RaidMarkerLifecycle.markerApiReady();
    }

    @Override
    public String getModId() {
        return CobblemonRaidDenIcons.MOD_ID;
    }

    public static boolean registerMarker(RaidCrystalBlockEntity raidCrystal, RaidBossHolder holder) {
        RaidBoss boss = ClientRaidRegistry.getRaidBoss(holder.bossId());
        // An unknown boss is refused here as well, unlike the Xaero provider, which falls back to
        // the raw id.
        if (api == null || boss == null) return false;
        BlockPos pos = raidCrystal.getBlockPos();
        // Any earlier overlay at the same spot is removed first, so a changed boss replaces the
        // old marker instead of adding a second one.
        unregisterMarker(pos);
        // The icon is square, with width and height both set to the clamped config size.
        int size = CriConfig.iconSize();
        MarkerOverlay marker = new MarkerOverlay(CobblemonRaidDenIcons.MOD_ID, pos,
                new MapImage(CobblemonRaidDenIcons.id("textures/waypoint/raid_den.png"), size, size));
        // The title gives the species, the type and the stars, for example "Pikachu (electric,
        // ★★★)" in the tests.
        marker.setTitle(boss.getDisplaySpecies().getTranslatedName().getString()
                + " (" + holder.raidType().getSerializedName() + ", " + holder.stars() + ")");
        try {
            api.show(marker);
        } catch (Exception exception) {
            CobblemonRaidDenIcons.LOGGER.warn("Cannot show JourneyMap raid marker", exception);
            // A failed show is logged and the overlay is not stored, so the map never holds an
            // overlay that JourneyMap did not accept.
            return false;
        }
        markers.put(pos.immutable(), marker);
        return true;
    }

    public static void unregisterMarker(BlockPos pos) {
        MarkerOverlay marker = markers.remove(pos);
        // Removal from the map happens even without an API, and JourneyMap is only asked to remove
        // an overlay that was stored.
        if (marker != null && api != null) api.remove(marker);
    }
}

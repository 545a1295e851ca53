/*
 * Adds raid markers to the Diorama waypoint store through reflection, reaching its classes only by
 * name, and keeps those markers apart from the player's own waypoints. A per-position map records
 * each added waypoint with the store it went into. An identity set of the same waypoints lets the
 * minimap pin and world waypoint filters recognise them. Calls into the store raise the updating
 * flag and restore its previous value afterwards, and reflective failures are logged and turned
 * into false or no action.
 */
package com.dalnolor.cri.plugins.diorama;

import com.dalnolor.cri.CobblemonRaidDenIcons;
import com.dalnolor.cri.ModCompat;
import com.dalnolor.cri.network.RaidBossHolder;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.client.ClientRaidRegistry;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.data.raid.RaidType;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public final class DioramaMarkerManager {
    /**
     * Keys are immutable positions, and each entry remembers its store so that removal targets
     * that same store.
     */
    private static final Map<BlockPos, Marker> markers = new HashMap<>();
    /**
     * The set uses identity, so it matches only the exact waypoint objects this class created,
     * whatever equals the Waypoint class defines.
     */
    private static final Set<Object> waypoints =
            Collections.newSetFromMap(new IdentityHashMap<>());

    private static Api api;
    private static boolean loadFailed;
    /**
     * This flag is true while this class is calling into the store; nested calls save and restore
     * it rather than clearing it.
     */
    private static boolean updating;

    private DioramaMarkerManager() {
    }

    public static boolean isUpdating() {
        return updating;
    }

    /**
     * Removes pins in place when their waypoint is a raid marker and the pin reports clamped,
     * while unclamped raid pins stay. The list must support removal through its iterator.
     */
    public static void filterMinimapPins(List<?> pins) {
        if (waypoints.isEmpty()) return;

        Api api = api();
        if (api == null) return;

        try {
            var pinIterator = pins.iterator();
            while (pinIterator.hasNext()) {
                Object pin = pinIterator.next();
                Object waypoint = api.pinWaypoint.invoke(pin);
                if (!waypoints.contains(waypoint)) continue;
                if ((Boolean) api.pinClamped.invoke(pin)) {
                    pinIterator.remove();
                }
            }
        } catch (ReflectiveOperationException exception) {
            CobblemonRaidDenIcons.LOGGER.warn("Cannot filter Diorama minimap markers", exception);
        }
    }

    /**
     * Returns false for a null pin, when no markers exist, when the integration is unavailable, or
     * on a reflective error.
     */
    public static boolean isRaidPin(Object pin) {
        if (pin == null || waypoints.isEmpty()) return false;

        Api api = api();
        if (api == null) return false;

        try {
            return waypoints.contains(api.pinWaypoint.invoke(pin));
        } catch (ReflectiveOperationException exception) {
            CobblemonRaidDenIcons.LOGGER.warn("Cannot inspect Diorama waypoint pin", exception);
            return false;
        }
    }

    /**
     * Returns the input list itself when there are no raid markers; otherwise it returns a new
     * unmodifiable list without them.
     */
    public static <T> List<T> visibleWorldWaypoints(List<T> worldWaypoints) {
        if (waypoints.isEmpty()) return worldWaypoints;
        return worldWaypoints.stream()
                .filter(waypoint -> !waypoints.contains(waypoint))
                .toList();
    }

    /**
     * Ready means the reflection handles resolved and the store accessor currently returns a
     * non-null store.
     */
    public static boolean isReady() {
        Api api = api();
        if (api == null) return false;

        boolean previous = updating;
        updating = true;
        try {
            return api.storeGet.invoke(null) != null;
        } catch (ReflectiveOperationException exception) {
            CobblemonRaidDenIcons.LOGGER.warn("Cannot access Diorama waypoint store", exception);
            return false;
        } finally {
            updating = previous;
        }
    }

    /**
     * A position counts as registered only if a marker was recorded for it, its store is still the
     * current store, and that store's all() list still contains the waypoint.
     */
    public static boolean isRegistered(BlockPos pos) {
        Marker marker = markers.get(pos);
        if (marker == null) return false;

        Api api = api();
        if (api == null) return false;

        boolean previous = updating;
        updating = true;
        try {
            Object store = api.storeGet.invoke(null);
            if (store != marker.store()) return false;

            @SuppressWarnings("unchecked")
            var all = (List<Object>) api.storeAll.invoke(store);
            return all.contains(marker.waypoint());
        } catch (ReflectiveOperationException exception) {
            CobblemonRaidDenIcons.LOGGER.warn("Cannot inspect Diorama raid markers", exception);
            return false;
        } finally {
            updating = previous;
        }
    }

    /**
     * Adds a marker only for the level the client currently shows and only when the boss id
     * resolves in the client raid registry. Any earlier marker at the same position is removed
     * first, so each position holds at most one marker.
     */
    public static boolean registerMarker(RaidCrystalBlockEntity raidCrystal, Level level, RaidBossHolder raidBossHolder) {
        Api api = api();
        if (api == null || raidCrystal == null) return false;
        if (Minecraft.getInstance().level != level) return false;

        RaidBoss raidBoss = ClientRaidRegistry.getRaidBoss(raidBossHolder.bossId());
        if (raidBoss == null) return false;

        boolean previous = updating;
        updating = true;
        try {
            Object store = api.storeGet.invoke(null);
            if (store == null) return false;

            BlockPos pos = raidCrystal.getBlockPos();
            unregisterMarker(pos);

            String species = raidBoss.getDisplaySpecies().getTranslatedName().getString();
            String typeName = raidBossHolder.raidType().getSerializedName();
            // The title is the species name, followed in parentheses by the raid type's serialized
            // name and the stars text, separated by a comma.
            String title = species
                    + " (" + typeName
                    + ", " + raidBossHolder.stars() + ")";
            // Forces full alpha onto the raid type colour; for example, 0x3366CC becomes
            // 0xFF3366CC.
            int color = 0xFF000000 | raidBossHolder.raidType().getColor();
            Object waypoint = api.constructor.newInstance(
                    title,
                    pos.getX(),
                    pos.getY(),
                    pos.getZ(),
                    level.dimension().location().toString(),
                    color
            );
            api.kind.set(waypoint, api.temporary);
            api.initials.set(waypoint, "R");

            // The tera icon is chosen when the boss feature equals "tera" in any case or the raid
            // is stellar, and only if ModCompat.MEGA_SHOWDOWN_LOADED is true.
            boolean terastallized = "tera".equalsIgnoreCase(raidBoss.getFeature())
                    || raidBossHolder.raidType() == RaidType.STELLAR;
            String icon = terastallized && ModCompat.MEGA_SHOWDOWN_LOADED
                    ? "cri:tera_raid"
                    : "cri:raid_den";
            api.icon.set(waypoint, icon);

            // Local bookkeeping is recorded only after the store accepts the waypoint, so a failed
            // add leaves no stale entry.
            api.storeAdd.invoke(store, waypoint);
            markers.put(pos.immutable(), new Marker(waypoint, store));
            waypoints.add(waypoint);
            return true;
        } catch (ReflectiveOperationException exception) {
            CobblemonRaidDenIcons.LOGGER.warn("Cannot add Diorama raid marker", exception);
            return false;
        } finally {
            updating = previous;
        }
    }

    /**
     * Local bookkeeping is dropped before the store is called, so the marker is forgotten even
     * when the integration is unavailable or the removal throws.
     */
    public static void unregisterMarker(BlockPos pos) {
        Marker marker = markers.remove(pos);
        Api api = api();
        if (marker != null) {
            waypoints.remove(marker.waypoint());
        }
        if (marker == null || api == null) return;

        boolean previous = updating;
        updating = true;
        try {
            api.storeRemove.invoke(marker.store(), marker.waypoint());
        } catch (ReflectiveOperationException exception) {
            CobblemonRaidDenIcons.LOGGER.warn("Cannot remove Diorama raid marker", exception);
        } finally {
            updating = previous;
        }
    }

    public static void storeClosed() {
        markers.clear();
        waypoints.clear();
    }

    // Resolves the Diorama reflection handles once; a failed lookup is not retried
    private static Api api() {
        if (!ModCompat.DIORAMA_LOADED) return null;
        if (loadFailed) return null;
        if (api != null) return api;
        try {
            api = new Api();
            return api;
        } catch (ReflectiveOperationException | LinkageError exception) {
            loadFailed = true;
            CobblemonRaidDenIcons.LOGGER.warn(
                    "Diorama waypoint integration is unavailable",
                    exception
            );
            return null;
        }
    }

    private record Marker(Object waypoint, Object store) {
    }

    /**
     * Holds reflective handles to the Diorama store, waypoint and overlay pin classes, all
     * resolved in the constructor. A missing class or member makes construction throw, and api()
     * then marks the integration as unavailable for good.
     */
    private static final class Api {
        private final Method storeGet;
        private final Method storeAdd;
        private final Method storeRemove;
        private final Method storeAll;
        private final Constructor<?> constructor;
        private final Field kind;
        private final Field initials;
        private final Field icon;
        private final Object temporary;
        private final Method pinWaypoint;
        private final Method pinClamped;

        private Api() throws ReflectiveOperationException {
            Class<?> storeClass = Class.forName("dev.diorama.waypoint.WaypointStore");
            Class<?> waypointClass = Class.forName("dev.diorama.waypoint.Waypoint");
            storeGet = storeClass.getMethod("get");
            storeAdd = storeClass.getMethod("add", waypointClass);
            storeRemove = storeClass.getMethod("remove", waypointClass);
            storeAll = storeClass.getMethod("all");
            constructor = waypointClass.getConstructor(
                    String.class,
                    int.class,
                    int.class,
                    int.class,
                    String.class,
                    int.class
            );
            kind = waypointClass.getField("kind");
            initials = waypointClass.getField("initials");
            icon = waypointClass.getField("icon");
            // Looks up the TEMPORARY constant of whatever enum type the kind field declares.
            temporary = Enum.valueOf(
                    kind.getType().asSubclass(Enum.class),
                    "TEMPORARY"
            );
            Class<?> pinClass = Class.forName("dev.diorama.waypoint.WaypointOverlay$Pin");
            pinWaypoint = pinClass.getMethod("waypoint");
            pinClamped = pinClass.getMethod("clamped");
        }
    }
}

/*
 * Keeps one marker entry per raid crystal position for the current client level and decides, on
 * each event, whether a map marker should be registered or dropped through MarkerDispatcher. Block
 * entity syncs, server boss packets, registry changes, provider readiness, chunk unloads and
 * server access changes all funnel into update. update compares the holder it wants against the
 * one last registered. All state lives in static fields shared by these calls; setServerAccess and
 * the registry and provider callbacks queue their work on the client thread with
 * Minecraft.execute, while track, blockEntityUpdated, untrack, chunkUnloaded and changeLevel run
 * on the caller's thread. Any switch to a different level discards every entry.
 */
package com.dalnolor.cri.client;

import com.dalnolor.cri.CriPlatform;
import com.dalnolor.cri.ModCompat;
import com.dalnolor.cri.network.RaidBossHolder;
import com.dalnolor.cri.plugins.diorama.DioramaMarkerManager;
import com.dalnolor.cri.plugins.xaero.XaeroMarkerManager;
import com.necro.raid.dens.common.blocks.block.RaidCrystalBlock;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;
import com.necro.raid.dens.common.client.ClientRaidRegistry;
import com.necro.raid.dens.common.data.raid.RaidBoss;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;

/**
 * Client-only lifecycle bridge for raid crystal marker rendering.
 *
 * <p>The service tracks block entities only after the client receives a boss broadcast or has seen
 * the block entity directly.
 */
public final class RaidMarkerLifecycle {
    /**
     * Keyed by immutable positions; an entry stays until untrack, chunkUnloaded or a level change
     * removes it.
     */
    private static final Map<BlockPos, MarkerEntry> entries = new HashMap<>();
    /**
     * Level the entries belong to; callbacks that find a different current level return without
     * doing anything.
     */
    private static ClientLevel trackedLevel;
    /**
     * Whether the server permits markers; while false, update only tears markers down. It is reset
     * when the tracked level becomes null.
     */
    private static boolean serverAccess;

    private RaidMarkerLifecycle() {}

    /** Enables or disables compatibility while retaining tracked entities. */
    public static void setServerAccess(boolean allowed) {
        Minecraft minecraft = Minecraft.getInstance();
        // Calls from other threads are re-posted so the change runs on the client thread.
        if (!minecraft.isSameThread()) {
            minecraft.execute(() -> setServerAccess(allowed));
            return;
        }
        // Repeating the current value is a no-op, so granting access twice does not rerun the
        // refresh pass.
        if (serverAccess == allowed) return;
        serverAccess = allowed;
        // Revoking drops every registered marker and any packet-supplied boss but keeps the
        // entries and their observed boss ids, so access can be restored without seeing the blocks
        // again.
        if (!allowed) {
            for (var tracked : entries.entrySet()) {
                MarkerEntry entry = tracked.getValue();
                if (entry.active != null) {
                    MarkerDispatcher.unregister(tracked.getKey());
                    entry.active = null;
                }
                entry.packetHolder = null;
                entry.refreshRequested = false;
            }
            return;
        }
        // Granting access reruns update for every entry and sends refresh requests through
        // markerApiReady.
        markerApiReady();
    }

    /** Registers a crystal after a server boss broadcast or ready marker transition. */
    public static void track(ClientLevel level, BlockPos pos, RaidBossHolder holder) {
        // Ignores calls for any level other than the one the client is currently in.
        if (level == null || Minecraft.getInstance().level != level) return;
        // With no map provider mod loaded, nothing is tracked at all.
        if (!ModCompat.JOURNEYMAP_LOADED && !ModCompat.XAERO_WORLD_MAP_LOADED && !ModCompat.DIORAMA_LOADED) return;
        // Moving to a new level first discards the entries from the previous one.
        changeLevel(level);
        MarkerEntry entry = entries.computeIfAbsent(pos.immutable(), ignored -> new MarkerEntry());
        // A server packet is only accepted while access is granted; getBossId then prefers it over
        // the block entity, and no further refresh is requested.
        if (holder != null && serverAccess) {
            entry.packetHolder = holder;
            entry.refreshRequested = true;
        } else {
            // Without a packet, remember the boss the block entity first showed and ask the server
            // once for a refresh. The stored result of requestRefresh means a request that
            // returned false is retried on the next call.
            if (!entry.bossObserved
                    && level.getBlockEntity(pos) instanceof RaidCrystalBlockEntity blockEntity) {
                entry.observedBossId = blockEntity.getRaidBossLocation();
                entry.bossObserved = true;
            }
            if (serverAccess && !entry.refreshRequested) {
                entry.refreshRequested = CriPlatform.requestRefresh(pos);
            }
        }
        update(level, pos, entry);
    }

    /** Clears packet trust when the synchronized crystal reveals a different boss. */
    public static void blockEntityUpdated(ClientLevel level, BlockPos pos) {
        if (level == null || Minecraft.getInstance().level != level) return;
        if (!(level.getBlockEntity(pos) instanceof RaidCrystalBlockEntity blockEntity)) return;
        changeLevel(level);
        MarkerEntry entry = entries.computeIfAbsent(pos.immutable(), ignored -> new MarkerEntry());
        ResourceLocation bossId = blockEntity.getRaidBossLocation();
        // The first sighting records the boss. A later, different boss discards the packet holder
        // and the refresh flag so track asks the server again. Example: observed A, the block now
        // shows B, so packetHolder becomes null and getBossId falls back to B.
        if (!entry.bossObserved) {
            entry.observedBossId = bossId;
            entry.bossObserved = true;
        } else if (!Objects.equals(entry.observedBossId, bossId)) {
            entry.observedBossId = bossId;
            entry.packetHolder = null;
            entry.refreshRequested = false;
        }
        // Passing a null holder sends track down its observe-and-refresh branch and then into
        // update.
        track(level, pos, null);
    }

    /** Reapplies markers after asynchronous data registry reception. */
    public static void bossRegistered(ResourceLocation bossId) {
        // Only entries in loaded chunks whose resolved boss equals the new id are updated, because
        // update stops early while ClientRaidRegistry lacks the boss.
        Minecraft.getInstance().execute(() -> {
            ClientLevel level = Minecraft.getInstance().level;
            if (level == null || trackedLevel != level) return;
            for (var entry : entries.entrySet()) {
                BlockPos pos = entry.getKey();
                // Shifting right by 4 turns a block coordinate into a chunk coordinate; for
                // example, x = -17 gives chunk -2.
                if (level.hasChunk(pos.getX() >> 4, pos.getZ() >> 4)
                        && bossId.equals(getBossId(level, pos, entry.getValue()))) {
                    update(level, pos, entry.getValue());
                }
            }
        });
    }

    /** Removes markers whose boss left the synchronized registry. */
    public static void bossRemoved(ResourceLocation bossId) {
        // Matches on the boss of the registered marker; entries stay tracked, so a later update
        // can register them again.
        Minecraft.getInstance().execute(() -> {
            for (var entry : entries.entrySet()) {
                if (entry.getValue().active != null
                        && bossId.equals(entry.getValue().active.bossId())) {
                    MarkerDispatcher.unregister(entry.getKey());
                    entry.getValue().active = null;
                }
            }
        });
    }

    /** Clears active provider state without discarding block entity tracking. */
    public static void registryCleared() {
        // Unregisters every active marker but keeps packet holders and observed ids, so a later
        // bossRegistered can bring the markers back.
        Minecraft.getInstance().execute(() -> {
            for (var entry : entries.entrySet()) {
                if (entry.getValue().active == null) continue;
                MarkerDispatcher.unregister(entry.getKey());
                entry.getValue().active = null;
            }
        });
    }

    /** Re-registers with providers that finished loading after entities were tracked. */
    public static void markerApiReady() {
        Minecraft.getInstance().execute(() -> {
            ClientLevel level = Minecraft.getInstance().level;
            if (level == null || trackedLevel != level) return;
            // When Xaero's world map is the only provider and is not ready yet, the pass is
            // skipped entirely and a later call has to repeat it.
            if (ModCompat.XAERO_WORLD_MAP_LOADED && !ModCompat.JOURNEYMAP_LOADED && !ModCompat.DIORAMA_LOADED
                    && !XaeroMarkerManager.isReady()) {
                return;
            }
            for (var tracked : entries.entrySet()) {
                BlockPos pos = tracked.getKey();
                MarkerEntry entry = tracked.getValue();
                // An entry marked active that a ready Xaero or Diorama manager does not hold is
                // cleared, so update registers it afresh instead of treating it as current. The
                // Xaero check applies only when JourneyMap is absent.
                if (entry.active != null
                        && ModCompat.XAERO_WORLD_MAP_LOADED && !ModCompat.JOURNEYMAP_LOADED
                        && XaeroMarkerManager.isReady()
                        && !XaeroMarkerManager.isRegistered(pos)) {
                    MarkerDispatcher.unregister(pos);
                    entry.active = null;
                }
                if (entry.active != null && ModCompat.DIORAMA_LOADED
                        && DioramaMarkerManager.isReady() && !DioramaMarkerManager.isRegistered(pos)) {
                    MarkerDispatcher.unregister(pos);
                    entry.active = null;
                }
                update(level, pos, entry);
                if (serverAccess && !entry.refreshRequested) {
                    entry.refreshRequested = CriPlatform.requestRefresh(pos);
                }
            }
        });
    }

    /** Removes marker state for a crystal. */
    public static void untrack(ClientLevel level, BlockPos pos) {
        // Acts only on the tracked level; a marker is unregistered only if one had been
        // registered.
        if (level == null || trackedLevel != level) return;
        MarkerEntry entry = entries.remove(pos);
        if (entry != null && entry.active != null) MarkerDispatcher.unregister(pos);
    }

    /** Prunes marker state for positions inside the unloaded chunk. */
    public static void chunkUnloaded(ClientLevel level, ChunkPos chunkPos) {
        if (level == null || trackedLevel != level) return;
        // An explicit iterator is used so that entries can be removed from the HashMap while it is
        // being walked.
        Iterator<Map.Entry<BlockPos, MarkerEntry>> iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            var entry = iterator.next();
            BlockPos pos = entry.getKey();
            // Skips positions outside the chunk; for example, chunk (0, -1) covers x 0 to 15 and z
            // -16 to -1.
            if ((pos.getX() >> 4) != chunkPos.x || (pos.getZ() >> 4) != chunkPos.z) continue;
            if (entry.getValue().active != null) MarkerDispatcher.unregister(pos);
            iterator.remove();
        }
    }

    /** Clears all providers and tracked entities when the active level changes. */
    public static void changeLevel(ClientLevel level) {
        if (trackedLevel == level) return;
        // Markers are unregistered before clearing so that providers keep none for the old level.
        for (var entry : entries.entrySet()) {
            if (entry.getValue().active != null) MarkerDispatcher.unregister(entry.getKey());
        }
        entries.clear();
        trackedLevel = level;
        if (level == null) serverAccess = false;
    }

    /**
     * A packet holder wins over the block entity's boss id; returns null when neither is
     * available.
     */
    private static ResourceLocation getBossId(ClientLevel level, BlockPos pos,
                                              MarkerEntry entry) {
        if (entry.packetHolder != null) return entry.packetHolder.bossId();
        if (level.getBlockEntity(pos) instanceof RaidCrystalBlockEntity blockEntity) {
            return blockEntity.getRaidBossLocation();
        }
        return null;
    }

    private static void update(ClientLevel level, BlockPos pos, MarkerEntry entry) {
        // Unloaded chunks are skipped entirely, leaving any active marker as it is.
        if (!level.hasChunk(pos.getX() >> 4, pos.getZ() >> 4)) return;
        if (!serverAccess) {
            if (entry.active != null) {
                MarkerDispatcher.unregister(pos);
                entry.active = null;
            }
            return;
        }
        // A position that is no longer a raid crystal block loses its marker.
        if (!(level.getBlockState(pos).getBlock() instanceof RaidCrystalBlock)) {
            if (entry.active != null) {
                MarkerDispatcher.unregister(pos);
                entry.active = null;
            }
            return;
        }
        // A crystal whose block entity is not present keeps its current state until a later call.
        if (!(level.getBlockEntity(pos) instanceof RaidCrystalBlockEntity blockEntity)) return;
        ResourceLocation bossId = getBossId(level, pos, entry);
        // A marker for a different boss, or for a boss that can no longer be resolved, is dropped
        // before the new boss is looked up.
        if (entry.active != null && (bossId == null
                || !entry.active.bossId().equals(bossId))) {
            MarkerDispatcher.unregister(pos);
            entry.active = null;
        }
        if (bossId == null) return;
        RaidBoss boss = ClientRaidRegistry.getRaidBoss(bossId);
        // Bosses not yet in the client registry wait for bossRegistered.
        if (boss == null) return;
        RaidBossHolder holder = entry.packetHolder;
        // A packet that matches the resolved boss is used as sent; otherwise a holder is built
        // from registry data, with an empty star string if reading the tier's stars throws
        // MatchException.
        if (holder == null || !holder.bossId().equals(bossId)) {
            String stars;
            try {
                stars = boss.getTier().getStars();
            } catch (MatchException ignored) {
                stars = "";
            }
            holder = new RaidBossHolder(boss.getId(), boss.getType(), stars);
        }
        // An unchanged holder is kept only while each applicable provider that is ready still
        // holds the position; otherwise the marker is registered again. Xaero is ignored when
        // JourneyMap is loaded.
        if (holder.equals(entry.active)) {
            boolean xaeroUpToDate = ModCompat.JOURNEYMAP_LOADED
                    || !ModCompat.XAERO_WORLD_MAP_LOADED
                    || !XaeroMarkerManager.isReady()
                    || XaeroMarkerManager.isRegistered(pos);
            boolean dioramaUpToDate = !ModCompat.DIORAMA_LOADED
                    || !DioramaMarkerManager.isReady()
                    || DioramaMarkerManager.isRegistered(pos);
            if (xaeroUpToDate && dioramaUpToDate) {
                return;
            }
        }
        if (entry.active != null) {
            MarkerDispatcher.unregister(pos);
            entry.active = null;
        }
        // active is set only when registration succeeds, so a failed registration is retried on
        // the next update.
        if (MarkerDispatcher.register(blockEntity, level, holder)) {
            entry.active = holder;
        }
    }

    private static final class MarkerEntry {
        /**
         * Boss sent by the server; cleared when access is revoked or when the crystal shows a
         * different boss.
         */
        private RaidBossHolder packetHolder;
        /**
         * Holder last registered with MarkerDispatcher, or null when no marker is up.
         */
        private RaidBossHolder active;
        private ResourceLocation observedBossId;
        /**
         * Distinguishes an observed null boss id from one that was never recorded.
         */
        private boolean bossObserved;
        /**
         * True once a refresh succeeded or a packet arrived, which stops repeat refresh requests.
         */
        private boolean refreshRequested;
    }
}

/*
 * The mod's NeoForge start. It registers the packets on the mod bus and installs the server's
 * access sender. On the client it loads the icon config, reads the optional mod flags and passes
 * chunk load and unload events to NeoClientChunks.
 */
package com.dalnolor.cri.neoforge;

import com.dalnolor.cri.CobblemonRaidDenIcons;
import com.dalnolor.cri.ModCompat;
import com.dalnolor.cri.config.CriConfig;
import com.dalnolor.cri.network.RaidIconServerAccess;
import com.necro.raid.dens.common.blocks.entity.RaidCrystalBlockEntity;

import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.ChunkEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@Mod(CobblemonRaidDenIcons.MOD_ID)
public final class CobblemonRaidDenIconsNeoForge {
    public CobblemonRaidDenIconsNeoForge(IEventBus modBus, Dist dist) {
        modBus.addListener(NeoPayloads::register);
        RaidIconServerAccess.installSender((player, payload) -> {
            PacketDistributor.sendToPlayer(player, payload);
            return true;
        });
        if (!dist.isClient()) return;
        CriConfig.load();
        ModCompat.init();
        NeoForge.EVENT_BUS.addListener((ChunkEvent.Load event) -> {
            if (event.getChunk() instanceof LevelChunk chunk) {
                chunk.getBlockEntities().forEach((pos, blockEntity) -> {
                    if (blockEntity instanceof RaidCrystalBlockEntity) NeoClientChunks.track(event.getLevel(), pos);
                });
            }
        });
        NeoForge.EVENT_BUS.addListener((ChunkEvent.Unload event) -> NeoClientChunks.unload(event.getLevel(), event.getChunk().getPos()));
    }
}

// Stand-in for the raid dens mod's raid crystal block entity: the location of its boss, resolved
// through the server registry.
package com.necro.raid.dens.common.blocks.entity;

import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.data.raid.RaidRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Built from a boss id with no block state, where Minecraft block entities take a position and a
 * block state.
 */
public class RaidCrystalBlockEntity extends BlockEntity {
    private ResourceLocation raidBoss;

    public RaidCrystalBlockEntity(BlockPos pos, ResourceLocation raidBoss) {
        super(pos);
        this.raidBoss = raidBoss;
    }

    public ResourceLocation getRaidBossLocation() {
        return raidBoss;
    }

    public RaidBoss getRaidBoss() {
        return RaidRegistry.getRaidBoss(raidBoss);
    }

    @Override
    public CompoundTag getUpdateTag() {
        CompoundTag tag = new CompoundTag();
        tag.putString("raid_boss", raidBoss == null ? "" : raidBoss.toString());
        return tag;
    }

    @Override
    public void load(CompoundTag tag) {
        raidBoss = ResourceLocation.tryParse(tag.getString("raid_boss"));
    }
}

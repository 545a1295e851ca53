// Stand-in for the raid dens mod's raid crystal block.
package com.necro.raid.dens.common.blocks.block;

import net.minecraft.world.level.block.Block;

public class RaidCrystalBlock extends Block {
    public static final RaidCrystalBlock INSTANCE = new RaidCrystalBlock();
}

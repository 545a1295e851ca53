/*
 * Static helpers that link Xaero waypoints to raid boss data and draw a centred raid icon for
 * them. A waypoint counts only if its third-party origin matches the marker manager's origin. It
 * is then looked up by block position in the shared manager instance. Tera or stellar raids use a
 * per-type tera texture when Mega Showdown is loaded; other raids use Cobblemon's type sheet.
 */
package com.dalnolor.cri.plugins.xaero;

import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.api.types.ElementalTypes;
import com.dalnolor.cri.CobblemonRaidDenIcons;
import com.dalnolor.cri.ModCompat;
import com.dalnolor.cri.config.CriConfig;
import com.dalnolor.cri.network.RaidBossHolder;
import com.mojang.blaze3d.systems.RenderSystem;
import com.necro.raid.dens.common.client.ClientRaidRegistry;
import com.necro.raid.dens.common.data.raid.RaidBoss;
import com.necro.raid.dens.common.data.raid.RaidType;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;

import xaero.common.minimap.waypoints.Waypoint;

public final class XaeroMarkerApi {
    /**
     * Pixel width and height of one icon cell in the Cobblemon type sheet.
     */
    private static final int TYPE_TEXTURE_SIZE = 36;

    private XaeroMarkerApi() {
    }

    public static RaidBossHolder getHolder(int x, int y, int z) {
        return XaeroMarkerManager.INSTANCE.getHolder(new BlockPos(x, y, z));
    }

    public static RaidBossHolder getHolder(Waypoint waypoint) {
        // Waypoints from other sources return null without a position lookup, so isTracked is
        // false for them.
        if (!XaeroMarkerManager.ORIGIN.equals(waypoint.getThirdPartyOrigin())) return null;
        return getHolder(waypoint.getX(), waypoint.getY(), waypoint.getZ());
    }

    public static RaidBossHolder getHolder(xaero.map.mods.gui.Waypoint waypoint) {
        if (!XaeroMarkerManager.ORIGIN.equals(waypoint.getThirdPartyOrigin())) return null;
        return getHolder(waypoint.getX(), waypoint.getY(), waypoint.getZ());
    }

    public static boolean isTracked(Waypoint waypoint) {
        return getHolder(waypoint) != null;
    }

    public static boolean isTracked(xaero.map.mods.gui.Waypoint waypoint) {
        return getHolder(waypoint) != null;
    }

    /**
     * Looks the boss up in the client registry by id. An unknown boss counts as not tera.
     */
    public static boolean isTeraRaid(RaidBossHolder holder) {
        RaidBoss boss = ClientRaidRegistry.getRaidBoss(holder.bossId());
        return boss != null && "tera".equalsIgnoreCase(boss.getFeature());
    }

    public static int getIconSize(RaidBossHolder holder) {
        // Reads as "(not tera and not stellar) or Mega Showdown missing". The tera size is used
        // only for tera or stellar raids with Mega Showdown loaded, which matches useTeraIcon in
        // renderRaidIcon.
        if (!isTeraRaid(holder) && holder.raidType() != RaidType.STELLAR || !ModCompat.MEGA_SHOWDOWN_LOADED) {
            return CriConfig.iconSize();
        }
        return CriConfig.teraIconSize();
    }

    /**
     * Returns false when nothing was drawn, which happens only for a stellar raid without Mega
     * Showdown.
     */
    public static boolean renderRaidIcon(
            RaidBossHolder holder,
            GuiGraphics guiGraphics
    ) {
        RaidType raidType = holder.raidType();

        boolean isTeraRaid = isTeraRaid(holder) || raidType == RaidType.STELLAR;
        boolean useTeraIcon = isTeraRaid && ModCompat.MEGA_SHOWDOWN_LOADED;
        final int displaySize = getIconSize(holder);
        // Integer halving centres the icon on the caller's origin: size 16 gives offset 8 and
        // spans -8..8. An odd size 17 also gives 8 and spans -8..9.
        final int posOffset = displaySize / 2;

        final int x;
        final int y;
        final int u;
        final int v;
        final int regionWidth;
        final int regionHeight;
        final int textureWidth;
        final int textureHeight;
        final ResourceLocation image;

        // Shader and colour are reset before the branches, so they stay changed even on the early
        // false return.
        RenderSystem.setShader(GameRenderer::getPositionTexShader);
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);

        if (useTeraIcon) {
            x = -posOffset;
            y = -posOffset;
            u = 0;
            v = 0;
            regionWidth = 32;
            regionHeight = 32;
            textureWidth = 32;
            textureHeight = 32;
            image = ResourceLocation.parse(String.format(
                    "mega_showdown:textures/gui/summary/tera_types/%s.png",
                    raidType.getSerializedName()
            ));
        } else if (raidType == RaidType.STELLAR) {
            CobblemonRaidDenIcons.LOGGER.error("Invalid element: {}", raidType.name());
            return false;
        } else {
            x = -posOffset;
            y = -posOffset;
            v = 0;
            regionWidth = TYPE_TEXTURE_SIZE;
            regionHeight = TYPE_TEXTURE_SIZE;
            // the types sheet holds 18 icons side by side
            textureWidth = TYPE_TEXTURE_SIZE * 18;
            textureHeight = TYPE_TEXTURE_SIZE;
            image = ResourceLocation.fromNamespaceAndPath(
                    "cobblemon",
                    "textures/gui/types.png"
            );
            // The raid type's enum name is used as the Cobblemon elemental type key.
            ElementalType element = ElementalTypes.get(raidType.name());
            // Picks the sheet column, for example multiplier 3 gives u = 108.
            u = TYPE_TEXTURE_SIZE * element.getTextureXMultiplier();
        }
        RenderSystem.setShaderTexture(0, image);
        RenderSystem.enableBlend();
        // The source region is scaled to displaySize on both axes, so either texture fills the
        // same square.
        guiGraphics.blit(
                image,
                x,
                y,
                displaySize,
                displaySize,
                u,
                v,
                regionWidth,
                regionHeight,
                textureWidth,
                textureHeight
        );
        RenderSystem.disableBlend();
        return true;
    }
}

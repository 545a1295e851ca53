// Stand-in for Blaze3D's RenderSystem: keeps the render state that was set.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

/**
 * Only records the shader, colour, textures and blend flag; Blaze3D also applies them.
 */
public final class RenderSystem {
    public static ShaderInstance shader;
    public static float[] shaderColor = new float[4];
    public static ResourceLocation[] shaderTextures = new ResourceLocation[12];
    public static boolean blend;

    public static void setShader(Supplier<ShaderInstance> supplier) { shader = supplier.get(); }
    public static void setShaderColor(float r, float g, float b, float a) { shaderColor = new float[]{r, g, b, a}; }
    public static void setShaderTexture(int unit, ResourceLocation texture) { shaderTextures[unit] = texture; }
    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
}

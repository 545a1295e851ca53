// Stand-in for Minecraft's GameRenderer shaders.
package net.minecraft.client.renderer;

public class GameRenderer {
    /**
     * A name-only record, not a loaded shader.
     */
    private static final ShaderInstance POSITION_TEX = new ShaderInstance("position_tex");

    public static ShaderInstance getPositionTexShader() {
        return POSITION_TEX;
    }
}

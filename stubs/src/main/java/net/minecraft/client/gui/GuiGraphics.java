// Stand-in for Minecraft's GuiGraphics: records each draw call as a line of text.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    /**
     * Records a text line in drawn instead of drawing, unlike Minecraft's GuiGraphics.
     */
    public void blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                     int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        drawn.add("blit " + texture + " at " + x + "," + y + " size " + width + " from " + (int) u + "," + (int) v
                + " " + regionWidth + "x" + regionHeight + " of " + textureWidth + "x" + textureHeight);
    }

    public void drawString(String text, int x, int y, int color) {
        drawn.add("text " + text + " at " + x + "," + y);
    }
}

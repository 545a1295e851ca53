// Stand-in for Minecraft's level loading screen.
package net.minecraft.client.gui.screens;

public class ReceivingLevelScreen extends Screen {
    public enum Reason { NETHER_PORTAL, END_PORTAL, OTHER }
}

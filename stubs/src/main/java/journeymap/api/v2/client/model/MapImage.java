// Stand-in for JourneyMap's map image.
package journeymap.api.v2.client.model;

import net.minecraft.resources.ResourceLocation;

public record MapImage(ResourceLocation location, int width, int height) {
}

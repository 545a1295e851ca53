// Stand-in for JourneyMap's marker overlay: an icon at a block position with a title.
package journeymap.api.v2.client.display;

import journeymap.api.v2.client.model.MapImage;
import net.minecraft.core.BlockPos;

public class MarkerOverlay extends Displayable {
    private final BlockPos point;
    private final MapImage icon;
    private String title;

    public MarkerOverlay(String modId, BlockPos point, MapImage icon) {
        super(modId);
        this.point = point;
        this.icon = icon;
    }

    public BlockPos getPoint() { return point; }
    public MapImage getIcon() { return icon; }
    public String getTitle() { return title; }
    public MarkerOverlay setTitle(String title) { this.title = title; return this; }
}

// Stand-in for JourneyMap's client API, with the map's own implementation: the overlays shown.
package journeymap.api.v2.client;

import java.util.ArrayList;
import java.util.List;
import journeymap.api.v2.client.display.Displayable;

/**
 * Map, absent from JourneyMap's interface, only lists displayables; show moves an equal one to the
 * end.
 */
public interface IClientAPI {
    void show(Displayable displayable) throws Exception;

    void remove(Displayable displayable);

    final class Map implements IClientAPI {
        public final List<Displayable> shown = new ArrayList<>();

        @Override
        public void show(Displayable displayable) {
            shown.remove(displayable);
            shown.add(displayable);
        }

        @Override
        public void remove(Displayable displayable) {
            shown.remove(displayable);
        }
    }
}

// Stand-in for JourneyMap's client plugin annotation: JourneyMap starts each annotated class.
package journeymap.api.v2.client;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface JourneyMapPlugin {
    String apiVersion();
}

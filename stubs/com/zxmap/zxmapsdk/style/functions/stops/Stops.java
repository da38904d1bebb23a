// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.style.functions.stops;

import java.util.Arrays;

/**
 * The stops of a function and how they are matched.
 */
public class Stops {
    private final String type;
    private final Stop[] stops;

    private Stops(String type, Stop[] stops) {
        this.type = type;
        this.stops = stops == null ? new Stop[0] : stops.clone();
    }

    /** Exact matches of the input value. */
    public static Stops categorical(Stop... stops) {
        return new Stops("categorical", stops);
    }

    @Override
    public String toString() {
        return type + Arrays.toString(stops);
    }
}

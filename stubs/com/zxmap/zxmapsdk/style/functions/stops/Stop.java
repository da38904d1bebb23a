// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.style.functions.stops;

import com.zxmap.zxmapsdk.style.layers.PropertyValue;

/**
 * One input value and the property value it selects.
 */
public class Stop {
    private final Object in;
    private final PropertyValue out;

    private Stop(Object in, PropertyValue out) {
        this.in = in;
        this.out = out;
    }

    public static Stop stop(Object in, PropertyValue out) {
        return new Stop(in, out);
    }

    @Override
    public String toString() {
        return "[" + in + ", " + (out == null ? null : out.value) + "]";
    }
}

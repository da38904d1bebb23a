// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.style.functions;

import com.zxmap.zxmapsdk.style.functions.stops.Stops;
import com.zxmap.zxmapsdk.style.layers.PropertyValue;

/**
 * A data-driven property value: the value is chosen from the stops by a feature property, with a
 * default for features that match no stop.
 */
public class Function {
    private final String property;
    private final Stops stops;
    private PropertyValue defaultValue;

    private Function(String property, Stops stops) {
        this.property = property;
        this.stops = stops;
    }

    public static Function property(String property, Stops stops) {
        return new Function(property, stops);
    }

    public Function withDefaultValue(PropertyValue defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    @Override
    public String toString() {
        return "Function[property=" + property + ", stops=" + stops + ", default=" + defaultValue + "]";
    }
}

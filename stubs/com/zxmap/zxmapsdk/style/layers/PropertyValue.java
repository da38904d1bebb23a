// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.style.layers;

import java.util.Arrays;

/**
 * A named layer property (style-spec name such as "fill-opacity") and its value.
 */
public class PropertyValue<T> {
    public final String name;
    public final T value;

    public PropertyValue(String name, T value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public String toString() {
        Object shown = value instanceof Object[] ? Arrays.toString((Object[]) value) : value;
        return name + ": " + shown;
    }
}

// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.style.layers;

import android.graphics.Color;

import com.zxmap.zxmapsdk.style.functions.Function;

import java.util.Locale;

/**
 * Factories for the layer properties the app sets. Colours given as ints are kept as
 * "rgba(r, g, b, a)" text, as in a style document.
 */
public final class PropertyFactory {
    private PropertyFactory() {
    }

    public static PropertyValue<String> backgroundColor(int value) {
        return new PropertyValue<>("background-color", rgba(value));
    }

    public static PropertyValue<String> circleColor(int value) {
        return new PropertyValue<>("circle-color", rgba(value));
    }

    public static PropertyValue<Float> circleOpacity(float value) {
        return new PropertyValue<>("circle-opacity", value);
    }

    public static PropertyValue<String> fillColor(int value) {
        return new PropertyValue<>("fill-color", rgba(value));
    }

    public static PropertyValue<Float> fillOpacity(float value) {
        return new PropertyValue<>("fill-opacity", value);
    }

    public static PropertyValue<String> lineColor(int value) {
        return new PropertyValue<>("line-color", rgba(value));
    }

    public static PropertyValue<Float> lineOpacity(float value) {
        return new PropertyValue<>("line-opacity", value);
    }

    public static PropertyValue<Float> lineWidth(float value) {
        return new PropertyValue<>("line-width", value);
    }

    public static PropertyValue<String> iconImage(String value) {
        return new PropertyValue<>("icon-image", value);
    }

    /** Data-driven icon choice, e.g. {@code Function.property("mapNum", stops).withDefaultValue(...)}. */
    public static PropertyValue<Function> iconImage(Function function) {
        return new PropertyValue<>("icon-image", function);
    }

    public static PropertyValue<Float> iconSize(float value) {
        return new PropertyValue<>("icon-size", value);
    }

    public static PropertyValue<Boolean> iconAllowOverlap(boolean value) {
        return new PropertyValue<>("icon-allow-overlap", value);
    }

    public static PropertyValue<Boolean> textAllowOverlap(boolean value) {
        return new PropertyValue<>("text-allow-overlap", value);
    }

    public static PropertyValue<String> textColor(String value) {
        return new PropertyValue<>("text-color", value);
    }

    public static PropertyValue<String> textField(String value) {
        return new PropertyValue<>("text-field", value);
    }

    public static PropertyValue<Float[]> textOffset(Float[] value) {
        return new PropertyValue<>("text-offset", value);
    }

    public static PropertyValue<Float> textSize(float value) {
        return new PropertyValue<>("text-size", value);
    }

    private static String rgba(int color) {
        return String.format(Locale.US, "rgba(%d, %d, %d, %s)", Color.red(color), Color.green(color), Color.blue(color),
                Float.toString(Color.alpha(color) / 255f));
    }
}

/*
 * Declares an empty public class with no fields or methods.
 */
package com.tortatix.zhsqd2c.ui.business.frame_navbar.func.builder;

public class LayerStyleBubbleBuilder {

}

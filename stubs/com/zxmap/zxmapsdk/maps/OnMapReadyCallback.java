// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.maps;

/**
 * Receives the map once MapView has made it.
 */
public interface OnMapReadyCallback {
    void onMapReady(ZXMap zxMap);
}

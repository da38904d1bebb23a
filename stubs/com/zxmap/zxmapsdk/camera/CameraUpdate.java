// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.camera;

import com.zxmap.zxmapsdk.maps.ZXMap;

/**
 * A camera change, resolved against the map it is applied to.
 */
public interface CameraUpdate {
    CameraPosition getCameraPosition(ZXMap map);
}

// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing.
package com.zxmap.zxmapsdk.maps;

import android.graphics.PointF;

import com.zxmap.zxmapsdk.camera.CameraPosition;
import com.zxmap.zxmapsdk.geometry.LatLng;

/**
 * Screen pixels to coordinates and back, by a linear mapping around the camera: the camera target
 * sits at the centre of the MapView, a degree of longitude spans 512 dp x 2^zoom / 360, a degree
 * of latitude that much divided by cos(target latitude) (the local Mercator scale), and the
 * picture turns with the bearing. Tilt is ignored.
 */
public class Projection {
    private final ZXMap map;

    Projection(ZXMap map) {
        this.map = map;
    }

    public PointF toScreenLocation(LatLng location) {
        CameraPosition camera = map.getCameraPosition();
        double scale = pixelsPerDegree(camera.zoom);
        double east = (location.getLongitude() - camera.target.getLongitude()) * scale;
        double north = (location.getLatitude() - camera.target.getLatitude()) * scale / latitudeFactor(camera);
        double b = Math.toRadians(camera.bearing);
        double dx = east * Math.cos(b) - north * Math.sin(b);
        double up = east * Math.sin(b) + north * Math.cos(b);
        return new PointF((float) (map.width() / 2.0 + dx), (float) (map.height() / 2.0 - up));
    }

    public LatLng fromScreenLocation(PointF point) {
        CameraPosition camera = map.getCameraPosition();
        double scale = pixelsPerDegree(camera.zoom);
        double dx = point.x - map.width() / 2.0;
        double up = map.height() / 2.0 - point.y;
        double b = Math.toRadians(camera.bearing);
        double east = dx * Math.cos(b) + up * Math.sin(b);
        double north = -dx * Math.sin(b) + up * Math.cos(b);
        double longitude = camera.target.getLongitude() + east / scale;
        double latitude = camera.target.getLatitude() + north * latitudeFactor(camera) / scale;
        return new LatLng(latitude, longitude);
    }

    /** Screen pixels per degree of longitude at {@code zoom}. */
    double pixelsPerDegree(double zoom) {
        return 512.0 * map.density() * Math.pow(2, zoom) / 360.0;
    }

    static double latitudeFactor(CameraPosition camera) {
        return Math.max(0.01, Math.cos(Math.toRadians(camera.target.getLatitude())));
    }
}

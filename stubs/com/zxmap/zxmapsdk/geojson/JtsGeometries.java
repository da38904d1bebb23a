// Stand-in for the unavailable com.zxmap.zxmapsdk map renderer SDK, written from the app's calls;
// the renderer draws nothing. This helper serves the stand-ins' own geometry tests (queries, areas).
package com.zxmap.zxmapsdk.geojson;

import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LinearRing;
import com.zxmap.zxmapsdk.geojson.core.commons.models.Position;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Turns GeoJSON geometries into JTS ones (lng/lat as x/y). */
public final class JtsGeometries {
    private static final GeometryFactory FACTORY = new GeometryFactory();

    private JtsGeometries() {
    }

    /** The geometry as simple JTS parts (points, lines, polygons); empty when unusable. */
    public static List<com.vividsolutions.jts.geom.Geometry> parts(Geometry geometry) {
        List<com.vividsolutions.jts.geom.Geometry> parts = new ArrayList<>();
        try {
            if (geometry instanceof Point) {
                parts.add(FACTORY.createPoint(coordinate(((Point) geometry).getCoordinates())));
            } else if (geometry instanceof MultiPoint) {
                for (Position p : ((MultiPoint) geometry).getCoordinates()) {
                    parts.add(FACTORY.createPoint(coordinate(p)));
                }
            } else if (geometry instanceof LineString) {
                parts.add(line(((LineString) geometry).getCoordinates()));
            } else if (geometry instanceof MultiLineString) {
                for (List<Position> line : ((MultiLineString) geometry).getCoordinates()) {
                    parts.add(line(line));
                }
            } else if (geometry instanceof Polygon) {
                parts.add(polygon(((Polygon) geometry).getCoordinates()));
            } else if (geometry instanceof MultiPolygon) {
                for (List<List<Position>> polygon : ((MultiPolygon) geometry).getCoordinates()) {
                    parts.add(polygon(polygon));
                }
            }
        } catch (RuntimeException e) {
            parts.clear();
        }
        parts.removeAll(Collections.singleton(null));
        return parts;
    }

    /** The geometry as one JTS geometry, or null when unusable. */
    public static com.vividsolutions.jts.geom.Geometry of(Geometry geometry) {
        List<com.vividsolutions.jts.geom.Geometry> parts = parts(geometry);
        return parts.isEmpty() ? null : FACTORY.buildGeometry(parts);
    }

    private static com.vividsolutions.jts.geom.Geometry line(List<Position> positions) {
        Coordinate[] c = coordinates(positions);
        if (c.length == 0) {
            return null;
        }
        if (c.length == 1) {
            return FACTORY.createPoint(c[0]);
        }
        return FACTORY.createLineString(c);
    }

    private static com.vividsolutions.jts.geom.Geometry polygon(List<List<Position>> rings) {
        if (rings.isEmpty()) {
            return null;
        }
        LinearRing shell = ring(rings.get(0));
        if (shell == null) {
            return line(rings.get(0));
        }
        List<LinearRing> holes = new ArrayList<>();
        for (int i = 1; i < rings.size(); i++) {
            LinearRing hole = ring(rings.get(i));
            if (hole != null) {
                holes.add(hole);
            }
        }
        return FACTORY.createPolygon(shell, holes.toArray(new LinearRing[0]));
    }

    private static LinearRing ring(List<Position> positions) {
        List<Coordinate> list = new ArrayList<>(Arrays.asList(coordinates(positions)));
        if (!list.isEmpty() && !list.get(0).equals2D(list.get(list.size() - 1))) {
            list.add(new Coordinate(list.get(0)));
        }
        if (list.size() < 4) {
            return null;
        }
        return FACTORY.createLinearRing(list.toArray(new Coordinate[0]));
    }

    private static Coordinate coordinate(Position p) {
        return new Coordinate(p.getLongitude(), p.getLatitude());
    }

    private static Coordinate[] coordinates(List<Position> positions) {
        Coordinate[] c = new Coordinate[positions.size()];
        for (int i = 0; i < c.length; i++) {
            c[i] = coordinate(positions.get(i));
        }
        return c;
    }
}

// Stand-in for the unavailable com.zx.zxmap map helper library, written from the app's calls;
// it works through the (also stand-in) com.zxmap.zxmapsdk map, which draws nothing.
package com.zx.zxmap.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zxmap.zxmapsdk.geojson.Feature;
import com.zxmap.zxmapsdk.geojson.FeatureCollection;
import com.zxmap.zxmapsdk.geojson.LineString;
import com.zxmap.zxmapsdk.geojson.Point;
import com.zxmap.zxmapsdk.geojson.Polygon;
import com.zxmap.zxmapsdk.geojson.core.commons.models.Position;
import com.zxmap.zxmapsdk.geometry.LatLng;
import com.zxmap.zxmapsdk.maps.ZXMap;
import com.zxmap.zxmapsdk.style.layers.CircleLayer;
import com.zxmap.zxmapsdk.style.layers.FillLayer;
import com.zxmap.zxmapsdk.style.layers.LineLayer;
import com.zxmap.zxmapsdk.style.layers.PropertyFactory;
import com.zxmap.zxmapsdk.style.sources.GeoJsonSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Measuring panel over the map. While open it takes the map's clicks: each tap adds a point,
 * drawn on the map (layers "measure_point_layer", "measure_line_layer", "measure_fill_layer").
 * <ul>
 * <li>Measure: the panel shows the geodesic length of the tapped line (WGS-84 ellipsoid, metres
 * or kilometres) and, from three points, the area of the polygon they enclose (square metres or
 * square kilometres);</li>
 * <li>Statistics: the user draws a polygon; "统计" hands it to the callback as WKT text,
 * {@code POLYGON((lng lat, lng lat, ..., first lng first lat))}.</li>
 * </ul>
 * "撤销" removes the last point, "清除" all points, "关闭" closes the panel and gives the map
 * its default click listener back. The panel is hidden while closed.
 */
public class MapMeasureView extends LinearLayout {
    private static final String POINT_SOURCE = "measure_point_source";
    private static final String LINE_SOURCE = "measure_line_source";
    private static final String FILL_SOURCE = "measure_fill_source";
    private static final String POINT_LAYER = "measure_point_layer";
    private static final String LINE_LAYER = "measure_line_layer";
    private static final String FILL_LAYER = "measure_fill_layer";
    private static final int MEASURE_COLOR = Color.rgb(0x21, 0x96, 0xF3);

    private static final double WGS84_A = 6378137.0;
    private static final double WGS84_F = 1 / 298.257223563;
    private static final double WGS84_B = WGS84_A * (1 - WGS84_F);
    /** Radius of the sphere with the WGS-84 ellipsoid's surface area. */
    private static final double AUTHALIC_RADIUS = 6371007.181;

    public enum MeasureType {
        Measure, Statistics
    }

    public interface OnStatusListener {
        void showMeasure();

        void showStatistics();

        void closesure();
    }

    public interface OnStatisticsCallBack {
        void onStatisticsCallBack(String latlngString);

        void onStatisticsClose();
    }

    private final TextView resultView;
    private final TextView finishView;
    private final List<LatLng> points = new ArrayList<>();
    private final ZXMap.OnMapClickListener measureClickListener = new ZXMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng point) {
            addPoint(point);
        }
    };

    private ZXMap zxMap;
    private ZXMap.OnMapClickListener defaultListener;
    private OnStatusListener statusListener;
    private OnStatisticsCallBack statisticsCallBack;
    private MeasureType measureType = MeasureType.Measure;
    private boolean open;

    public MapMeasureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.argb(0xE6, 0xFF, 0xFF, 0xFF));
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);

        resultView = new TextView(context);
        resultView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        resultView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(resultView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        LinearLayout actions = new LinearLayout(context);
        actions.setOrientation(HORIZONTAL);
        actions.setGravity(Gravity.CENTER_VERTICAL);
        actions.addView(action("撤销", new OnClickListener() {
            @Override
            public void onClick(View v) {
                undo();
            }
        }));
        actions.addView(action("清除", new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearPoints();
            }
        }));
        finishView = action("统计", new OnClickListener() {
            @Override
            public void onClick(View v) {
                finishStatistics();
            }
        });
        actions.addView(finishView);
        actions.addView(action("关闭", new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        }));
        addView(actions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);
    }

    /** {@code defaultListener} gets the map's clicks back whenever the panel closes. */
    public void init(ZXMap.OnMapClickListener defaultListener, ZXMap zxMap) {
        this.defaultListener = defaultListener;
        this.zxMap = zxMap;
    }

    public void setStatusListener(OnStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public boolean isOpen() {
        return open;
    }

    /** The mode of the panel (the last one used while closed). */
    public MeasureType getMeasureType() {
        return measureType;
    }

    /** Opens the panel for measuring lengths and areas. */
    public void showMeasure() {
        open(MeasureType.Measure, null);
        if (statusListener != null) {
            statusListener.showMeasure();
        }
    }

    /** Opens the panel for drawing a statistics polygon, which then goes to {@code callBack}. */
    public void showStatistics(OnStatisticsCallBack callBack) {
        open(MeasureType.Statistics, callBack);
        if (statusListener != null) {
            statusListener.showStatistics();
        }
    }

    /** Closes the panel (nothing happens when it is closed already). */
    public void close() {
        if (!open) {
            return;
        }
        open = false;
        points.clear();
        removeFromMap();
        if (zxMap != null) {
            zxMap.setOnMapClickListener(defaultListener);
        }
        setVisibility(GONE);
        OnStatisticsCallBack callBack = statisticsCallBack;
        statisticsCallBack = null;
        if (measureType == MeasureType.Statistics && callBack != null) {
            callBack.onStatisticsClose();
        }
        if (statusListener != null) {
            statusListener.closesure();
        }
    }

    private void open(MeasureType type, OnStatisticsCallBack callBack) {
        close();
        measureType = type;
        statisticsCallBack = callBack;
        open = true;
        points.clear();
        if (zxMap != null) {
            zxMap.setOnMapClickListener(measureClickListener);
        }
        finishView.setVisibility(type == MeasureType.Statistics ? VISIBLE : GONE);
        setVisibility(VISIBLE);
        refresh();
    }

    private void addPoint(LatLng point) {
        if (open && point != null) {
            points.add(point);
            refresh();
        }
    }

    private void undo() {
        if (!points.isEmpty()) {
            points.remove(points.size() - 1);
            refresh();
        }
    }

    private void clearPoints() {
        points.clear();
        refresh();
    }

    private void finishStatistics() {
        if (measureType != MeasureType.Statistics || statisticsCallBack == null) {
            return;
        }
        if (points.size() < 3) {
            Toast.makeText(getContext(), "请至少选择三个点", Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuilder wkt = new StringBuilder("POLYGON((");
        List<LatLng> ring = new ArrayList<>(points);
        ring.add(points.get(0));
        for (int i = 0; i < ring.size(); i++) {
            if (i > 0) {
                wkt.append(", ");
            }
            wkt.append(ring.get(i).getLongitude()).append(' ').append(ring.get(i).getLatitude());
        }
        wkt.append("))");
        statisticsCallBack.onStatisticsCallBack(wkt.toString());
    }

    private void refresh() {
        StringBuilder text = new StringBuilder();
        if (measureType == MeasureType.Measure) {
            if (points.isEmpty()) {
                text.append("点击地图添加测量点");
            } else {
                text.append("长度：").append(formatLength(length(points)));
                if (points.size() >= 3) {
                    text.append("\n面积：").append(formatArea(area(points)));
                }
            }
        } else {
            if (points.size() < 3) {
                text.append("点击地图绘制统计范围（已选").append(points.size()).append("个点）");
            } else {
                text.append("面积：").append(formatArea(area(points)));
            }
        }
        resultView.setText(text.toString());
        drawOnMap();
    }

    private void drawOnMap() {
        if (zxMap == null) {
            return;
        }
        removeFromMap();
        if (points.isEmpty()) {
            return;
        }
        List<Feature> pointFeatures = new ArrayList<>();
        for (LatLng p : points) {
            pointFeatures.add(Feature.fromGeometry(Point.fromCoordinates(new double[]{p.getLongitude(), p.getLatitude()})));
        }
        zxMap.addSource(new GeoJsonSource(POINT_SOURCE));
        setFeatures(POINT_SOURCE, pointFeatures);
        if (points.size() >= 3) {
            List<Position> ring = new ArrayList<>();
            for (LatLng p : points) {
                ring.add(Position.fromLngLat(p.getLongitude(), p.getLatitude()));
            }
            ring.add(ring.get(0));
            zxMap.addSource(new GeoJsonSource(FILL_SOURCE, Feature.fromGeometry(Polygon.fromCoordinates(
                    Collections.singletonList(ring)))));
            zxMap.addLayer(new FillLayer(FILL_LAYER, FILL_SOURCE).withProperties(
                    PropertyFactory.fillColor(MEASURE_COLOR), PropertyFactory.fillOpacity(0.3f)));
        }
        if (points.size() >= 2) {
            List<LatLng> line = new ArrayList<>(points);
            if (measureType == MeasureType.Statistics && points.size() >= 3) {
                line.add(points.get(0));
            }
            double[][] coordinates = new double[line.size()][];
            for (int i = 0; i < coordinates.length; i++) {
                coordinates[i] = new double[]{line.get(i).getLongitude(), line.get(i).getLatitude()};
            }
            zxMap.addSource(new GeoJsonSource(LINE_SOURCE, Feature.fromGeometry(LineString.fromCoordinates(coordinates))));
            zxMap.addLayer(new LineLayer(LINE_LAYER, LINE_SOURCE).withProperties(
                    PropertyFactory.lineColor(MEASURE_COLOR), PropertyFactory.lineWidth(2f)));
        }
        zxMap.addLayer(new CircleLayer(POINT_LAYER, POINT_SOURCE).withProperties(
                PropertyFactory.circleColor(MEASURE_COLOR), PropertyFactory.circleOpacity(1f)));
    }

    private void setFeatures(String sourceId, List<Feature> features) {
        for (com.zxmap.zxmapsdk.style.sources.Source source : zxMap.getSources()) {
            if (sourceId.equals(source.getId()) && source instanceof GeoJsonSource) {
                ((GeoJsonSource) source).setGeoJson(FeatureCollection.fromFeatures(features));
            }
        }
    }

    private void removeFromMap() {
        if (zxMap == null) {
            return;
        }
        zxMap.removeLayer(POINT_LAYER);
        zxMap.removeLayer(LINE_LAYER);
        zxMap.removeLayer(FILL_LAYER);
        zxMap.removeSource(POINT_SOURCE);
        zxMap.removeSource(LINE_SOURCE);
        zxMap.removeSource(FILL_SOURCE);
    }

    private TextView action(String label, OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setText(label);
        view.setTextColor(MEASURE_COLOR);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int pad = dp(6);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(listener);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    // ------------------------------------------------------------ geodesy

    /** Sum of the geodesic lengths (metres) of the segments between consecutive points. */
    static double length(List<LatLng> line) {
        double total = 0;
        for (int i = 1; i < line.size(); i++) {
            total += distance(line.get(i - 1), line.get(i));
        }
        return total;
    }

    /**
     * Geodesic distance in metres on the WGS-84 ellipsoid (Vincenty's inverse formula), with a
     * great-circle fallback for nearly antipodal points.
     */
    static double distance(LatLng from, LatLng to) {
        double lambdaStart = Math.toRadians(to.getLongitude() - from.getLongitude());
        double u1 = Math.atan((1 - WGS84_F) * Math.tan(Math.toRadians(from.getLatitude())));
        double u2 = Math.atan((1 - WGS84_F) * Math.tan(Math.toRadians(to.getLatitude())));
        double sinU1 = Math.sin(u1), cosU1 = Math.cos(u1);
        double sinU2 = Math.sin(u2), cosU2 = Math.cos(u2);
        double lambda = lambdaStart;
        double sinSigma, cosSigma, sigma, cosSqAlpha, cos2SigmaM;
        int iterations = 200;
        while (true) {
            double sinLambda = Math.sin(lambda), cosLambda = Math.cos(lambda);
            double a = cosU2 * sinLambda;
            double b = cosU1 * sinU2 - sinU1 * cosU2 * cosLambda;
            sinSigma = Math.sqrt(a * a + b * b);
            if (sinSigma == 0) {
                return 0;
            }
            cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * cosLambda;
            sigma = Math.atan2(sinSigma, cosSigma);
            double sinAlpha = cosU1 * cosU2 * sinLambda / sinSigma;
            cosSqAlpha = 1 - sinAlpha * sinAlpha;
            cos2SigmaM = cosSqAlpha != 0 ? cosSigma - 2 * sinU1 * sinU2 / cosSqAlpha : 0;
            double c = WGS84_F / 16 * cosSqAlpha * (4 + WGS84_F * (4 - 3 * cosSqAlpha));
            double previous = lambda;
            lambda = lambdaStart + (1 - c) * WGS84_F * sinAlpha
                    * (sigma + c * sinSigma * (cos2SigmaM + c * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)));
            if (Math.abs(lambda - previous) < 1e-12) {
                break;
            }
            if (--iterations == 0) {
                return greatCircle(from, to);
            }
        }
        double uSq = cosSqAlpha * (WGS84_A * WGS84_A - WGS84_B * WGS84_B) / (WGS84_B * WGS84_B);
        double bigA = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
        double bigB = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
        double deltaSigma = bigB * sinSigma * (cos2SigmaM + bigB / 4 * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)
                - bigB / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SigmaM * cos2SigmaM)));
        return WGS84_B * bigA * (sigma - deltaSigma);
    }

    private static double greatCircle(LatLng from, LatLng to) {
        double phi1 = Math.toRadians(from.getLatitude());
        double phi2 = Math.toRadians(to.getLatitude());
        double dPhi = phi2 - phi1;
        double dLambda = Math.toRadians(to.getLongitude() - from.getLongitude());
        double h = Math.sin(dPhi / 2) * Math.sin(dPhi / 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2);
        return 2 * AUTHALIC_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    /** Area in square metres of the polygon through the points, on the sphere of equal area. */
    static double area(List<LatLng> ring) {
        int n = ring.size();
        if (n < 3) {
            return 0;
        }
        double total = 0;
        for (int i = 0; i < n; i++) {
            LatLng p1 = ring.get(i);
            LatLng p2 = ring.get((i + 1) % n);
            total += Math.toRadians(p2.getLongitude() - p1.getLongitude())
                    * (2 + Math.sin(Math.toRadians(p1.getLatitude())) + Math.sin(Math.toRadians(p2.getLatitude())));
        }
        return Math.abs(total * AUTHALIC_RADIUS * AUTHALIC_RADIUS / 2);
    }

    private static String formatLength(double metres) {
        return metres < 1000 ? String.format(Locale.US, "%.2f米", metres)
                : String.format(Locale.US, "%.2f公里", metres / 1000);
    }

    private static String formatArea(double squareMetres) {
        return squareMetres < 1000000 ? String.format(Locale.US, "%.2f平方米", squareMetres)
                : String.format(Locale.US, "%.2f平方公里", squareMetres / 1000000);
    }
}

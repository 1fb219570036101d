/*
 * Draws a bus route from the route search onto a 2D map and can move the camera to fit it. The
 * constructor only converts and stores the two endpoints. addToMap places a green start marker and
 * a red end marker, then goes through each bus step and draws every walking segment in green and
 * the bus line in blue through addPolyline. Every drawn coordinate is also collected in points,
 * which zoomToSpan uses as its bounds. Before addToMap has run, zoomToSpan returns without moving
 * the camera, and removeFromMap takes the markers and lines off the map but leaves points as it
 * is.
 */
package com.amap.api.maps2d.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交路线图层: 起点/终点标记, 每段步行和每条公交线路画一条折线
 */
public class BusRouteOverlay {
    private AMap aMap;
    private BusPath busPath;
    private LatLng start;
    private LatLng target;
    /**
     * Map objects this overlay added, kept so removeFromMap can take them off the map again.
     */
    private List<Marker> markers = new ArrayList<Marker>();
    private List<Polyline> polylines = new ArrayList<Polyline>();
    /**
     * Every coordinate drawn, the two endpoints plus all polyline vertices, used as the input for
     * zoomToSpan's bounds.
     */
    private List<LatLng> points = new ArrayList<LatLng>();

    public BusRouteOverlay(Context context, AMap aMap, BusPath busPath, LatLonPoint start, LatLonPoint target) {
        this.aMap = aMap;
        this.busPath = busPath;
        this.start = toLatLng(start);
        this.target = toLatLng(target);
    }

    public void addToMap() {
        // Only points is reset here; the markers and polylines lists are emptied by removeFromMap.
        points.clear();
        points.add(start);
        points.add(target);
        markers.add(aMap.addMarker(new MarkerOptions().position(start).title("起点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN))));
        markers.add(aMap.addMarker(new MarkerOptions().position(target).title("终点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED))));
        // A step may carry a walk, a bus line, both or neither; each part that is present adds its
        // own polyline, walk segments first.
        for (BusStep step : busPath.getSteps()) {
            if (step.getWalk() != null && step.getWalk().getSteps() != null) {
                for (WalkStep walkStep : step.getWalk().getSteps()) {
                    addPolyline(walkStep.getPolyline(), Color.parseColor("#6db74d"));
                }
            }
            if (step.getBusLine() != null) {
                addPolyline(step.getBusLine().getPolyline(), Color.parseColor("#537edc"));
            }
        }
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        markers.clear();
        polylines.clear();
    }

    /**
     * 移动镜头, 使整条路线可见
     */
    public void zoomToSpan() {
        // With no points there is nothing to frame, so the camera stays where it is.
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng point : points) {
            builder.include(point);
        }
        // 50 is the padding in pixels kept between the route bounds and the map edge.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 50));
    }

    private void addPolyline(List<LatLonPoint> list, int color) {
        if (list == null || list.isEmpty()) {
            return;
        }
        List<LatLng> line = new ArrayList<LatLng>();
        for (LatLonPoint point : list) {
            line.add(toLatLng(point));
        }
        points.addAll(line);
        polylines.add(aMap.addPolyline(new PolylineOptions().addAll(line).color(color).width(12)));
    }

    /**
     * Same latitude and longitude values, only moved from the search-service type to the map type.
     */
    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}

// Stand-in for the maps library's com.google.android.maps.Projection: a plain linear projection
// around the map's centre, 256 pixels for the whole world at zoom 0.
package com.google.android.maps;

import android.graphics.Point;

public class Projection {
	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double microdegreesPerPixel() {
		return 360e6 / (256.0 * (1 << mapView.zoom));
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		double scale = microdegreesPerPixel();
		out.x = mapView.getWidth() / 2 + (int) Math.round((in.getLongitudeE6() - mapView.center.getLongitudeE6()) / scale);
		out.y = mapView.getHeight() / 2 - (int) Math.round((in.getLatitudeE6() - mapView.center.getLatitudeE6()) / scale);
		return out;
	}

	public GeoPoint fromPixels(int x, int y) {
		double scale = microdegreesPerPixel();
		return new GeoPoint(mapView.center.getLatitudeE6() - (int) Math.round((y - mapView.getHeight() / 2) * scale),
				mapView.center.getLongitudeE6() + (int) Math.round((x - mapView.getWidth() / 2) * scale));
	}
}

// Stand-in for the maps library's com.google.android.maps.Overlay: what a MapView draws on top
// of the map and hands its touches to.
package com.google.android.maps;

import android.graphics.Canvas;
import android.view.MotionEvent;

public class Overlay {
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
	}

	public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
		draw(canvas, mapView, shadow);
		return false;
	}

	public boolean onTouchEvent(MotionEvent e, MapView mapView) {
		return false;
	}
}

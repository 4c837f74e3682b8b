// Stand-in for the maps library's com.google.android.maps.MapView: no map tiles are drawn. It
// keeps a centre and a zoom, and hands drawing and touches to its overlays.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Empty in this stub, while the maps library's MapView shows its zoom controls here.
	 */
	public void displayZoomControls(boolean takeFocus) {
	}

	public void setBuiltInZoomControls(boolean on) {
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return new MapController(this);
	}

	public Projection getProjection() {
		return new Projection(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false, getDrawingTime());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			handled |= overlay.onTouchEvent(event, this);
		}
		invalidate();
		return handled;
	}
}

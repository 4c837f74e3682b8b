// Stand-in for the maps library's com.google.android.maps.MyLocationOverlay: takes the device's
// position from LocationManager and runs the first-fix runnables once there is one.
package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class MyLocationOverlay extends Overlay implements LocationListener {
	private final LocationManager locationManager;
	private final MapView mapView;
	private final List<Runnable> firstFix = new ArrayList<Runnable>();
	private GeoPoint myLocation;

	public MyLocationOverlay(Context context, MapView mapView) {
		this.mapView = mapView;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public boolean enableMyLocation() {
		boolean enabled = false;
		for (String provider : locationManager.getProviders(true)) {
			locationManager.requestLocationUpdates(provider, 0, 0, this, Looper.getMainLooper());
			enabled = true;
		}
		return enabled;
	}

	public void disableMyLocation() {
		locationManager.removeUpdates(this);
	}

	/**
	 * Always false in this stub, while the maps library's overlay turns on the compass when the
	 * device has one.
	 */
	public boolean enableCompass() {
		return false;
	}

	public void disableCompass() {
	}

	public GeoPoint getMyLocation() {
		return myLocation;
	}

	public boolean runOnFirstFix(Runnable runnable) {
		if (myLocation != null) {
			runnable.run();
			return true;
		}
		firstFix.add(runnable);
		return false;
	}

	@Override
	public void onLocationChanged(Location location) {
		myLocation = new GeoPoint((int) Math.round(location.getLatitude() * 1E6), (int) Math.round(location.getLongitude() * 1E6));
		List<Runnable> waiting = new ArrayList<Runnable>(firstFix);
		firstFix.clear();
		for (Runnable runnable : waiting) {
			runnable.run();
		}
		mapView.invalidate();
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}
}

/*
 * Lets the user pick a location on a map and hands it back through static fields of SettingsNew.
 * geopoint is shared state: it starts as the map centre, is replaced by the first location fix and
 * then by each tap, and the pin overlay draws at whatever it holds. OK copies it out and reports
 * RESULT_OK, while Cancel, or OK with no point, closes without setting a result.
 */
package com.zalleRex.PTQ;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;

import java.util.List;

public class Gmap extends MapActivity {

	MapView mapview;
	MapController mapController;
	Drawable drawable;
	List<Overlay> mapOverlays;
	GeoPoint geopoint;
	Location location;
	Button OK,cancel;
	LocationManager locationManager;
	MyLocationOverlay myLocOverlay;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map);
		
		cancel = (Button) findViewById(R.id.button_cancelmap);
		OK = (Button) findViewById(R.id.button_okmap);
		
		OK.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(geopoint != null)
				{
					// E6 values are millionths of a degree, so 24500000 becomes 24.5.
					SettingsNew.latitude = geopoint.getLatitudeE6()/1E6;
					SettingsNew.longitude = geopoint.getLongitudeE6()/1E6;
					SettingsNew.SetLoc = true;
					setResult(RESULT_OK);
				}
				finish();
			}

		});
		
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}

		});
		

		mapview = (MapView)findViewById(R.id.mapView);
		mapview.displayZoomControls(true);
		mapview.setBuiltInZoomControls(true);
		// Gives OK a point to return even if no fix arrives and no tap is made.
		geopoint = mapview.getMapCenter();
		
		Mapoverlay mapOverlay = new Mapoverlay();
		
		mapOverlays = mapview.getOverlays();
		// Clears existing overlays so the pin overlay comes first, and the location overlay is
		// added after it.
		mapOverlays.clear();
		mapOverlays.add(mapOverlay);
		
		//find current location
		myLocOverlay = new MyLocationOverlay(this, mapview);
		myLocOverlay.enableMyLocation();
		myLocOverlay.enableCompass();
		mapview.getOverlays().add(myLocOverlay);
		mapController = mapview.getController();
		mapController.setZoom(15);
		
		myLocOverlay.runOnFirstFix(new Runnable() {
			public void run() {
	             try {
					geopoint = myLocOverlay.getMyLocation();
	                if (geopoint != null) { 
	                	mapController.animateTo(geopoint);
	                }
	                // Location updates stop after the first fix, while the compass stays on until
	                // onDestroy.
	                myLocOverlay.disableMyLocation();
	             } catch (Exception e) {
	                  e.printStackTrace();
	             }

			}
			

		});
		
	}
	
	// The compass, and location updates if no fix has come, stop with the screen.
	@Override
	protected void onDestroy() {
		myLocOverlay.disableCompass();
		myLocOverlay.disableMyLocation();
		super.onDestroy();
	}
	
	//No route is shown on the map
	@Override
	protected boolean isRouteDisplayed(){
		return false;
	}
	
	//Back key is ignored
	public void onBackPressed(){}
	
	class Mapoverlay extends Overlay{
		
		public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when){
			super.draw(canvas, mapView, shadow);
			
			try{
				Point screenPts = new Point();
				mapView.getProjection().toPixels(geopoint, screenPts);
				Bitmap bmp=BitmapFactory.decodeResource(getResources(), R.drawable.pin);
				// The offsets put the bottom centre of the pin at the point: a 32 by 48 bitmap at
				// screen point (100, 200) is drawn from (84, 152).
				canvas.drawBitmap(bmp, screenPts.x-(bmp.getWidth()/2), screenPts.y-bmp.getHeight(), null);
				
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			
			return true;
		}
		
		public boolean onTouchEvent(MotionEvent event, MapView mapView){
			boolean tap=false;
			// The point is chosen when the finger lifts.
			if(event.getAction()==MotionEvent.ACTION_UP){
				try{
					// The screen pixels where the finger lifted become map coordinates, and that
					// is the point OK will return.
					geopoint = mapView.getProjection().fromPixels((int)event.getX(),  (int)event.getY());
					draw(new Canvas(), mapView, true, 1111);

				}catch(Exception e)
				{
					e.printStackTrace();
				}
				
				// Returning true marks the lift as handled by this overlay; all other actions
				// return false and pass on.
				tap=true;
			}
			return tap;
		}
	}
	
}

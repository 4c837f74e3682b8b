/*
 * Shows a Rose view with an instruction text and gives it the Qibla angle saved under "Qangle", or
 * 360 when none is stored. The orientation listener is registered while the screen is visible and
 * removed in onPause, and its callback only sets flag on the first orientation event.
 */
package com.zalleRex.PTQ;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class CompassActivity extends Activity implements SensorEventListener {
	
	Rose rose;
	Sensor sensor;
	SensorManager sensorManager;
	boolean flag = false;
	long angle;
	
	protected void onPause() {
		super.onPause();
		sensorManager.unregisterListener(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String text= "Rotate your device to point the North arrow (N) towards the north direction; the yellow needle will give Qibla direction.";
		rose = new Rose(this,text);
		setContentView(rose); 
		
		//getting the saved qibla direction angle
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		angle = settings.getLong("Qangle", 360);
		
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		sensorManager.registerListener(this,sensor,SensorManager.SENSOR_DELAY_UI);
		
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		sensorManager.registerListener(this,sensor,SensorManager.SENSOR_DELAY_UI);
		// Runs on each return to the screen, but angle is read only in onCreate, so a value saved
		// later is not seen until the activity is recreated.
		rose.setDirection(0,angle);
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(event.sensor.getType() == Sensor.TYPE_ORIENTATION && !flag ){
			flag = true;
		}
		
	}

}

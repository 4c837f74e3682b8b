/*
 * Shows a Rose with a caption about magnetic interference and turns it with each heading from the
 * orientation sensor. The needle offset comes from the "Qangle" preference, 360 when unset, read
 * once at creation. The listener is registered in onCreate and onResume and removed in onPause, so
 * readings stop while the screen is not in front.
 */
package com.zalleRex.PTQ;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

public class widgetSettings extends Activity implements SensorEventListener{
	
	  Rose rose;
	  SensorManager sensorManager;
	  Sensor sensor;
	  long angle;
	  boolean flag=false;

      @Override
      protected void onPause()
      {
          super.onPause();
          sensorManager.unregisterListener(this);
      }

      @Override
      protected void onCreate(Bundle savedInstanceState)
      {
          super.onCreate(savedInstanceState);
         
          rose=new Rose(this, "The orientation sensors are highly susceptible to magnetic fields.To get accurate results,please keep the device away from magnets & electromagnetic fields." );
          setContentView(rose);
          
          // Read only here, so a changed preference shows only after the activity is recreated.
          angle=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getLong("Qangle", 360);
             
          sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
          sensor = sensorManager
                  .getDefaultSensor(Sensor.TYPE_ORIENTATION);
          
          
          sensorManager.registerListener(this,
                  sensor, SensorManager.SENSOR_DELAY_UI);
      }

      @Override
      protected void onResume()
      {
          super.onResume();
          sensorManager.registerListener(this,
                  sensor, SensorManager.SENSOR_DELAY_UI);
          // Draws the rose at heading 0 until the first reading arrives.
          rose.setDirection(0,angle);
      }

      @Override
      public void onAccuracyChanged(Sensor sensor, int accuracy)
      {

      }

	@Override
    public void onSensorChanged(SensorEvent event)
    {
        int type = event.sensor.getType();
        if (type == Sensor.TYPE_ORIENTATION) {
            // For TYPE_ORIENTATION, values[0] is the azimuth in degrees, cut to a whole number.
            int direction=(int) event.values[0];
            rose.setDirection(direction,angle);
           
        }

    }   

}

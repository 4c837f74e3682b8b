/*
 * Checks the compass screens under Robolectric with a simulated orientation sensor. setUp stores
 * Qangle 262 the way the main screen saves it, and registers a TYPE_ORIENTATION sensor together
 * with an event whose azimuth is 90.7.
 */
package com.zalleRex.PTQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

@RunWith(RobolectricTestRunner.class)
public class CompassTest {

	private SensorManager sensors;
	private SensorEvent event;

	@Before
	public void setUp() {
		Fixture.prefs().edit().putLong("Qangle", 262).commit();
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(orientation);
		// An azimuth of 90.7 is expected to show as 90, so the fraction is dropped rather than
		// rounded up to 91.
		event = SensorEventBuilder.newBuilder(orientation, new float[] {90.7f, 0, 0}).build();
	}

	@Test
	public void roseTurnsWithTheSensorAndNeedleKeepsTheQiblaAngle() {
		ActivityController<widgetSettings> controller = Robolectric.buildActivity(widgetSettings.class).setup();
		Rose rose = controller.get().rose;
		shadowOf(sensors).sendSensorEventToListeners(event);
		// widgetSettings turns the rose with the sensor's azimuth, while the needle angle comes
		// from Qangle.
		assertEquals(90, rose.direction);
		assertEquals(262, rose.angle);
		rose.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
		// Pausing unregisters the sensor listener and resuming registers it again.
		controller.pause();
		assertFalse(shadowOf(sensors).hasListener(controller.get()));
		controller.resume();
		assertTrue(shadowOf(sensors).hasListener(controller.get()));
	}

	@Test
	public void compassActivityShowsTheRoseWithoutTurning() {
		CompassActivity compass = Robolectric.setupActivity(CompassActivity.class);
		shadowOf(sensors).sendSensorEventToListeners(event);
		// CompassActivity records the event in flag but leaves the rose's direction at 0.
		assertTrue(compass.flag);
		assertEquals(0, compass.rose.direction);
		assertEquals(262, compass.rose.angle);
		compass.rose.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));

		// Passing an angle to the constructor sets the needle directly instead of reading Qangle.
		Rose small = new Rose(compass, 30L); // the rose built with a needle offset
		assertEquals(30, small.angle);
		small.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
	}
}

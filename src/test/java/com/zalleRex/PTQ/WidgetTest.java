/*
 * Puts one prayer-times widget on a simulated home screen and checks what it shows and what its
 * taps and broadcasts lead to. Before each test six prayers are set around the current time, the
 * city and one alarm are stored, and Robolectric's AppWidgetManager shadow builds the widget from
 * Widget_prayTimeNew. Tests read the inflated widget view and, after a broadcast or a rebuild,
 * check that it changed or stayed as the stored preferences say. Starts are read through
 * Fixture.nextStarted.
 */
package com.zalleRex.PTQ;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * Installs Launcher in place of Robolectric's AppWidgetManager shadow for this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.Launcher.class)
public class WidgetTest {

	/** The home screen's part: an update for the provider's component reaches each of its widgets. */
	@Implements(AppWidgetManager.class)
	public static class Launcher extends ShadowAppWidgetManager {
		/**
		 * Passes an update addressed to the provider's component on to every widget id of that
		 * provider, so getViewFor shows views from either form of update.
		 */
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	private ShadowAppWidgetManager manager;
	private int id;
	private View widget;

	@Before
	public void addWidget() {
		Fixture.reset();
		// Offsets -3 to 3 with no 0: prayer 4 is the first with a positive offset, and the test
		// expects the Asr texts to be the yellow ones.
		int[] minutes = {-3, -2, -1, 1, 2, 3};
		for (int i = 0; i < 6; i++)
			Fixture.setPrayer(i + 1, minutes[i]);
		// alarm2 set to 1 should show the alarm-on icon at sp_off2, while alarm3, left unset,
		// shows the off icon.
		Fixture.prefs().edit().putString("cityName", "Kabul").putInt("alarm2", 1).commit();
		manager = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
		id = manager.createWidget(Widget_prayTimeNew.class, R.layout.praytime_widget);
		widget = manager.getViewFor(id);
	}

	private int icon(int id) {
		// Gives the drawable resource the image was created from, so icons compare as resource
		// ids.
		return shadowOf(((ImageView) widget.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private TextView text(int id) {
		return widget.findViewById(id);
	}

	@Test
	public void showsCityTimesAlarmsAndTheNextPrayerInYellow() {
		assertEquals("Kabul", text(R.id.textView1_city).getText().toString());
		assertEquals(Fixture.prefs().getString("ptime4", ""), text(R.id.textView_asar).getText().toString());
		assertEquals(Color.YELLOW, text(R.id.textView_asar).getCurrentTextColor());
		assertEquals(Color.YELLOW, text(R.id.textView_asr).getCurrentTextColor());
		assertEquals(Color.WHITE, text(R.id.textView_zuhar).getCurrentTextColor());
		assertEquals(R.drawable.sp_on, icon(R.id.sp_off2));
		assertEquals(R.drawable.sp_off, icon(R.id.sp_off3));

		// The alarm receiver's update carries no widget ids.
		Fixture.prefs().edit().putString("cityName", "Herat").putInt("alarm2", 0).commit();
		// After the update the widget shows Herat and the alarm-off icon, read from the changed
		// preferences.
		Fixture.broadcast(new Intent(Constants.PT_ALARM_UPDATE));
		assertEquals("Herat", text(R.id.textView1_city).getText().toString());
		assertEquals(R.drawable.sp_off, icon(R.id.sp_off2));
	}

	@Test
	public void tapOpensTheMainScreen() {
		widget.findViewById(R.id.layout_setting).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The tap stores flag as 1 as well as starting the main screen.
		assertEquals(1, Fixture.prefs().getInt("flag", 0));
		assertEquals(PrayerTimesNew.class.getName(), Fixture.nextStarted().getComponent().getClassName());

		manager.reconstructWidgetViewAsIfPhoneWasRotated(id); // the home screen redraws from the views it last got
		widget = manager.getViewFor(id);
		// Views rebuilt from the last update keep both the city text and a working click target.
		assertEquals("Kabul", text(R.id.textView1_city).getText().toString());
		widget.findViewById(R.id.layout_setting).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PrayerTimesNew.class.getName(), Fixture.nextStarted().getComponent().getClassName());
	}

	@Test
	public void bootOpensTheMainScreen() {
		Fixture.broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertEquals(PrayerTimesNew.class.getName(), Fixture.nextStarted().getComponent().getClassName());
	}
}

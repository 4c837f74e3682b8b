/*
 * Checks how the splash screen hands off to PrayerTimesNew: a timer that opens it after ten
 * seconds of looper time, a timer that waits while the splash is stopped, and a tap that opens it
 * at once with no second start later. Time moves only through the main looper's idleFor, so no
 * test waits in real time. Fixture.reset runs before each test.
 */
package com.zalleRex.PTQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

/** Starts the app as the launcher does; run alone it prints what the main screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		Fixture.reset();
	}

	@Test
	public void splashOpensMainScreenAfterItsTimer() {
		Splash splash = Robolectric.setupActivity(Splash.class);
		// Nothing is started before the looper clock moves.
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(PrayerTimesNew.class.getName(), next.getComponent().getClassName());

		ActivityController<PrayerTimesNew> main = Robolectric.buildActivity(PrayerTimesNew.class, next).setup();
		ListView list = main.get().findViewById(R.id.ListPrayerTimes);
		// A ListView creates children only during layout, so it is measured and laid out by hand
		// with a 2000 px height that fits all rows.
		list.measure(0, 0);
		list.layout(0, 0, 480, 2000);
		System.out.println(((TextView) main.get().findViewById(R.id.qiblaDes)).getText());
		for (int i = 0; i < list.getChildCount(); i++)
			System.out.println(((TextView) list.getChildAt(i).findViewById(R.id.textName)).getText() + "\t"
					+ ((TextView) list.getChildAt(i).findViewById(R.id.textPrayTime)).getText());
		// Six rows, one per prayer time shown.
		assertEquals(6, list.getChildCount());
	}

	@Test
	public void leavingTheSplashHoldsItsTimerUntilItIsBack() {
		ActivityController<Splash> splash = Robolectric.buildActivity(Splash.class).setup().pause().stop();
		// Eleven seconds pass while the splash is stopped and nothing is started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
		splash.restart().resume();
		// After returning, a further ten seconds are needed, so the timer was held rather than run
		// or dropped.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(PrayerTimesNew.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tapOpensMainScreenOnceAtOnce() {
		Splash splash = Robolectric.setupActivity(Splash.class);
		splash.findViewById(R.id.uiBackground).performClick();
		assertEquals(PrayerTimesNew.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		// Eleven seconds after the tap nothing else starts, so the timer does not open the main
		// screen a second time.
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}

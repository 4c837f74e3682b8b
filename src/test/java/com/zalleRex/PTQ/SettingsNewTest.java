/*
 * Drives the settings screen as a user reaches it: each test opens the main screen, taps its
 * settings button, starts SettingsNew from the intent that tap produced, then taps rows of its
 * menu list and presses buttons in the dialogs that follow. Rows are picked by list position (0
 * location, 1 time zone, 2 juristic method, 3 calculation method, 4 alarm sound, 5 daylight
 * saving, 6 stay in memory). Results are read from the description text a row shows, from static
 * fields of SettingsNew and from the preferences that Fixture.prefs returns. Tests that need the
 * main screen to recompute call backToMain, which finishes settings and brings the stopped main
 * screen back.
 */
package com.zalleRex.PTQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.maps.MapView;

import java.time.Duration;
import java.util.TimeZone;

import kankan.wheel.widget.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/**
 * A fixed 480 by 800 dp screen gives the menu list a known height, so the rows the tests tap can
 * pass the on-screen check in row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp")
public class SettingsNewTest {

	/** The host's media store, for the audio picker's result. */
	public static class Media extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Audio.Media.DATA});
			cursor.addRow(new Object[] {"/sdcard/Music/" + uri.getLastPathSegment()});
			return cursor;
		}

		/**
		 * onCreate returns true so the provider counts as loaded; the write methods change
		 * nothing.
		 */
		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Kept as a controller so backToMain can drive the main screen's restart and resume.
	 */
	private ActivityController<PrayerTimesNew> main;
	private SettingsNew settings;
	private ListView list;

	@Before
	public void openFromMainScreen() {
		Fixture.reset();
		main = Robolectric.buildActivity(PrayerTimesNew.class).setup();
		main.get().findViewById(R.id.settings).performClick();
		// Built from the intent the main screen's click started, so settings gets exactly the
		// extras a real launch would carry.
		settings = Robolectric.buildActivity(SettingsNew.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
		// Paused and stopped as Android does when another activity covers it; backToMain needs
		// this state to call restart.
		main.pause().stop();
		list = settings.findViewById(R.id.listMenu);
	}

	/** The row as the laid-out window shows it. */
	private View row(int pos) {
		// Runs pending layout and adapter work first, so the list's children reflect the current
		// data.
		shadowOf(Looper.getMainLooper()).idle();
		// getChildAt counts only children on screen, so the first visible position is subtracted;
		// with position 4 and first visible 2, child 2 is read.
		View row = list.getChildAt(pos - list.getFirstVisiblePosition());
		// Fails here rather than hand back a row that exists but lies outside the window.
		assertTrue("row " + pos + " on screen", row != null && row.getGlobalVisibleRect(new Rect()));
		return row;
	}

	private String description(int pos) {
		return ((TextView) row(pos).findViewById(R.id.description)).getText().toString();
	}

	/** A finger's tap on the middle of the view. */
	private static void tap(View view) {
		int[] xy = new int[2];
		view.getLocationInWindow(xy);
		float x = xy[0] + view.getWidth() / 2f, y = xy[1] + view.getHeight() / 2f;
		// Touches go in at the root view so hit testing picks the view under the point, as a
		// finger would, instead of calling the view's click directly.
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// Advances the looper clock by half a second so click handling that is posted with a delay
		// after the touch has run before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private AlertDialog clickRow(int pos) {
		tap(row(pos));
		// Returns the most recent alert dialog, which can be one left from an earlier step if this
		// row opens another kind of dialog; those tests use ShadowDialog instead.
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		// Idling after the click lets the button's listener, and anything it posts, finish before
		// assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void backToMain() {
		settings.finish();
		// Restart, start, resume is the order Android uses when a stopped activity comes back, so
		// the main screen's resume work runs.
		main.restart().start().resume();
	}

	@Test
	public void selectLocationWheelsSetCountryAndCity() {
		shadowOf(clickRow(0)).clickOnItem(0);
		Dialog wheels = ShadowDialog.getLatestDialog();
		WheelView country = wheels.findViewById(R.id.country);
		WheelView city = wheels.findViewById(R.id.city);
		city.setCurrentItem(2);
		country.setCurrentItem(1); // Pakistan: the city wheel starts again at its first city
		assertEquals(0, city.getCurrentItem());
		// The city is set again after the country change, since that change reset it.
		city.setCurrentItem(2);
		wheels.findViewById(R.id.button_mode).performClick();
		assertEquals("Pakistan , Lahore", description(0));
		backToMain();
		// Read only after returning to the main screen, which is the point at which the test
		// expects the stored city name.
		assertEquals("Lahore", Fixture.prefs().getString("cityName", ""));
	}

	@Test
	public void getMyLocationChecksTheNetworkThenThePickerStoresThePoint() {
		ConnectivityManager cm = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
		LocationManager lm = (LocationManager) settings.getSystemService(Context.LOCATION_SERVICE);
		NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false, false);
		NetworkInfo on = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, off);
		// Both mobile and Wi-Fi are disconnected, so the first pass finds no network.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, false));
		shadowOf(clickRow(0)).clickOnItem(1);
		AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(notice).getMessage().toString().startsWith("Pray Time uses Google Maps"));
		press(notice, DialogInterface.BUTTON_POSITIVE);
		assertEquals(" Please connect to Internet.", ShadowToast.getTextOfLatestToast());

		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null); // a device with no mobile radio
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, on);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		shadowOf(clickRow(0)).clickOnItem(1); // no notice the second time
		// This is the dialog offering location settings, since the network location provider is
		// off; its positive button opens the screen checked next.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(settings).getNextStartedActivity().getAction());

		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(clickRow(0)).clickOnItem(1);
		// The map is started for a result, which settings gets back through receiveResult below.
		Intent mapIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
		Gmap map = Robolectric.buildActivity(Gmap.class, mapIntent).setup().get();
		// Before any fix the point is the map's centre, which the MapView stub starts at latitude
		// 0.
		assertEquals(0, map.geopoint.getLatitudeE6()); // the map's centre
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(24.4667);
		fix.setLongitude(54.3667);
		fix.setTime(System.currentTimeMillis());
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		// 24.4667 times 1E6 rounds to 24466700 in the overlay stub's conversion.
		assertEquals(24466700, map.geopoint.getLatitudeE6());
		MapView mapView = map.findViewById(R.id.mapView);
		// A lift at the top edge, centred across the width, moves the point north while the
		// longitude stays at the fix's value.
		mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, mapView.getWidth() / 2f, 0, 0));
		assertTrue(map.geopoint.getLatitudeE6() > 24466700);
		assertEquals(54366700, map.geopoint.getLongitudeE6());
		map.findViewById(R.id.button_okmap).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
		// The OK button sets these static fields before settings receives the result.
		assertTrue(SettingsNew.SetLoc);
		assertEquals(map.geopoint.getLatitudeE6() / 1E6, SettingsNew.latitude, 1e-9);
		shadowOf(settings).receiveResult(mapIntent, Activity.RESULT_OK, null);
		// The longitude 54.3667 becomes 54 degrees and 0.3667 × 60 = 22.002 minutes, i.e. 22
		// minutes and about 0.12 seconds, shown as 0.
		assertEquals(SettingsNew.GetLat(SettingsNew.latitude) + " , 54° 22' 0E", description(0));

		// A second map is cancelled before any fix; after it is destroyed no location listener may
		// stay registered.
		ActivityController<Gmap> noFix = Robolectric.buildActivity(Gmap.class, mapIntent).setup();
		noFix.get().findViewById(R.id.button_cancelmap).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(noFix.get()).getResultCode());
		noFix.pause().stop().destroy();
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void choiceDialogsKeepOnOkAndDropOnCancel() {
		AlertDialog zones = clickRow(1);
		shadowOf(zones).clickOnItem(20);
		press(zones, DialogInterface.BUTTON_POSITIVE);
		// List item 20 is expected to be the GMT+05:00 zone.
		assertEquals("(GMT+05:00)", description(1));

		AlertDialog juristic = clickRow(2);
		shadowOf(juristic).clickOnItem(1);
		press(juristic, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Shafi/Malaki/Hanbili", description(2));
		// Choosing item 1 stores Juristic as 0, so the list index and the stored value differ.
		assertEquals(0, SettingsNew.Juristic);

		AlertDialog method = clickRow(3);
		shadowOf(method).clickOnItem(5);
		// Cancel drops the pick and the row keeps the method it had.
		press(method, DialogInterface.BUTTON_NEGATIVE);
		assertEquals("Muslim World League (MWL)", description(3));
		method = clickRow(3);
		shadowOf(method).clickOnItem(5);
		press(method, DialogInterface.BUTTON_POSITIVE);
		assertEquals("Egyptian General Authority of Survey", description(3));
		// Only OK stores the chosen index under CIndex.
		assertEquals(5, Fixture.prefs().getInt("CIndex", 0));
	}

	@Test
	public void alarmSoundTakesAnMp3AndRefusesOtherFiles() {
		// Registers Media under the authority test.media, so the content uris below resolve to it.
		Robolectric.setupContentProvider(Media.class, "test.media");
		shadowOf(clickRow(4)).clickOnItem(1);
		Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
		shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.media/audio/makkah.mp3")));
		assertEquals("makkah.mp3", description(4));
		// A wav result is refused with a toast and leaves the earlier mp3 in both the row and
		// soundPath.
		shadowOf(settings).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://test.media/audio/call.wav")));
		assertEquals(" Only mp3 format is supported.", ShadowToast.getTextOfLatestToast());
		assertEquals("makkah.mp3", description(4));
		assertEquals("/sdcard/Music/makkah.mp3", SettingsNew.soundPath);
		shadowOf(clickRow(4)).clickOnItem(0);
		assertEquals("Default Adhan", description(4));
	}

	@Test
	public void daylightSavingKeepsOffsetAndDatesOnOk() {
		clickRow(5);
		Dialog daylight = ShadowDialog.getLatestDialog();
		((SeekBar) daylight.findViewById(R.id.TimeDiffSeekBar)).setProgress(15); // "+2"
		daylight.findViewById(R.id.ButtonCancel).performClick();
		assertEquals(0, SettingsNew.timediff);

		clickRow(5);
		daylight = ShadowDialog.getLatestDialog();
		((SeekBar) daylight.findViewById(R.id.TimeDiffSeekBar)).setProgress(14); // "+1"
		daylight.findViewById(R.id.buttonEndDate).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 2 is March, shown as Month 3.
		picker.updateDate(2030, 2, 31);
		press(picker, DialogInterface.BUTTON_POSITIVE);
		assertEquals("End Date: Day 31,Month 3", ((TextView) daylight.findViewById(R.id.textEndDate)).getText().toString());
		daylight.findViewById(R.id.ButtonOk).performClick();
		assertEquals(1, SettingsNew.timediff);
		assertEquals(2030, SettingsNew.endDate.getYear());
		// The Zuhr time is read before returning, so the comparison shows the recompute on resume.
		String zohr = Fixture.prefs().getString("pdate3", "");
		backToMain();
		// Compares hours modulo 12, so a Zuhr of 12:15 before (0 + 1 = 1) matches 1:15 or 13:15
		// after.
		assertEquals(Integer.parseInt(zohr.split(":")[0]) % 12 + 1, Integer.parseInt(Fixture.prefs().getString("pdate3", "").split(":")[0]) % 12);
	}

	@Test
	public void stayInMemoryAsksBeforeUnchecking() {
		CheckedTextView stay = row(6).findViewById(R.id.chckdtext);
		assertTrue(stay.isChecked());
		tap(stay);
		// Declining the warning keeps the box checked and the stored value at 1.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertTrue(stay.isChecked());
		assertEquals(1, SettingsNew.stayInMemory);
		tap(stay);
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		press(warning, DialogInterface.BUTTON_POSITIVE);
		assertFalse(stay.isChecked());
		assertEquals(0, SettingsNew.stayInMemory);
		// Checking the box again asks nothing: the latest dialog is still the earlier warning.
		tap(stay);
		assertTrue(stay.isChecked());
		assertEquals(1, SettingsNew.stayInMemory);
		assertEquals(warning, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void restoreSetsDefaultsAndTheDevicesZoneWithNoDaylightOffsetToday() {
		TimeZone before = TimeZone.getDefault();
		try {
			// Kabul's zone is +04:30, which restore should take from the device.
			TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kabul"));
			// These fields are set away from their defaults so the checks below can only pass if
			// restore resets each of them.
			SettingsNew.CountryIndex = 1;
			SettingsNew.CityIndex = 2;
			SettingsNew.calcIndex = 5;
			SettingsNew.JuristicIndex = 1;
			SettingsNew.Juristic = 0;
			SettingsNew.timediff = 2;
			settings.findViewById(R.id.buttonRestore).performClick();
			press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
			assertEquals("Afghanistan , Andkhvoy", description(0));
			assertEquals("(GMT+04:30)", description(1));
			assertEquals("Hanafi", description(2));
			assertEquals(1, SettingsNew.Juristic);
			assertEquals("Muslim World League (MWL)", description(3));
			backToMain();
			String zohr = Fixture.prefs().getString("ptime3", "");
			// Restore already left the offset at 0, so forcing it to 0 and resuming must leave
			// Zuhr unchanged.
			SettingsNew.timediff = 0;
			main.pause().resume();
			assertEquals(zohr, Fixture.prefs().getString("ptime3", ""));
		} finally {
			// The default zone is put back even when an assertion fails, so later tests in the
			// same JVM keep theirs.
			TimeZone.setDefault(before);
		}
	}
}

/*
 * Drives PrayerTimesNew under Robolectric, and through PT_ALARM_UPDATE broadcasts also the
 * receiver it schedules. Each test starts from Fixture.reset, which gives Muslim World League with
 * Hanafi, the first country and a device clock near local noon, with CityIndex then set to 1. The
 * results are read back from the default preferences in the forms ShowTimes saves, and from
 * settingsPT.vm.
 */
package com.zalleRex.PTQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Qibla;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class PrayerTimesNewTest {

	@Before
	public void setUp() {
		Fixture.reset();
		SettingsNew.CityIndex = 1; // Kabul
	}

	/**
	 * Converts each saved pair to minutes since midnight and checks that ptime is pdate plus its
	 * suffix. For example, "1:05 pm" gives 1 % 12 * 60 + 5 + 720 = 785, and "12:10 am" gives 0 +
	 * 10 = 10.
	 */
	private static int[] minutes() {
		int[] m = new int[6];
		for (int i = 0; i < 6; i++) {
			String pdate = Fixture.prefs().getString("pdate" + (i + 1), "");
			String ptime = Fixture.prefs().getString("ptime" + (i + 1), "");
			assertEquals(ptime, pdate + (ptime.endsWith("am") ? " am" : " pm"));
			String[] hm = pdate.split(":");
			m[i] = Integer.parseInt(hm[0]) % 12 * 60 + Integer.parseInt(hm[1]) + (ptime.endsWith("pm") ? 720 : 0);
		}
		return m;
	}

	@Test
	public void showsAndSavesTodaysTimesForTheCityInTheDevicesZoneOnAFirstStart() {
		// Sets the device zone so that the first start's SetDeviceTimeZone picks the matching list
		// entry.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kabul"));
		PrayerTimesNew main = Robolectric.setupActivity(PrayerTimesNew.class);
		assertEquals(19, SettingsNew.timeZoneIndex); // (GMT+04:30)
		int[] m = minutes();
		// The six times must increase strictly within the day.
		for (int i = 1; i < 6; i++)
			assertTrue(m[i - 1] < m[i]);
		assertTrue("Zohr near noon in Kabul: " + m[2], m[2] > 11 * 60 + 30 && m[2] < 12 * 60 + 30);
		assertEquals("Kabul", Fixture.prefs().getString("cityName", ""));
		long qibla = Math.round(new Qibla(new Coordinates(34.5281, 69.1723)).direction);
		assertEquals(qibla, Fixture.prefs().getLong("Qangle", 0));
		assertTrue(((TextView) main.findViewById(R.id.qiblaDes)).getText().toString().startsWith("Kabul\nQibla direction: " + qibla));
		ListView list = main.findViewById(R.id.ListPrayerTimes);
		// Row 3 is Asr, and its text must equal the stored ptime4.
		TextView asr = list.getAdapter().getView(3, null, list).findViewById(R.id.textPrayTime);
		assertEquals(Fixture.prefs().getString("ptime4", ""), asr.getText().toString());
	}

	@Test
	public void methodJuristicAndDaylightMoveTheRightTimes() {
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kabul"));
		ActivityController<PrayerTimesNew> main = Robolectric.buildActivity(PrayerTimesNew.class).setup();
		int[] mwlHanafi = minutes();
		SettingsNew.calcIndex = 5; // Egyptian: Fajr 19.5 and Isha 17.5 degrees against MWL's 18 and 17
		main.pause().resume();
		int[] egyptian = minutes();
		// Larger Fajr and Isha angles move Fajr earlier and Isha later, while Zohr does not depend
		// on them.
		assertTrue(egyptian[0] < mwlHanafi[0] && egyptian[5] > mwlHanafi[5]);
		assertEquals(mwlHanafi[2], egyptian[2]);
		SettingsNew.calcIndex = 3;
		SettingsNew.JuristicIndex = 1;
		SettingsNew.Juristic = 0; // Shafi: Asr earlier, nothing else moves
		main.pause().resume();
		int[] shafi = minutes();
		assertTrue(shafi[3] < mwlHanafi[3]);
		assertEquals(mwlHanafi[4], shafi[4]);
		SettingsNew.Juristic = 1;
		// Daylight saving adds one hour, but only while today lies inside the range.
		SettingsNew.timediff = 1;
		main.pause().resume(); // a first start's range, today..today, is over today
		assertEquals(mwlHanafi[2], minutes()[2]);
		Calendar c = Calendar.getInstance();
		// A range ending tomorrow contains today, so Zohr moves 60 minutes later.
		SettingsNew.endDate = new java.sql.Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH) + 1);
		main.pause().resume();
		assertEquals(mwlHanafi[2] + 60, minutes()[2]);
		// A range that starts a year ahead excludes today again.
		SettingsNew.startDate = new java.sql.Date(c.get(Calendar.YEAR) + 1, c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		SettingsNew.endDate = SettingsNew.startDate;
		main.pause().resume();
		assertEquals(mwlHanafi[2], minutes()[2]);
	}

	@Test
	public void repeatingAlarmRunsUntilExitWithoutStayInMemory() {
		ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
		PrayerTimesNew main = Robolectric.setupActivity(PrayerTimesNew.class);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		// The receiver is woken every 30 seconds with the PT_ALARM_UPDATE action.
		assertEquals(30000, alarm.interval);
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(Constants.PT_ALARM_UPDATE, intent.getAction());
		assertEquals(MyPTIntentReceiver.class.getName(), intent.getComponent().getClassName());
		// stayInMemory is 1 after reset, so exit leaves the alarm scheduled.
		main.findViewById(R.id.exit).performClick();
		assertTrue(main.isFinishing());
		assertNotNull(alarms.peekNextScheduledAlarm());

		main = Robolectric.setupActivity(PrayerTimesNew.class);
		// Read at click time, so changing it after setup still cancels the alarm on exit.
		SettingsNew.stayInMemory = 0;
		main.findViewById(R.id.exit).performClick();
		assertNull(alarms.peekNextScheduledAlarm());
	}

	@Test
	public void playAlarmPlaysTheAdhanOnceAndResets() {
		// Registers a 3000 ms clip with no preparation delay under the raw resource URI, so that
		// the shadow player can prepare and start it.
		Uri adhan = Uri.parse("android.resource://" + Constants.PACKAGE_NAME + "/" + R.raw.adhan);
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), adhan), new ShadowMediaPlayer.MediaInfo(3000, 0));
		Fixture.prefs().edit().putBoolean("PlayAlarm", true).commit();
		PrayerTimesNew main = Robolectric.setupActivity(PrayerTimesNew.class);
		assertEquals(ShadowMediaPlayer.State.STARTED, ((ShadowMediaPlayer) Shadow.extract(main.player)).getState());
		// The flag is cleared after one playback.
		assertFalse(Fixture.prefs().getBoolean("PlayAlarm", true));

		SettingsNew.alarmIndex = 1;
		SettingsNew.soundPath = "/sdcard/Music/adhan.mp3";
		// A custom sound path has to be registered the same way before the player can prepare it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(SettingsNew.soundPath), new ShadowMediaPlayer.MediaInfo(3000, 0));
		Fixture.prefs().edit().putBoolean("PlayAlarm", true).commit();
		main = Robolectric.setupActivity(PrayerTimesNew.class);
		assertEquals(ShadowMediaPlayer.State.STARTED, ((ShadowMediaPlayer) Shadow.extract(main.player)).getState());
	}

	@Test
	public void alarmWithOffsetOpensTheMainScreenInItsMinuteOnly() throws Exception {
		PrayerTimesNew main = Robolectric.setupActivity(PrayerTimesNew.class);
		ListView list = main.findViewById(R.id.ListPrayerTimes);
		// Position 2 opens the dialog for prayer 3.
		list.performItemClick(null, 2, 2); // Zohr
		Dialog dialog = ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.CheckBoxAlarm)).setChecked(true);
		((SeekBar) dialog.findViewById(R.id.AlarmSeekBar)).setProgress(40);
		// Progress 40 means an offset of +10 minutes.
		assertEquals("Alarm 10 minutes after prayer", ((TextView) dialog.findViewById(R.id.AdjustAlarmDelay)).getText().toString());
		dialog.findViewById(R.id.ButtonOk).performClick();
		assertEquals(1, Fixture.prefs().getInt("alarm3", 0));
		assertEquals(R.drawable.alarm_on, shadowOf(((ImageView) list.getAdapter().getView(2, null, list).findViewById(R.id.alarmIcon)).getDrawable()).getCreatedFromResId());
		BufferedReader file = new BufferedReader(new InputStreamReader(main.openFileInput("settingsPT.vm")));
		// Field 11 holds the offsets, with Zohr's 10 third.
		assertEquals("0;0;10;0;0;0", file.readLine().split("<sep>")[11]);

		// Drains the activity started by setup, so that later checks see only what the receiver
		// starts.
		Fixture.nextStarted();
		Fixture.setPrayer(3, 0); // the adhan is due in 10 minutes
		// Two broadcasts 10 minutes before the adhan start nothing.
		Fixture.broadcast(new Intent(Constants.PT_ALARM_UPDATE));
		Fixture.broadcast(new Intent(Constants.PT_ALARM_UPDATE));
		assertNull(Fixture.nextStarted());
		// With Zohr 10 minutes ago and a +10 offset, the adhan falls in the current minute.
		Fixture.setPrayer(3, -10);
		Fixture.broadcast(new Intent(Constants.PT_ALARM_UPDATE));
		Fixture.broadcast(new Intent(Constants.PT_ALARM_UPDATE));
		// The receiver opens the main screen and sets PlayAlarm for its onResume.
		assertEquals(PrayerTimesNew.class.getName(), Fixture.nextStarted().getComponent().getClassName());
		assertTrue(Fixture.prefs().getBoolean("PlayAlarm", false));
	}

	@Test
	public void autoSilentSwitchesTheRingerAndRefusesAnEmptyField() {
		PrayerTimesNew main = Robolectric.setupActivity(PrayerTimesNew.class);
		// Fajr: silent from 5 minutes after the prayer for 10 minutes.
		main.SilentDialog(1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.checkBox_autoSilent)).setChecked(true);
		((EditText) dialog.findViewById(R.id.editText_after)).setText("5");
		((EditText) dialog.findViewById(R.id.editText_duration)).setText("10");
		dialog.findViewById(R.id.button_sOK).performClick();
		assertFalse(dialog.isShowing());

		AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
		// At the start minute the ringer switches to vibrate.
		Fixture.setPrayer(1, -5);
		Fixture.broadcast(new Intent(Constants.PT_ALARM_UPDATE));
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		// At start plus duration it returns to normal.
		Fixture.setPrayer(1, -15);
		Fixture.broadcast(new Intent(Constants.PT_ALARM_UPDATE));
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

		main.SilentDialog(1); // both ends more than an hour past the next hour
		dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editText_after)).setText("120");
		((EditText) dialog.findViewById(R.id.editText_duration)).setText("30");
		dialog.findViewById(R.id.button_sOK).performClick();
		// 120 minutes after the prayer, with a 30-minute duration.
		Fixture.setPrayer(1, -120);
		Fixture.broadcast(new Intent(Constants.PT_ALARM_UPDATE));
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
		Fixture.setPrayer(1, -150);
		Fixture.broadcast(new Intent(Constants.PT_ALARM_UPDATE));
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

		ListView list = main.findViewById(R.id.ListPrayerTimes);
		// Long-pressing row 1 opens the dialog for prayer 2.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		dialog = ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.checkBox_autoSilent)).setChecked(true);
		((EditText) dialog.findViewById(R.id.editText_after)).setText("");
		dialog.findViewById(R.id.button_sOK).performClick();
		assertTrue(dialog.isShowing());
		assertEquals(" Please enter the minutes.", ShadowToast.getTextOfLatestToast());
		// Nothing was saved, because the empty field stopped the OK handler before any write.
		assertEquals(0, Fixture.prefs().getInt("vibrate2", 0));
	}
}

package com.zalleRex.PTQ;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import org.robolectric.RuntimeEnvironment;

/** Shared test set-up: SettingsNew's static fields outlive a test, so each test starts from the defaults. */
final class Fixture {

	static void reset() {
		// Local time near noon, so that prayer times set minutes from now never cross midnight.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", 12 - System.currentTimeMillis() / 3600000 % 24)));
		SettingsNew.CountryIndex = 0;
		SettingsNew.CityIndex = 0;
		SettingsNew.Juristic = 1;
		SettingsNew.JuristicIndex = 0;
		SettingsNew.timeZoneIndex = 0;
		SettingsNew.calcIndex = 3;
		SettingsNew.alarmIndex = 0;
		SettingsNew.SetLoc = false;
		SettingsNew.timediff = 0;
		SettingsNew.stayInMemory = 1;
		PrayerTimesNew.alarmOffsets = new int[6];
	}

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/** Stores prayer pos's time as the main screen saves it ("h:mm" and "h:mm am"), at now plus minutes. */
	static void setPrayer(int pos, int minutes) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MINUTE, minutes);
		String pdate = (c.get(Calendar.HOUR) == 0 ? 12 : c.get(Calendar.HOUR)) + String.format(Locale.US, ":%02d", c.get(Calendar.MINUTE));
		prefs().edit().putString("pdate" + pos, pdate).putString("ptime" + pos, pdate + (c.get(Calendar.AM_PM) == Calendar.AM ? " am" : " pm")).commit();
	}

	static void broadcast(Intent intent) {
		RuntimeEnvironment.getApplication().sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}
}

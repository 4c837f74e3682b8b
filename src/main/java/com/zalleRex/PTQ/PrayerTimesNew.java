/*
 * Computes today's six prayer times with the adhan library and shows them in a list with the Qibla
 * bearing, using either typed coordinates or a country and city from the bundled lists. It also
 * writes the times to the default shared preferences for the widget and the receiver. onCreate
 * loads the lists, lets ReadSettings fill SettingsNew's static fields from settingsPT.vm, wires
 * the list and buttons, and starts a repeating broadcast. Each onResume recomputes the times with
 * ShowTimes, rewrites the file with SaveSettings and asks widgets to update. State is shared
 * through static fields, the preference keys alarmN, vibrateN, vibStTimeN, vibDurTimeN, ptimeN and
 * pdateN, and the settings file. A "PlayAlarm" flag left in the preferences by the receiver makes
 * the next onResume clear it and play the adhan once.
 */
package com.zalleRex.PTQ;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.batoulapps.adhan.CalculationMethod;
import com.batoulapps.adhan.CalculationParameters;
import com.batoulapps.adhan.Coordinates;
import com.batoulapps.adhan.Madhab;
import com.batoulapps.adhan.PrayerTimes;
import com.batoulapps.adhan.Qibla;
import com.batoulapps.adhan.data.DateComponents;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Main screen: today's six prayer times for the chosen place and settings, the Qibla direction,
 * and per prayer the alarm and auto-silent dialogs. It saves what the widget and
 * MyPTIntentReceiver read, and schedules the receiver's repeating PT_ALARM_UPDATE.
 */
public class PrayerTimesNew extends Activity {

	/**
	 * Lines of country.txt, city.txt and lat.txt, filled by ReadTimes.ReadFiles. Line i of the
	 * last two holds country i's cities, and their "latitude:longitude", comma-separated.
	 */
	static ArrayList<String> Countries;
	static ArrayList<String> Cities;
	static ArrayList<String> LatAndLong;
	/**
	 * _Countries is Countries as an array, built in onCreate. _cities is the comma split of the
	 * chosen country's line in Cities, set by ReadSettings together with CountryName and CityName.
	 * Both follow CountryIndex and CityIndex.
	 */
	static String[] _Countries;
	static String[] _cities;
	static String CountryName;
	static String CityName;
	/**
	 * Minutes each prayer's adhan is moved by (negative is before the prayer), field 11 of
	 * settingsPT.vm.
	 */
	static int[] alarmOffsets = new int[6];

	static final String SETTINGS_FILE = "settingsPT.vm";
	/**
	 * The three arrays run in parallel, with index 0..5 standing for Fajr..Isha. The dialogs and
	 * preference keys number the same prayers 1..6, so index i is key suffix i + 1.
	 */
	private String[] prayerNames = {"Fajr", "Shurooq", "Zohr", "Asr", "Maghrib", "Isha"};
	private int[] prayerIcons = {R.drawable.fajr, R.drawable.shurooq, R.drawable.zohr, R.drawable.asr, R.drawable.maghrib, R.drawable.asha};
	private String[] prayerTimes = new String[6];
	private ListView listPrayerTimes;
	/**
	 * Kept in a field so that the next PlayAdhan can release the previous player before creating
	 * another.
	 */
	MediaPlayer player;

	/**
	 * Backed by prayerNames only for its count of six rows.
	 */
	public class ListAdapter extends ArrayAdapter<String> {
		public ListAdapter(Context context, String[] names) {
			super(context, R.layout.list_content, names);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and reads the times, icons and the "alarmN" flag as
			// they are at that moment, so setting a fresh adapter is how the screen refreshes. N
			// is position + 1, the key AlarmDialog writes; only the value 1 shows the alarm as on,
			// and a missing key reads as off.
			View row = getLayoutInflater().inflate(R.layout.list_content, parent, false);
			((ImageView) row.findViewById(R.id.prayerIcon)).setImageResource(prayerIcons[position]);
			((TextView) row.findViewById(R.id.textName)).setText(prayerNames[position]);
			((TextView) row.findViewById(R.id.textPrayTime)).setText(prayerTimes[position]);
			((ImageView) row.findViewById(R.id.alarmIcon)).setImageResource(getPrefs().getInt("alarm" + (position + 1), 0) == 1 ? R.drawable.alarm_on : R.drawable.alarm_off);
			return row;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// The order matters: ReadFiles must fill Countries, Cities and LatAndLong before the array
		// is built and before ReadSettings indexes them.
		ReadTimes.ReadFiles(this);
		_Countries = Countries.toArray(new String[Countries.size()]);
		ReadSettings();

		listPrayerTimes = (ListView) findViewById(R.id.ListPrayerTimes);
		listPrayerTimes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions start at 0, while the dialogs take the prayer number 1..6.
				AlarmDialog(position + 1);
			}
		});
		listPrayerTimes.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				SilentDialog(position + 1);
				// Returning true consumes the long press, so the ordinary click and its alarm
				// dialog do not fire as well.
				return true;
			}
		});
		findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PrayerTimesNew.this, SettingsNew.class));
			}
		});
		findViewById(R.id.qiblaDes).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The Qibla line opens widgetSettings, the screen that holds the compass rose.
				startActivity(new Intent(PrayerTimesNew.this, widgetSettings.class));
			}
		});
		findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With "Stay in Memory on Exit" unchecked the alarms stop with the app.
				if (SettingsNew.stayInMemory == 0)
					((AlarmManager) getSystemService(ALARM_SERVICE)).cancel(AlarmIntent());
				finish();
			}
		});

		// The receiver acts only in the matching minute, so it is woken every 30 seconds.
		((AlarmManager) getSystemService(ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 30000, AlarmIntent());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// ShowTimes commits the new times before the file is written and the widget broadcast goes
		// out, so the readers see this pass's values. Settings changed on another screen take
		// effect here when the user comes back.
		ShowTimes();
		SaveSettings();
		sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
		// The flag is cleared before playing, so one flag set by the receiver gives a single
		// playback.
		if (getPrefs().getBoolean("PlayAlarm", false)) {
			getPrefs().edit().putBoolean("PlayAlarm", false).commit();
			PlayAdhan();
		}
	}

	/**
	 * The application's default preferences are the store shared with the widget and the receiver.
	 */
	private SharedPreferences getPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	}

	/**
	 * Built the same way on every call. PendingIntents with an equal intent and request code
	 * match, so the exit handler's cancel finds the alarm set in onCreate, and a repeated onCreate
	 * replaces that alarm rather than adding a second one.
	 */
	private PendingIntent AlarmIntent() {
		Intent intent = new Intent(this, MyPTIntentReceiver.class);
		intent.setAction(Constants.PT_ALARM_UPDATE);
		return PendingIntent.getBroadcast(this, 0, intent, 0);
	}

	/**
	 * Computes today's times for the chosen place, method, juristic and zone, shows them with the
	 * Qibla direction, and stores ptime1..6 ("4:35 am"), pdate1..6 ("4:35"), Qangle and cityName.
	 */
	private void ShowTimes() {
		double lat, lng;
		String place;
		// SetLoc selects the typed coordinates over the city list.
		if (SettingsNew.SetLoc) {
			lat = SettingsNew.latitude;
			lng = SettingsNew.longitude;
			place = SettingsNew.GetLat(lat) + " , " + SettingsNew.GetLong(lng);
		} else {
			// For example, a country line "34.5:69.1,31.6:65.7" with CityIndex 1 gives
			// "31.6:65.7", so lat is 31.6 and lng is 65.7.
			String[] latLng = LatAndLong.get(SettingsNew.CountryIndex).split(",")[SettingsNew.CityIndex].split(":");
			lat = Double.parseDouble(latLng[0].trim());
			lng = Double.parseDouble(latLng[1].trim());
			place = CityName;
		}
		Calendar today = Calendar.getInstance();
		// The zone is an hour count parsed as a double, so fractional zones such as 4.5 work.
		double zone = Double.parseDouble(SettingsNew.TimeZonesValues[SettingsNew.timeZoneIndex]);
		// When today falls inside the daylight range, timediff hours are added to the zone.
		if (InDayLight(today))
			zone += SettingsNew.timediff;

		Coordinates coordinates = new Coordinates(lat, lng);
		// Calendar.MONTH counts from 0, and DateComponents takes 1..12.
		PrayerTimes times = new PrayerTimes(coordinates, new DateComponents(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH)), GetParameters());
		Date[] dates = {times.fajr, times.sunrise, times.dhuhr, times.asr, times.maghrib, times.isha};
		SimpleDateFormat format = new SimpleDateFormat("h:mm a", Locale.US);
		// The library returns instants. Each instant is shifted by zone hours and then formatted
		// as GMT, which gives the wall clock of the chosen zone whatever the device's zone is. For
		// example, 07:00 UTC with zone 4.5 becomes 11:30 and shows as "11:30 am".
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		// The bearing is rounded to whole degrees and stored as Qangle for the compass screens.
		long qangle = Math.round(new Qibla(coordinates).direction);

		SharedPreferences.Editor ed = getPrefs().edit();
		for (int i = 0; i < 6; i++) {
			// Lower-casing turns "AM"/"PM" into "am"/"pm". pdate keeps only the part before the
			// space, so "11:30 am" gives "11:30".
			prayerTimes[i] = format.format(new Date(dates[i].getTime() + Math.round(zone * 3600000))).toLowerCase(Locale.US);
			ed.putString("ptime" + (i + 1), prayerTimes[i]);
			ed.putString("pdate" + (i + 1), prayerTimes[i].split(" ")[0]);
		}
		ed.putLong("Qangle", qangle);
		ed.putString("cityName", place);
		// commit writes synchronously, so the widget update sent after ShowTimes returns reads the
		// new values.
		ed.commit();

		((TextView) findViewById(R.id.qiblaDes)).setText(place + "\nQibla direction: " + qangle + "° from North");
		listPrayerTimes.setAdapter(new ListAdapter(this, prayerNames));
	}

	private CalculationParameters GetParameters() {
		CalculationParameters params;
		// Cases 0 and 6 build parameters from their own Fajr and Isha angles. Index 3 and any
		// other unlisted value fall to Muslim World League.
		switch (SettingsNew.calcIndex) {
		case 0: // Ithna Ashari
			params = new CalculationParameters(16.0, 14.0);
			break;
		case 1:
			params = CalculationMethod.KARACHI.getParameters();
			break;
		case 2:
			params = CalculationMethod.NORTH_AMERICA.getParameters();
			break;
		case 4:
			params = CalculationMethod.UMM_AL_QURA.getParameters();
			break;
		case 5:
			params = CalculationMethod.EGYPTIAN.getParameters();
			break;
		case 6: // Tehran
			params = new CalculationParameters(17.7, 14.0);
			break;
		default:
			params = CalculationMethod.MUSLIM_WORLD_LEAGUE.getParameters();
		}
		// Only Juristic 1 selects Hanafi, which puts Asr later; every other value means Shafi.
		params.madhab = SettingsNew.Juristic == 1 ? Madhab.HANAFI : Madhab.SHAFI;
		return params;
	}

	/**
	 * Whether today lies from startDate up to endDate, the day daylight saving is over: the start
	 * is included, the end is not, so a range of one day, today..today, moves nothing.
	 */
	private boolean InDayLight(Calendar today) {
		// startDate and endDate are built by passing Calendar's full year straight to the
		// java.sql.Date constructor, so getYear() returns that same full year. Both ends therefore
		// compare field by field with today's Calendar fields.
		long day = DayOf(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
		return day >= DayOf(SettingsNew.startDate.getYear(), SettingsNew.startDate.getMonth(), SettingsNew.startDate.getDate())
				&& day < DayOf(SettingsNew.endDate.getYear(), SettingsNew.endDate.getMonth(), SettingsNew.endDate.getDate());
	}

	/**
	 * Turns a date into the local midnight millis, so days can be compared by number.
	 */
	private static long DayOf(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		// clear() drops the current time of day, so only the date counts.
		c.clear();
		c.set(year, month, day);
		return c.getTimeInMillis();
	}

	/**
	 * settingsPT.vm is one line of fields joined by "<sep>"; MyPTIntentReceiver reads field 11,
	 * the six alarm offsets joined by ";".
	 */
	void SaveSettings() {
		// For example, offsets {0,0,10,0,0,0} give "0;0;10;0;0;0".
		StringBuilder offsets = new StringBuilder();
		for (int i = 0; i < 6; i++)
			offsets.append(i > 0 ? ";" : "").append(alarmOffsets[i]);
		// Positions 0..15 must match ReadSettings' f[0]..f[15], so a new field has to be added at
		// the same index in both. The dates are stored as millis.
		Object[] fields = {SettingsNew.CountryIndex, SettingsNew.CityIndex, SettingsNew.Juristic, SettingsNew.JuristicIndex,
				SettingsNew.timeZoneIndex, SettingsNew.calcIndex, SettingsNew.alarmIndex, SettingsNew.soundPath, SettingsNew.SetLoc,
				SettingsNew.latitude, SettingsNew.longitude, offsets, SettingsNew.timediff, SettingsNew.startDate.getTime(),
				SettingsNew.endDate.getTime(), SettingsNew.stayInMemory};
		StringBuilder line = new StringBuilder();
		for (int i = 0; i < fields.length; i++)
			line.append(i > 0 ? "<sep>" : "").append(fields[i]);
		try {
			// MODE_PRIVATE replaces the whole file with this single line.
			FileOutputStream out = openFileOutput(SETTINGS_FILE, MODE_PRIVATE);
			out.write(line.toString().getBytes());
			out.close();
		} catch (Exception e) {
			// A failed write is only printed, and the in-memory settings stay in force.
			e.printStackTrace();
		}
	}

	/**
	 * Restores SettingsNew's fields from settingsPT.vm. Without the file they keep their defaults,
	 * with the device's zone and the daylight range set to today, as the Restore handler sets them.
	 */
	private void ReadSettings() {
		Calendar c = Calendar.getInstance();
		// The defaults set before reading make the daylight range today..today, which InDayLight
		// treats as empty.
		SettingsNew.startDate = new java.sql.Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		SettingsNew.endDate = new java.sql.Date(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(openFileInput(SETTINGS_FILE)));
			// The fields are parsed in order, so a bad value partway through leaves the earlier
			// fields loaded and the later ones at their defaults.
			String[] f = reader.readLine().split("<sep>");
			reader.close();
			SettingsNew.CountryIndex = Integer.parseInt(f[0]);
			SettingsNew.CityIndex = Integer.parseInt(f[1]);
			SettingsNew.Juristic = Integer.parseInt(f[2]);
			SettingsNew.JuristicIndex = Integer.parseInt(f[3]);
			SettingsNew.timeZoneIndex = Integer.parseInt(f[4]);
			SettingsNew.calcIndex = Integer.parseInt(f[5]);
			SettingsNew.alarmIndex = Integer.parseInt(f[6]);
			SettingsNew.soundPath = f[7];
			SettingsNew.SetLoc = Boolean.parseBoolean(f[8]);
			SettingsNew.latitude = Double.parseDouble(f[9]);
			SettingsNew.longitude = Double.parseDouble(f[10]);
			// Exactly six ";" parts are read, one per prayer.
			String[] offsets = f[11].split(";");
			for (int i = 0; i < 6; i++)
				alarmOffsets[i] = Integer.parseInt(offsets[i]);
			SettingsNew.timediff = Integer.parseInt(f[12]);
			SettingsNew.startDate = new java.sql.Date(Long.parseLong(f[13]));
			SettingsNew.endDate = new java.sql.Date(Long.parseLong(f[14]));
			SettingsNew.stayInMemory = Integer.parseInt(f[15]);
		} catch (FileNotFoundException e) {
			// First start: the defaults stay, with the device's zone.
			SettingsNew.SetDeviceTimeZone();
		} catch (Exception e) {
			// Parse errors are only printed; the fields set so far stay.
			e.printStackTrace();
		}
		// Runs on every path, so CountryIndex and CityIndex must be valid for Countries and for
		// the comma split of Cities' line.
		CountryName = Countries.get(SettingsNew.CountryIndex);
		_cities = Cities.get(SettingsNew.CountryIndex).split(",");
		CityName = _cities[SettingsNew.CityIndex];
	}

	/**
	 * Plays the default adhan, or the mp3 chosen in Settings.
	 */
	private void PlayAdhan() {
		try {
			// The previous player is released so that a repeated alarm does not leave players
			// holding resources.
			if (player != null)
				player.release();
			// alarmIndex 0 plays the bundled raw resource, which create() returns already
			// prepared. Any other index plays the file path from settings, which needs a
			// synchronous prepare before start.
			if (SettingsNew.alarmIndex == 0) {
				player = MediaPlayer.create(this, R.raw.adhan);
			} else {
				player = new MediaPlayer();
				player.setDataSource(SettingsNew.soundPath);
				player.prepare();
			}
			player.start();
		} catch (Exception e) {
			// On failure nothing plays and the error is only printed.
			e.printStackTrace();
		}
	}

	/**
	 * Alarm dialog for prayer pos (1..6): on/off, and the adhan's offset from -30 to 30 minutes.
	 */
	void AlarmDialog(final int pos) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.custom_dialog);
		dialog.setTitle(prayerNames[pos - 1] + " Alarm");
		final CheckBox checkAlarm = (CheckBox) dialog.findViewById(R.id.CheckBoxAlarm);
		final SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.AlarmSeekBar);
		final TextView txtDelay = (TextView) dialog.findViewById(R.id.AdjustAlarmDelay);
		checkAlarm.setChecked(getPrefs().getInt("alarm" + pos, 0) == 1);
		// The bar runs 0..60, and the offset is progress - 30. For example, progress 40 gives +10,
		// "Alarm 10 minutes after prayer".
		seekBar.setMax(60);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				txtDelay.setText(DelayText(progress - 30));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		// The listener is attached before setProgress so that a changed value updates the text.
		seekBar.setProgress(alarmOffsets[pos - 1] + 30);
		// The text is also set directly, because setProgress fires no callback when the value
		// equals the current progress, as with offset -30 at progress 0.
		txtDelay.setText(DelayText(alarmOffsets[pos - 1]));
		((Button) dialog.findViewById(R.id.ButtonOk)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only OK stores anything; Cancel leaves both the flag and the offset untouched.
				getPrefs().edit().putInt("alarm" + pos, checkAlarm.isChecked() ? 1 : 0).commit();
				alarmOffsets[pos - 1] = seekBar.getProgress() - 30;
				// The file is rewritten at once because the receiver reads the offsets from
				// settingsPT.vm, not from memory.
				SaveSettings();
				// A fresh adapter redraws the rows, so the alarm icon shows the new state.
				listPrayerTimes.setAdapter(new ListAdapter(PrayerTimesNew.this, prayerNames));
				sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
				dialog.dismiss();
			}
		});
		((Button) dialog.findViewById(R.id.ButtonCancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private static String DelayText(int offset) {
		// For example, -5 gives "Alarm 5 minutes before prayer" and 0 gives "Alarm at prayer
		// time".
		return offset == 0 ? "Alarm at prayer time" : "Alarm " + Math.abs(offset) + " minutes " + (offset < 0 ? "before" : "after") + " prayer";
	}

	/**
	 * Auto-silent dialog for prayer pos (1..6): vibrate from some minutes after the prayer, for a
	 * duration in minutes.
	 */
	void SilentDialog(final int pos) {
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.custom_dialog2);
		dialog.setTitle(prayerNames[pos - 1] + " Auto Silent");
		final CheckBox checkSilent = (CheckBox) dialog.findViewById(R.id.checkBox_autoSilent);
		final EditText txtAfter = (EditText) dialog.findViewById(R.id.editText_after);
		final EditText txtDuration = (EditText) dialog.findViewById(R.id.editText_duration);
		// Unsaved prayers show as off, starting 0 minutes after the prayer and lasting 30 minutes.
		checkSilent.setChecked(getPrefs().getInt("vibrate" + pos, 0) == 1);
		txtAfter.setText("" + getPrefs().getInt("vibStTime" + pos, 0));
		txtDuration.setText("" + getPrefs().getInt("vibDurTime" + pos, 30));
		((Button) dialog.findViewById(R.id.button_sOK)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Both numbers are parsed before anything is written. An empty or non-numeric
					// field therefore saves nothing, keeps the dialog open and shows the toast.
					int after = Integer.parseInt(txtAfter.getText().toString().trim());
					int duration = Integer.parseInt(txtDuration.getText().toString().trim());
					getPrefs().edit().putInt("vibrate" + pos, checkSilent.isChecked() ? 1 : 0).putInt("vibStTime" + pos, after)
							.putInt("vibDurTime" + pos, duration).commit();
					dialog.dismiss();
				} catch (NumberFormatException e) {
					Toast.makeText(getApplicationContext(), " Please enter the minutes.", Toast.LENGTH_LONG).show();
				}
			}
		});
		((Button) dialog.findViewById(R.id.button_sCancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}

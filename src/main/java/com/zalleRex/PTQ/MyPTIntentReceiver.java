/*
 * Handles two broadcasts. After boot it opens the PrayerTimesNew screen. On the alarm action it
 * asks widgets to update, switches ringer mode for any vibration window that starts or ends this
 * minute, and on alternate alarms checks whether an enabled prayer alarm is due. Prayer times come
 * from the preferences "pdate"+n (as "h:m") and "ptime"+n (checked for am or pm) for slots 1 to 6,
 * and alarm offsets come from the settings file. Every match is on the exact current hour and
 * minute, so an action happens only if a broadcast arrives during that minute.
 */
package com.zalleRex.PTQ;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;

public class MyPTIntentReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if (action.equalsIgnoreCase(Intent.ACTION_BOOT_COMPLETED)) {
            Intent startupBoot = new Intent(context,PrayerTimesNew.class);
            // A receiver context has no task of its own, so NEW_TASK is required to start an
            // activity from it.
            startupBoot.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startupBoot);
		}
		
		if(action.equalsIgnoreCase(Constants.PT_ALARM_UPDATE)){// Play adhan alarm
			// Ask the widget provider to update the widget over all instances
            context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));

			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            SharedPreferences.Editor ed = sp.edit();
			// Any exception from parsing stored times or the settings file lands in this catch; if
			// it is thrown in onOffVibration, the Play toggle below is skipped for this broadcast.
			try {
				onOffVibration(context);
				
					// The adhan is played only on every second alarm broadcast
					if(sp.getBoolean("Play", false)){
						PlayAdhan(context);
						ed.putBoolean("Play", false);
						ed.commit();
					}else{
						ed.putBoolean("Play", true);
						ed.commit();
					}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		
		}
	
	}
	
	private void onOffVibration(Context context){
		//Make vibrate mode
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		//Get current time
        Date date = new Date();
        int hour = date.getHours();//get current hour
        int minutes = date.getMinutes();//get current minutes

		// Each of the six slots has its own vibrate flag, start delay and duration; if the start
		// and end fall in the same minute, both apply and the ringer ends in normal mode.
		for(int i=1;i<=6;i++){
			if(sp.getInt("vibrate"+i, 0) == 1){ //if true
				String[] startTime = setVibration(sp.getInt("vibStTime"+i, 0), i, context).split(",");
				String[] endTime = unsetVibration(sp.getInt("vibStTime"+i, 0),i,sp.getInt("vibDurTime"+i, 0), context).split(",");
				if(Integer.parseInt(startTime[0].trim()) == hour && Integer.parseInt(startTime[1].trim()) == minutes ){
					if(am.getRingerMode() != AudioManager.RINGER_MODE_VIBRATE)
						am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
				}
				//Make ring mode
				if(Integer.parseInt(endTime[0].trim()) == hour && Integer.parseInt(endTime[1].trim()) == minutes ){
					if(am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
						am.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
				}
			}
		}// end for
		
		
	}
	
	public String setVibration(int minute, int pos, Context context){
		  SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		  String[] hmin = sp.getString("pdate"+pos, "1:1").split(":");
		  int h = Integer.parseInt(hmin[0].trim());
		  int m = Integer.parseInt(hmin[1].trim());
		  // Converts a 12-hour time to 24-hour: 7 pm becomes 19, 12 am becomes 0 and 12 pm stays
		  // 12. For example, pdate 7:50 in a pm slot with minute 15 gives h 19 and m 65, which
		  // returns "20,5".
		  if(sp.getString("ptime"+pos, "0:0").contains("pm") && h < 12 )	
			  h = h + 12; 
		  if(sp.getString("ptime"+pos, "0:0").contains("am") && h == 12 ){
			  h = h - 12; 
		  }	  
		
		// Every whole hour of the added minutes is carried; 24 wraps to 0.
		m = m + minute;
		h = (h + m / 60) % 24; m = m % 60;
		return h  + "," + m;
	}
	
	
	
	public String unsetVibration(int minute, int pos, int dur, Context context){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		String[] hmin = sp.getString("pdate"+pos, "1:1").split(":");
		  int h = Integer.parseInt(hmin[0].trim());
		  int m = Integer.parseInt(hmin[1].trim());
		  if(sp.getString("ptime"+pos, "0:0").contains("pm") && h < 12 )	
			  h = h + 12; 
		  if(sp.getString("ptime"+pos, "0:0").contains("am") && h == 12 ){
			  h = h - 12; 
		  }	  
		// The end is the start delay plus the duration after the prayer time: 7:50 pm with 15 and
		// 30 gives m 95, which returns "20,35".
		m = m + minute + dur;
		h = (h + m / 60) % 24; m = m % 60;
		return h  + "," + m;
	}
	
	//Opens the main screen when an enabled prayer alarm is due now
	public void PlayAdhan(Context context){
		SharedPreferences  appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
		SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
		
		Date date = new Date();
		int hour = date.getHours();
		int minutes = date.getMinutes();
				
		for(int i=1;i<=6;i++){
			int alarm = appSharedPrefs.getInt("alarm"+i, 0);
			Log.v("alarm"+i,"AAAA  "+alarm);
			if(alarm == 1){
				String[] hmin = appSharedPrefs.getString("pdate"+i, "0:0").split(":");
				int h = Integer.parseInt(hmin[0].trim());
				int m = Integer.parseInt(hmin[1].trim());
				if(appSharedPrefs.getString("ptime"+i, "0:0").contains("pm") && h < 12 )	h = h + 12; 
				if(appSharedPrefs.getString("ptime"+i, "0:0").contains("am") && h == 12 ){
					h = h - 12; 
				}
				
				
				  // The offset may be negative. One carry or borrow keeps m in 0 to 59 only while
				  // the offset leaves m between -60 and 119; for example, 5:10 with -15 gives
				  // 4:55.
				  m += ReadAlarmOffset(context,i);
				  if(m >= 60){ h++; m -= 60;}
				  if(m < 0){ h--; m += 60;}
				  if(h < 0){ h += 24;}
				  if(h >= 24){ h -= 24;}
				  
				
				if(h == hour && m == minutes){
					Log.v("Alarms"+i,"...................................");
					prefsEditor.putBoolean("PlayAlarm", true);
					prefsEditor.commit();

					Intent intent = new Intent(context, PrayerTimesNew.class);
					// CLEAR_TOP closes the activities above an existing instance of the screen
					// instead of stacking another copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		}//end for-loop
		
	}
	
	//Take adj from file
	public int ReadAlarmOffset(Context context,int pos){
		int offset = 0;
		try{	//Open Text file 
			FileInputStream in = context.openFileInput(PrayerTimesNew.SETTINGS_FILE);

			InputStreamReader reader = new InputStreamReader(in);
	        BufferedReader buffreader = new BufferedReader(reader);
	      // The settings file is one line of fields joined by "<sep>"; field 11 holds the six
	      // offsets separated by ";", indexed by slot minus one.
	      String [] fields = buffreader.readLine().split("<sep>");
	      buffreader.close();
	
	      if(reader != null){
	    	 String [] offsets =  fields[11].split(";");	 
	      	 offset= Integer.parseInt(offsets[pos-1].trim());
	      }
	
	    }catch (FileNotFoundException e){
	    	e.printStackTrace();
	    }catch (IOException e){
	    	e.printStackTrace();	
	    }
		return offset;
	}
}

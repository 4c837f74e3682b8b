/*
 * Keeps the home-screen prayer widget in step with times stored in default shared preferences.
 * Each refresh writes the city, six times and six alarm icons into RemoteViews, highlights the row
 * GetNearestTimeIndex picks, and wires a tap back to this provider. A system update broadcast
 * enters onReceive, which builds one view set for all instances and, through the framework's
 * dispatch, also runs onUpdate for each listed id. A tap comes back as
 * ACTION_WIDGET_UPDATE_FROM_WIDGET, sets the "flag" preference and opens PrayerTimesNew.
 */
package com.zalleRex.PTQ;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.widget.RemoteViews;

import java.util.Date;

public class Widget_prayTimeNew extends AppWidgetProvider
{

	/**
	 * The tap branch in onReceive acts only when the incoming scheme differs from this. The tap
	 * intent built here sets no data, so its scheme is null and the check passes.
	 */
	public static final String URI_SCHEME = "praytime_widgetNew";
	
	/**
	 * Also called directly from onReceive for a single deleted id, since that branch does not pass
	 * the intent to the default dispatch.
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds)
	{
		
		super.onDeleted(context, appWidgetIds);
	}
	
	@Override
	public void onDisabled(Context context)
	{
		
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context)
	{
		
		super.onEnabled(context);
	}

	/**
	 * Handles deletion, taps and updates. Only an update applies remoteViews to all instances of
	 * this provider; the other paths leave the instances as they are.
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		
		// Built before the branch so the closing update block can reach it; the other branches
		// leave it empty.
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.praytime_widget);
		
		if(intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_DELETED))
		{		
			// A missing id yields INVALID_APPWIDGET_ID and is ignored.
			int widgetId = intent.getExtras().getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
			if(widgetId != AppWidgetManager.INVALID_APPWIDGET_ID)
			{
				onDeleted(context, new int[]{widgetId});
			}
		}
		else if(intent.getAction().equals(Constants.ACTION_WIDGET_UPDATE_FROM_WIDGET))
		{
			
			try
			{
				
				if(!URI_SCHEME.equals(intent.getScheme()))
				{
					// commit writes synchronously, so the flag is stored before PrayerTimesNew
					// starts.
					SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
				    SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
				    prefsEditor.putInt("flag", 1);
				    prefsEditor.commit();
		    	
					Intent i = new Intent(context,PrayerTimesNew.class);
					// FLAG_UPDATE_CURRENT reuses an existing matching PendingIntent with refreshed
					// extras.
					PendingIntent newPending = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
				
					try
					{
				  		// Sending the PendingIntent starts PrayerTimesNew; a cancelled one is only
				  		// logged.
				  		newPending.send();
					} catch (PendingIntent.CanceledException e)
					{
						e.printStackTrace();
					}
				}
			}
			catch (Exception e)
			{
				// Any other failure in the tap path is logged, and the broadcast ends without an
				// update.
				e.printStackTrace();	
			}
		}
		else if(intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE))
		{
			// Shares its text, colour, icon and tap setup with onUpdate. A failure partway is
			// logged, and the views built so far are still pushed out below.
			try
			{			
				
				// Missing keys fall back to a set city name and "0:0" for each time.
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
				remoteViews.setTextViewText(R.id.textView1_city, sp.getString("cityName", "Andkhvoy"));
				remoteViews.setTextViewText(R.id.textView_fajar, sp.getString("ptime1", "0:0"));
				remoteViews.setTextViewText(R.id.textView_sharooq, sp.getString("ptime2", "0:0"));
				remoteViews.setTextViewText(R.id.textView_zuhar, sp.getString("ptime3", "0:0"));
		        remoteViews.setTextViewText(R.id.textView_asar, sp.getString("ptime4", "0:0"));    	
		        remoteViews.setTextViewText(R.id.textView_maghrib, sp.getString("ptime5", "0:0"));
		        remoteViews.setTextViewText(R.id.textView_ihsa, sp.getString("ptime6", "0:0"));
				
		        // Every label and time starts white so that, after the branch below, only the row
		        // for the current index is yellow.
		        remoteViews.setTextColor(R.id.textView_fajar, Color.WHITE);	
	        	remoteViews.setTextColor(R.id.textView1_faj, Color.WHITE);	
		        remoteViews.setTextColor(R.id.textView_sharooq, Color.WHITE);	
		        remoteViews.setTextColor(R.id.textView_shar, Color.WHITE);	
		        
		        remoteViews.setTextColor(R.id.textView_zuhar, Color.WHITE);	
		        remoteViews.setTextColor(R.id.textView_zuh, Color.WHITE);	
		        
		        remoteViews.setTextColor(R.id.textView_asar, Color.WHITE);	
		        remoteViews.setTextColor(R.id.textView_asr, Color.WHITE);	
		        
		        remoteViews.setTextColor(R.id.textView_maghrib, Color.WHITE);	
		        remoteViews.setTextColor(R.id.textView_magh, Color.WHITE);	
		     
		        remoteViews.setTextColor(R.id.textView_ihsa, Color.WHITE);
		        remoteViews.setTextColor(R.id.textView_ish, Color.WHITE);		        
		
		        
		        int value=GetNearestTimeIndex(context);
		        // Only a stored 1 shows sp_on; 0, a missing key or any other number shows sp_off.
		        if(sp.getInt("alarm1", 0) == 1)
				{
					remoteViews.setImageViewResource(R.id.sp_off1, R.drawable.sp_on);
				}
				else
				{
					remoteViews.setImageViewResource(R.id.sp_off1, R.drawable.sp_off);
				}
				if(sp.getInt("alarm2", 0)== 1)
				{
					remoteViews.setImageViewResource(R.id.sp_off2, R.drawable.sp_on);
				}
				else
				{
					remoteViews.setImageViewResource(R.id.sp_off2, R.drawable.sp_off);
				}
				if(sp.getInt("alarm3", 0)== 1)
				{
					remoteViews.setImageViewResource(R.id.sp_off3, R.drawable.sp_on);
				}
				else
				{
					remoteViews.setImageViewResource(R.id.sp_off3, R.drawable.sp_off);
				}
				if(sp.getInt("alarm4", 0)== 1)
				{
					remoteViews.setImageViewResource(R.id.sp_off4, R.drawable.sp_on);
				}
				else
				{
					remoteViews.setImageViewResource(R.id.sp_off4, R.drawable.sp_off);
				}
				if(sp.getInt("alarm5", 0)== 1)
				{
					remoteViews.setImageViewResource(R.id.sp_off5, R.drawable.sp_on);
				}
				else
				{
					remoteViews.setImageViewResource(R.id.sp_off5, R.drawable.sp_off);
				}
				if(sp.getInt("alarm6", 0)== 1)
				{
					remoteViews.setImageViewResource(R.id.sp_off6, R.drawable.sp_on);
				}
				else
				{
					remoteViews.setImageViewResource(R.id.sp_off6, R.drawable.sp_off);
				}
				
		        // GetNearestTimeIndex returns only 0 to 5, so exactly one row is highlighted.
		        if(value==0)
		        {
		        	remoteViews.setTextColor(R.id.textView_fajar, Color.YELLOW);	
		        	remoteViews.setTextColor(R.id.textView1_faj, Color.YELLOW);
		        }
		        else if(value==1)
		        {
		        	remoteViews.setTextColor(R.id.textView_sharooq, Color.YELLOW);
		        	remoteViews.setTextColor(R.id.textView_shar, Color.YELLOW);
		        } 
		        else if(value==2)
		        {
		        	remoteViews.setTextColor(R.id.textView_zuhar, Color.YELLOW);
		        	remoteViews.setTextColor(R.id.textView_zuh, Color.YELLOW);
		        }
		        else if(value==3)
		        {
		        	remoteViews.setTextColor(R.id.textView_asar, Color.YELLOW);
		        	remoteViews.setTextColor(R.id.textView_asr, Color.YELLOW);
		        }
		        else if(value==4)
		        {
		        	remoteViews.setTextColor(R.id.textView_maghrib, Color.YELLOW);
		        	remoteViews.setTextColor(R.id.textView_magh, Color.YELLOW);
		        }
		        else if(value==5)
		        {
		        	remoteViews.setTextColor(R.id.textView_ihsa, Color.YELLOW);
		        	remoteViews.setTextColor(R.id.textView_ish, Color.YELLOW);
		        }
		    
				// A tap on layout_setting broadcasts the custom action back to this provider,
				// where the tap branch handles it. With request code 0 and FLAG_UPDATE_CURRENT,
				// every instance shares one PendingIntent.
				Intent intent1 = new Intent(context, Widget_prayTimeNew.class);
		    	intent1.putExtra("call1", "widget");
		    	intent1.setAction(Constants.ACTION_WIDGET_UPDATE_FROM_WIDGET);
		    	PendingIntent pintent= PendingIntent.getBroadcast(context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
		    	remoteViews.setOnClickPendingIntent(R.id.layout_setting,pintent);
			}
		
			catch (Exception e)
			{
				e.printStackTrace();
			}
		
			finally
			{
				// The default dispatch turns an update broadcast carrying widget ids into a call
				// to onUpdate, so each id is also drawn there before the all-instance update
				// below.
				super.onReceive(context, intent);
			}
		}
		
		else
		{
			// Enable, disable and other actions use the framework's default handling, which calls
			// the empty overrides above.
			super.onReceive(context, intent);
		}
		
		if(intent.getAction().equals(AppWidgetManager.ACTION_APPWIDGET_UPDATE))
		{
			ComponentName cn = new ComponentName(context, Widget_prayTimeNew.class);
		    // Passing the ComponentName applies the same views to every instance of this provider.
		    AppWidgetManager.getInstance(context).updateAppWidget(cn, remoteViews);
		}
	}
	

	
	/**
	 * Each instance gets its own RemoteViews but identical content, read from the same preferences
	 * as the update branch of onReceive, and is updated by its id.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds)
	{
		final int count = appWidgetIds.length;	
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		
		for (int i = 0; i < count; i++)
		{
			 int  appWidgetId = appWidgetIds[i];
			
		     // A fresh RemoteViews per id means no action carries over between instances.
		     RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.praytime_widget);
			
		    remoteViews.setTextViewText(R.id.textView1_city, sp.getString("cityName", "Andkhvoy"));
		    remoteViews.setTextViewText(R.id.textView_fajar, sp.getString("ptime1", "0:0"));
		    remoteViews.setTextViewText(R.id.textView_sharooq, sp.getString("ptime2", "0:0"));
		    remoteViews.setTextViewText(R.id.textView_zuhar, sp.getString("ptime3", "0:0"));
	        remoteViews.setTextViewText(R.id.textView_asar, sp.getString("ptime4", "0:0"));    	
	        remoteViews.setTextViewText(R.id.textView_maghrib, sp.getString("ptime5", "0:0"));
	        remoteViews.setTextViewText(R.id.textView_ihsa, sp.getString("ptime6", "0:0"));
					
	        remoteViews.setTextColor(R.id.textView_fajar, Color.WHITE);	
        	remoteViews.setTextColor(R.id.textView1_faj, Color.WHITE);	
	        remoteViews.setTextColor(R.id.textView_sharooq, Color.WHITE);	
	        remoteViews.setTextColor(R.id.textView_shar, Color.WHITE);	
	        
	        remoteViews.setTextColor(R.id.textView_zuhar, Color.WHITE);	
	        remoteViews.setTextColor(R.id.textView_zuh, Color.WHITE);	
	        
	        remoteViews.setTextColor(R.id.textView_asar, Color.WHITE);	
	        remoteViews.setTextColor(R.id.textView_asr, Color.WHITE);	
	        
	        remoteViews.setTextColor(R.id.textView_maghrib, Color.WHITE);	
	        remoteViews.setTextColor(R.id.textView_magh, Color.WHITE);	
	     
	        remoteViews.setTextColor(R.id.textView_ihsa, Color.WHITE);
	        remoteViews.setTextColor(R.id.textView_ish, Color.WHITE);		        
	
	        
	        int value=GetNearestTimeIndex(context);
	        
	        if(sp.getInt("alarm1", 0) == 1)
			{
				remoteViews.setImageViewResource(R.id.sp_off1, R.drawable.sp_on);
			}
			else
			{
				remoteViews.setImageViewResource(R.id.sp_off1, R.drawable.sp_off);
			}
			if(sp.getInt("alarm2", 0)== 1)
			{
				remoteViews.setImageViewResource(R.id.sp_off2, R.drawable.sp_on);
			}
			else
			{
				remoteViews.setImageViewResource(R.id.sp_off2, R.drawable.sp_off);
			}
			if(sp.getInt("alarm3", 0)== 1)
			{
				remoteViews.setImageViewResource(R.id.sp_off3, R.drawable.sp_on);
			}
			else
			{
				remoteViews.setImageViewResource(R.id.sp_off3, R.drawable.sp_off);
			}
			if(sp.getInt("alarm4", 0)== 1)
			{
				remoteViews.setImageViewResource(R.id.sp_off4, R.drawable.sp_on);
			}
			else
			{
				remoteViews.setImageViewResource(R.id.sp_off4, R.drawable.sp_off);
			}
			if(sp.getInt("alarm5", 0)== 1)
			{
				remoteViews.setImageViewResource(R.id.sp_off5, R.drawable.sp_on);
			}
			else
			{
				remoteViews.setImageViewResource(R.id.sp_off5, R.drawable.sp_off);
			}
			if(sp.getInt("alarm6", 0)== 1)
			{
				remoteViews.setImageViewResource(R.id.sp_off6, R.drawable.sp_on);
			}
			else
			{
				remoteViews.setImageViewResource(R.id.sp_off6, R.drawable.sp_off);
			}
			
	        if(value==0)
	        {
	        	remoteViews.setTextColor(R.id.textView_fajar, Color.YELLOW);	
	        	remoteViews.setTextColor(R.id.textView1_faj, Color.YELLOW);
	        }
	        else if(value==1)
	        {
	        	remoteViews.setTextColor(R.id.textView_sharooq, Color.YELLOW);
	        	remoteViews.setTextColor(R.id.textView_shar, Color.YELLOW);
	        } 
	        else if(value==2)
	        {
	        	remoteViews.setTextColor(R.id.textView_zuhar, Color.YELLOW);
	        	remoteViews.setTextColor(R.id.textView_zuh, Color.YELLOW);
	        }
	        else if(value==3)
	        {
	        	remoteViews.setTextColor(R.id.textView_asar, Color.YELLOW);
	        	remoteViews.setTextColor(R.id.textView_asr, Color.YELLOW);
	        }
	        else if(value==4)
	        {
	        	remoteViews.setTextColor(R.id.textView_maghrib, Color.YELLOW);
	        	remoteViews.setTextColor(R.id.textView_magh, Color.YELLOW);
	        }
	        else if(value==5)
	        {
	        	remoteViews.setTextColor(R.id.textView_ihsa, Color.YELLOW);
	        	remoteViews.setTextColor(R.id.textView_ish, Color.YELLOW);
	        }
	    
			Intent intent1 = new Intent(context, Widget_prayTimeNew.class);
	    	intent1.putExtra("call1", "widget");
	    	intent1.setAction(Constants.ACTION_WIDGET_UPDATE_FROM_WIDGET);
			PendingIntent pintent = PendingIntent.getBroadcast(context, 0, intent1,PendingIntent.FLAG_UPDATE_CURRENT);
			remoteViews.setOnClickPendingIntent(R.id.layout_setting,pintent);
			
			appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
				
		}
		
	}

	/**
	 * Returns the 0-based slot of the first of six prayers, pdate1 to pdate6, whose time is after
	 * the current hour and minute. It returns 0 when none is, meaning the first prayer of the next
	 * day. Because the first later time wins, it assumes the six times are stored in order through
	 * the day.
	 */
	private int GetNearestTimeIndex(Context con)
	{
		int i;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(con);
		
		Date date=new Date();
		// Hour and minute come from the device's local time.
		int hour=date.getHours();
		int minutes=date.getMinutes();
			
		for(i=1;i<=6;i++)
		{
			// Each pdate value must split on ':' into two integer parts; a missing key reads as
			// hour 1, minute 1.
			String parts[]=sp.getString("pdate"+i, "1:1").split(":");
		
			int h=Integer.parseInt(parts[0].trim());
			int m=Integer.parseInt(parts[1].trim());
				
			// The hour from pdate is put on a 24-hour clock using the am or pm marker in the
			// matching ptime string. Hour 1 with pm gives 13, hour 12 with am gives 0, and hour 12
			// with pm stays 12.
			if(sp.getString("ptime"+i, "0:0").contains("pm") && h<12)
			{
				h+=12;
			}
			if(sp.getString("ptime"+i, "0:0").contains("am") && h==12)
			{
				h-=12;
			}
			
			if(h==hour)
			{
				// A prayer at the current minute or earlier counts as passed, so the later slots
				// are checked next, wrapping from the sixth to 0.
				if(m>minutes)
				{
					return i-1;
				}
			} 
			
			else if(h>hour)
			{
				// Any later hour wins regardless of minutes: at 12:40, a prayer at 13:15 returns
				// its slot.
				return i-1;
			}
		
		}
		// Reached when all six times are at or before now, so the highlight wraps to the first
		// prayer.
		return 0;
	}

	
}

/*
 * Loads the app's lookup tables from UTF-16 text assets, one entry per line, into static fields
 * that other classes read: three lists on PrayerTimesNew and two parallel arrays on SettingsNew.
 * The assets are read one after another in a set order, and the time-zone names must be read
 * before their values because the number of names sets the array size.
 */
package com.zalleRex.PTQ;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ReadTimes {

	
	  
    public static void ReadFiles(Context con)
    {
    	try
    	{
           // The lists are replaced, not appended to, so calling ReadFiles again leaves no earlier
           // entries behind.
           PrayerTimesNew.Countries=new ArrayList<String>();
           PrayerTimesNew.Cities=new ArrayList<String>();
           PrayerTimesNew.LatAndLong=new ArrayList<String>();
           
           // Java's UTF-16 decoding honours a leading byte-order mark, and each line of the asset
           // becomes one list entry as written.
           InputStreamReader sr = new InputStreamReader(con.getAssets().open("country.txt"), "UTF-16");
           BufferedReader buffreader = new BufferedReader(sr);

           String line = null;
           if (sr != null)  
           {
               while ((line = buffreader.readLine()) != null) 
               {
                 PrayerTimesNew.Countries.add(line);
              }
              System.gc();
              buffreader.close();
              sr.close();
           }
           
           sr = new InputStreamReader(con.getAssets().open("city.txt"), "UTF-16");
           buffreader = new BufferedReader(sr);

           line = null;
           if (sr != null)  
           {
               while ((line = buffreader.readLine()) != null) 
               {
                 PrayerTimesNew.Cities.add(line);
              }
              System.gc();
              buffreader.close();
              sr.close();
           }
           
           sr = new InputStreamReader(con.getAssets().open("lat.txt"), "UTF-16");
           buffreader = new BufferedReader(sr);

           line = null;
           if (sr != null)  
           {
               while ((line = buffreader.readLine()) != null) 
               {
                 PrayerTimesNew.LatAndLong.add(line);
              }
              System.gc();
              buffreader.close();
              sr.close();
           }
           
           
           // Names are buffered here first because the SettingsNew arrays can only be sized once
           // their count is known.
           ArrayList<String> temp=new ArrayList<String>();
           sr = new InputStreamReader(con.getAssets().open("TimesZones.txt"), "UTF-16");
           buffreader = new BufferedReader(sr);

           line = null;
           if (sr != null)  
           {
               while ((line = buffreader.readLine()) != null) 
               {
                 temp.add(line);
              }
              System.gc();
              buffreader.close();
              sr.close();
           }
           
           
           sr = new InputStreamReader(con.getAssets().open("TimeZoneValues.txt"), "UTF-16");
           buffreader = new BufferedReader(sr);

           SettingsNew.TimeZones=new String[temp.size()];
           SettingsNew.TimeZonesValues=new String[temp.size()];
           line = null;
           int i=0;
           if (sr != null)  
           {
               // Line i of the values asset pairs with name i. With fewer value lines than names,
               // the trailing entries of TimeZonesValues stay null. This assumes the values asset
               // has no more lines than the names asset.
               while ((line = buffreader.readLine()) != null) 
               {
            	   SettingsNew.TimeZones[i]=temp.get(i);
            	   SettingsNew.TimeZonesValues[i++]=line;
              }
              System.gc();
              buffreader.close();
              sr.close();
           }
           

        

    }
    catch (IOException e) {
          // A failed read stops the load at that asset: lists reset above stay empty or partly
          // filled, and the later tables are not touched.
          e.printStackTrace();
       }
     
    }
	
       
	
}

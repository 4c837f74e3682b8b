/*
 * Settings screen that lists seven entries and lets the user change location, time zone, juristic
 * school, calculation method, alarm sound, a daylight hour offset and whether to stay in memory.
 * Choices live in static fields so other classes can read them directly, and some are also saved
 * to the default SharedPreferences under TIndex, JIndex, CIndex, OneTimeDialog, countryName and
 * cityName. After most changes the list adapter is rebuilt, so each row's getView re-reads the
 * statics and shows the new description. Country and city names come from static members of
 * PrayerTimesNew, which this class also rewrites when a location is picked.
 */
package com.zalleRex.PTQ;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.sql.Date;
import java.util.Calendar;
import java.util.TimeZone;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class SettingsNew extends Activity{



	/**
	 * Read here only to label row 0 in degrees, minutes and seconds when SetLoc is true.
	 */
	static double latitude;
	static double longitude;
	/**
	 * Positions into PrayerTimesNew's country list and into the chosen country's city array. OK in
	 * the wheel dialog sets them, and Restore puts both back to 0.
	 */
	static int CityIndex=0;
	static int CountryIndex=0;
	/**
	 * Derived from JuristicIndex when the juristic dialog's OK is pressed: index 0 gives 1, any
	 * other index gives 0. Restore sets 1 together with index 0 to keep the pair consistent.
	 */
	static int Juristic=1;
	static int JuristicIndex=0;
	/**
	 * Index into both TimeZones and TimeZonesValues. getView reloads it from "TIndex" when it is
	 * out of range.
	 */
	static int timeZoneIndex=0;
	/**
	 * Default 3 selects the fourth calculation method, and getView falls back to 3 for any
	 * out-of-range value.
	 */
	static int calcIndex=3;
	/**
	 * 0 means the default sound; 1 means the mp3 in soundPath. It becomes 1 only after a picked
	 * file passes the ".mp3" check.
	 */
	static int alarmIndex=0;
	/**
	 * Row 4 shows only the text after the last '/'.
	 */
	static String soundPath="path";
	/**
	 * Order matters: position 0 is stored as JuristicIndex 0, which maps to Juristic 1.
	 */
	private static	String[] juristicNames = {
		"Hanafi","Shafi/Malaki/Hanbili"


	};

	/**
	 * A method's position is saved as calcIndex under "CIndex", so reordering entries changes what
	 * stored values mean.
	 */
	private static	String[] calculationMethods  = {
		"Ithna Ashari ",
		"University of Islamic Sciences, Karachi",
		"Islamic Society of North America (ISNA)",			
		"Muslim World League (MWL)",
		"Umm al-Qura, Makkah",	
		"Egyptian General Authority of Survey",
		"Institute of Geophysics, University of Tehran"

	};



	/**
	 * false shows country and city in row 0; true shows latitude and longitude. Choosing "Select
	 * location" and Restore both set it back to false.
	 */
	static boolean SetLoc=false;
	/**
	 * Whole-hour daylight offset from -12 to 12. It changes only when the daylight dialog's OK
	 * button is pressed.
	 */
	static int timediff=0;
	/**
	 * Same numbering that dateID uses: 0 for the start date, 1 for the end date.
	 */
	static final int START_DATE_ID = 0;
	static final int END_DATE_ID = 1;
	/**
	 * 1 keeps the app in memory; the checkbox in the last row switches it between 1 and 0.
	 */
	public static int stayInMemory = 1;

	/**
	 * Ids passed to showDialog and removeDialog, and handled by onCreateDialog.
	 */
	static final int DIALOG_DAYLIGHT_ID=0;
	static final int DATE_DIALOG_ID=1;
	static final int COUNTRY_DIALOG_ID=3;
	static final int JURISTIC_DIALOG_ID=4;

	/**
	 * Adapter for the city wheel. It is replaced each time the country wheel settles on a new
	 * country.
	 */
	ArrayWheelAdapter<String> adapter2;
	String loc;
	CheckedTextView checkedTV;
	/**
	 * Parallel arrays of time zone labels and their hour offsets as text. They are not filled in
	 * this class, and an index found in TimeZonesValues is used to read TimeZones.
	 */
	static String[] TimeZones;
	static String[] TimeZonesValues;
	private ListView listSettings;
	/**
	 * Row positions used in getView and onItemClick follow this order. The last entry is drawn as
	 * a checkbox row.
	 */
	public String[] settingItems = {"My Location","Time Zones","Juristic","Calculation Method","Alarm Sound","Day Light Savings","Stay in Memory on Exit"};
	/**
	 * Twenty-five offsets in ascending order, so index i holds the offset i - 12. For example,
	 * index 12 holds "0".
	 */
	private String[]adjstHourValues=new String[]{"-12","-11","-10","-9","-8","-7","-6","-5","-4","-3","-2","-1","0","1","2","3","4","5","6","7","8","9","10","11","12"};

	ProgressDialog mprogress;
	/**
	 * 0 when the start date is being edited, 1 for the end date. It is set before the date picker
	 * opens and read when a date is chosen.
	 */
	private int dateID=0;
	/**
	 * The daylight dialog calls getDate() and getMonth() on both dates, so they must be non-null
	 * before it is built.
	 */
	public static Date startDate;
	public static Date endDate;
	TextView txtStartDate;
	TextView txtEndDate;
	/**
	 * The pending wheel selection. It reaches CountryIndex and PrayerTimesNew._cities only when OK
	 * is pressed.
	 */
	int tempCountryIndex;
	String [] tempCities;
	/**
	 * Pending choice shared by the time zone, juristic and calculation dialogs. Each dialog seeds
	 * it with the current value, so pressing OK without tapping an item keeps that value.
	 */
	int selectedPos =0;
	/**
	 * True while the country wheel is scrolling. The change listener skips rebuilding the city
	 * wheel until the scroll ends.
	 */
	boolean scrolling=false;
	int tempTimeDiff=0;
	/**
	 * Renders each settings row from the current static values. It inflates settings_content for
	 * every row instead of reusing convertView, and the layout id given to the constructor plays
	 * no part in drawing. A new adapter has to be set on the list whenever a value changes.
	 */
	public class ListAdapter extends ArrayAdapter<String> {
		public  ListAdapter (Context context, int textViewResourceId,String[]  items) {
			super(context, textViewResourceId, items);

		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View row = getLayoutInflater().inflate(R.layout.settings_content,parent, false);
			try {
				TextView txtSettings=(TextView)row.findViewById(R.id.text);
				TextView txtSettingsDes=(TextView)row.findViewById(R.id.description);
				CheckedTextView checkedTV=(CheckedTextView)row.findViewById(R.id.chckdtext);
				ImageView imgIcon=(ImageView) row.findViewById(R.id.icon);
				// The checkbox is hidden by default; only the last row shows it.
				checkedTV.setVisibility(View.GONE);
				txtSettings.setTextSize(18);
				txtSettings.setText(settingItems[position]);
				txtSettingsDes.setPadding(6, 0, 0, 6);
				if(position==0 || position==1)
				{
					imgIcon.setVisibility(View.VISIBLE);
					txtSettingsDes.setTextSize(15);
					if(position==0)
					{
						if(!SetLoc)// Change city,country
						{
							txtSettingsDes.setText(PrayerTimesNew.CountryName+ " , " + PrayerTimesNew.CityName);
						}
						else //latitude,longitude
						{
							txtSettingsDes.setText(GetLat(latitude)+" , "+  GetLong(longitude));
						}
					}
					else if(position==1)
					{
						// When the stored index is outside the label array, it is reloaded from
						// "TIndex", or 0 if that key is absent. For example, with 30 labels an
						// index of 30 is replaced.
						if(timeZoneIndex>=TimeZones.length)
						{
							timeZoneIndex= getInt("TIndex", 0, SettingsNew.this);
						}
						txtSettingsDes.setText(TimeZones[timeZoneIndex]);
					}
				}
				else if(position==2)
				{
					txtSettingsDes.setTextSize(15);
					// Out-of-range values are reset to 0, the first school, before the array is
					// read.
					if(JuristicIndex >= juristicNames.length||JuristicIndex < 0)
					{
						JuristicIndex = 0;
					}
					txtSettingsDes.setText(juristicNames[JuristicIndex]);
				}
				else if(position==5)
				{
					// The daylight row has no description, so extra vertical padding is added to
					// its title.
					txtSettings.setPadding(6, 7, 0, 7);
					txtSettingsDes.setVisibility(View.GONE);
				}
				else if(position==3)
				{
					txtSettingsDes.setTextSize(15);
					if(calcIndex>= calculationMethods.length||calcIndex<0)
						calcIndex=3;
					txtSettingsDes.setText(calculationMethods[calcIndex]);
				}
				else if(position==4)
				{
					txtSettingsDes.setTextSize(15);
					// For a soundPath such as "/music/call.mp3", the split yields "music" and
					// "call.mp3" after an empty first part, and the last part, "call.mp3", is
					// shown.
					if(alarmIndex==0)
						txtSettingsDes.setText("Default Adhan");
					else
						txtSettingsDes.setText(soundPath.split("/")[soundPath.split("/").length-1]);
				}
				else if(position==settingItems.length-1)
				{
					txtSettings.setVisibility(View.GONE);
					txtSettingsDes.setVisibility(View.GONE);
					imgIcon.setVisibility(View.GONE);
					checkedTV.setVisibility(View.VISIBLE);
					// The row is freshly inflated and starts unchecked, so only the value 1 needs
					// setting.
					if(stayInMemory==1)
						checkedTV.setChecked(true);
					checkedTV.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View arg0)
						{
							// Tapping a CheckedTextView does not toggle it, so isChecked still
							// shows the state before the tap. A checked box means the user is
							// turning the option off: the warning's OK sets 0 and clears the box,
							// while Cancel keeps 1. An unchecked box is switched back on without a
							// prompt.
							if(checkedTV.isChecked())
							{
								AlertDialog.Builder builder = new AlertDialog.Builder(SettingsNew.this);
								builder.setTitle("Warning!");
								builder.setIcon(android.R.drawable.ic_dialog_alert);
								builder.setMessage("Alarm(s) will not play if you exit Pray Time from phone memory.");

								builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) { 
										stayInMemory = 0;
										checkedTV.setChecked(false);
									}
								});
								builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										stayInMemory = 1;
										checkedTV.setChecked(true);
									}
								});
								builder.show();

							}
							else 
							{
								stayInMemory = 1;
								checkedTV.setChecked(true);
							}
						}
					});	
					// The other text views are hidden in this row, so the label is shown on the
					// checkbox itself.
					checkedTV.setText(settingItems[position]);
				}
			} catch (Exception e) {	
				e.printStackTrace();
			}
			return row;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		listSettings =(ListView) findViewById(R.id.listMenu);

		AdView adView = (AdView)findViewById(R.id.adView);
		// Loads a banner ad into the layout's AdView.
		adView.loadAd(new AdRequest());

		ListAdapter mListAdapter = new ListAdapter(this,android.R.layout.simple_list_item_single_choice, settingItems);
		// The first adapter; handlers below replace it to refresh the rows.
		listSettings.setAdapter(mListAdapter);
		Button buttonRestore=(Button)findViewById(R.id.buttonRestore);
		buttonRestore.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				AlertDialog alert = new AlertDialog.Builder(SettingsNew.this).create();
				alert.setTitle("Restore Settings");
				alert.setMessage("Do you want to set default settings?");
				alert.setButton("Yes", new DialogInterface.OnClickListener() 
				{			
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						// Restore puts the location, juristic, calculation, alarm and
						// stay-in-memory statics back to their defaults. It also points the time
						// zone at the device zone and sets both daylight dates to today.
						SharedPreferences appSharedPrefs = PreferenceManager
								.getDefaultSharedPreferences(getApplicationContext());

						CityIndex=0;
						CountryIndex=0;
						Juristic=1;
						JuristicIndex=0;
						SetLoc=false;
						calcIndex=3;
						stayInMemory = 1;
						alarmIndex=0;

						SetDeviceTimeZone();
						Calendar c = Calendar.getInstance();
						// java.sql.Date is used only to hold numbers. The month is stored 0-based,
						// as the DatePicker expects, and the labels add 1 to print it 1-based.
						// getYear() gives back the year passed in.
						startDate = new Date(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
						endDate=new Date(c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
						// With both indexes at 0, the names become the first country and the first
						// city in that country's comma-separated list.
						PrayerTimesNew.CountryName=PrayerTimesNew._Countries[CountryIndex];											
						PrayerTimesNew._cities=PrayerTimesNew.Cities.get(CountryIndex).split(",");
						PrayerTimesNew.CityName=PrayerTimesNew._cities[CityIndex];
						SharedPreferences.Editor prefsEditor = appSharedPrefs.edit();
						prefsEditor.putString("countryName",PrayerTimesNew.CountryName);
						prefsEditor.putString("cityName",PrayerTimesNew.CityName);
						// commit() writes synchronously, so the names are saved before the list is
						// rebuilt.
						prefsEditor.commit();
						// A new adapter makes every row re-read the reset statics.
						ListAdapter mListAdapter = new ListAdapter(SettingsNew.this,R.layout.settings, settingItems);
						listSettings.setAdapter(mListAdapter);

					}
				});
				alert.setButton2("No", new DialogInterface.OnClickListener() 
				{			
					@Override
					public void onClick(DialogInterface dialog, int which) 
					{

					}
				});

				alert.show();


			}
		});



		listSettings.setOnItemClickListener( new AdapterView.OnItemClickListener() 
		{    
			@Override    
			public void onItemClick (AdapterView<?> arg0, View arg1,   int pos, long arg3)    
			{   
				// Row 0 offers a choice between picking from the wheels and finding the device
				// position.
				if(pos==0)
				{				
					// Set up the alert builder
					AlertDialog.Builder builder = new AlertDialog.Builder(SettingsNew.this);
					builder.setTitle("Location");
					final String[] items = new String[2];
					items[0] ="Select location";	
					items[1] ="Get my location";
					builder.setItems(items, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if(which==0)
							{
								SetLoc=false;
								getCountryDialog();
							}
							else
							{	
								// The notice appears once. The flag is saved as soon as the notice
								// is shown, and setCancelable(false) means it can only be closed
								// with Ok.
								int showFirst= getInt("OneTimeDialog", 0, SettingsNew.this);
								if(showFirst==0)
								{									
									AlertDialog.Builder builder = new AlertDialog.Builder(SettingsNew.this);
									builder.setMessage("Pray Time uses Google Maps service to get your current location. It may take few seconds to show your location.");
									builder.setCancelable(false);
									builder.setPositiveButton(" Ok ", new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											// The location activity starts only when mobile or
											// Wi-Fi is connected and the network location provider
											// is enabled. A disabled provider brings an offer to
											// open the system location settings, and no connection
											// brings a toast.
											if (connectionAvailable()) 
											{
												LocationManager mlocManager =(LocationManager)getSystemService( Context.LOCATION_SERVICE );
												if ( !mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {										
													AlertDialog.Builder builder = new AlertDialog.Builder(SettingsNew.this);
													builder.setTitle("Location Service is not enabled");
													builder.setMessage("Do you want to enable 'Use Wirless Networks' to get your currnet location? ");
													builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialogInterface, int i) {
															startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));                  
														}
													});
													builder.setNegativeButton("NO", null);
													builder.create().show();	
												}//if network is diabled	
												else {
													// Request code 2 is handled in onActivityResult,
													// which refreshes the list.
													startActivityForResult(new Intent(SettingsNew.this,Gmap.class), 2);
												}
											}//if connection available
											else
											{
												Toast.makeText(getApplicationContext(), " Please connect to Internet.", Toast.LENGTH_LONG).show();												
											}

										}
									});	
									builder.create().show();
									setInt("OneTimeDialog", 1, SettingsNew.this);
								}
								else
								{
									// Same checks as the first-time path, without the notice.
									if (connectionAvailable()) {
										LocationManager mlocManager =(LocationManager)getSystemService( Context.LOCATION_SERVICE );
										if ( !mlocManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {										
											AlertDialog.Builder builder = new AlertDialog.Builder(SettingsNew.this);
											builder.setTitle("Location Service is not enabled");
											builder.setMessage("Do you want to enable 'Use Wirless Networks' to get your currnet location? ");
											builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialogInterface, int i) {
													startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));                  
												}
											});
											builder.setNegativeButton("NO", null);
											builder.create().show();	
										}//if network is diabled	
										else
										{
											startActivityForResult(new Intent(SettingsNew.this,Gmap.class), 2);
										}
									}//if connection available
									else
									{
										Toast.makeText(getApplicationContext(), " Please connect to Internet.", Toast.LENGTH_LONG).show();	
									}

								}

							}
						}
					});
					builder.setNegativeButton("Cancel", null);
					builder.show();
				}

				else if(pos==1)
				{
					// Set up the alert builder
					AlertDialog.Builder builder = new AlertDialog.Builder(SettingsNew.this);
					// Seeds the pending choice so OK without a tap keeps the current zone.
					selectedPos = timeZoneIndex;
					builder.setTitle("TimeZone Settings");
					builder.setSingleChoiceItems(TimeZones, timeZoneIndex, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int index) {

							selectedPos = index;
						}
					});
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// The choice is committed and saved as "TIndex", which getView also
							// reads as its fallback.
							timeZoneIndex =selectedPos;
							setInt("TIndex", timeZoneIndex, SettingsNew.this);
							ListAdapter mListAdapter = new ListAdapter(SettingsNew.this,R.layout.settings, settingItems);
							listSettings.setAdapter(mListAdapter);							
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Do nothing
						}
					});
					builder.show();

				}

				else if(pos==2)//juristic
				{
					// Set up the alert builder
					AlertDialog.Builder builder = new AlertDialog.Builder(SettingsNew.this);
					selectedPos = JuristicIndex;
					builder.setTitle("Juristic");
					builder.setSingleChoiceItems(juristicNames, JuristicIndex, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int index) {

							selectedPos = index;
						}
					});
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// For example, choosing "Shafi/Malaki/Hanbili" (index 1) sets Juristic
							// to 0.
							JuristicIndex =selectedPos;
							if(JuristicIndex ==0)
							{
								Juristic=1;								
							}
							else
							{
								Juristic=0;
							}
							// Only the index is saved; Juristic is derived from it again here.
							setInt("JIndex", selectedPos, SettingsNew.this);
							ListAdapter mListAdapter = new ListAdapter(SettingsNew.this,android.R.layout.simple_list_item_single_choice, settingItems);
							listSettings.setAdapter(mListAdapter);

						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Do nothing
						}
					});
					builder.show();
				}

				//Daylight Saving Time 
				else if(pos==5)
				{
					// Removing first makes onCreateDialog run again, so the dialog shows the
					// current timediff and dates instead of a cached instance.
					removeDialog(DIALOG_DAYLIGHT_ID);
					showDialog(DIALOG_DAYLIGHT_ID);
				}

				//calculation method
				else if(pos==3)
				{
					// Seeds the pending choice with the current method.
					selectedPos = calcIndex;
					AlertDialog.Builder builder = new AlertDialog.Builder(SettingsNew.this);
					builder.setTitle("Calculation Methods");
					builder.setSingleChoiceItems(calculationMethods, calcIndex, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int index) {

							selectedPos = index;
						}
					});
					builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							calcIndex=selectedPos;							
							// Persisted as "CIndex".
							setInt("CIndex", calcIndex, SettingsNew.this);
							ListAdapter mListAdapter = new ListAdapter(SettingsNew.this,android.R.layout.simple_list_item_single_choice, settingItems);
							listSettings.setAdapter(mListAdapter);
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Do nothing
						}
					});
					builder.show();

				}//calculation method
				//Alarm sound setting
				else if(pos==4)
				{
					// Choosing "Default Adhan" takes effect at once. "Select audio" opens a
					// picker, and alarmIndex changes only if onActivityResult accepts the file.
					final CharSequence[] items = {"Default Adhan","Select audio"};
					AlertDialog.Builder alertbox = new AlertDialog.Builder(SettingsNew.this);
					alertbox.setTitle("Alarm Sound Setting");
					alertbox.setItems(items, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int item) {					

							if(item==0) {
								alarmIndex=0;
								ListAdapter mListAdapter = new ListAdapter(SettingsNew.this,android.R.layout.simple_list_item_single_choice, settingItems);
								listSettings.setAdapter(mListAdapter);
							}

							else if(item==1) 
							{
								// Asks any content provider for an audio/mpeg item through a
								// chooser; request code 1 routes the result.
								Intent i = new Intent(Intent.ACTION_GET_CONTENT); 
								i.setType("audio/mpeg"); 
								Intent c = Intent.createChooser(i, "Select soundfile"); 
								startActivityForResult(c, 1);                   
							}
							else{
								dialog.dismiss();
							}

						}
					});

					alertbox.setNeutralButton("Cancel",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
						}
					});
					alertbox.show();

				} 


			}
		});	

	}

	/**
	 * Points timeZoneIndex at the device's zone.
	 */
	static void SetDeviceTimeZone()
	{
		TimeZone timez = TimeZone.getDefault();
		// The raw offset leaves out daylight time and is converted from milliseconds to hours. For
		// example, 19800000 ms gives 5.5, which matches an entry that parses to 5.5, such as "5.5"
		// or "5.50". If no entry matches, timeZoneIndex keeps its old value.
		double hoursDiff = (timez.getRawOffset() / 1000.0) / 3600;
		// Each value must parse as a double; a non-numeric entry throws NumberFormatException.
		for(int i=0;i<TimeZonesValues.length;i++)
		{
			if(Double.parseDouble(TimeZonesValues[i])==hoursDiff)
			{
				timeZoneIndex=i;
				break;
			}										
		}
	}

	/**
	 * Returns true when mobile or Wi-Fi is connected. Any exception during the check leaves the
	 * result false.
	 */
	private boolean connectionAvailable() {
		boolean b = false;
		// Connectivity manager object to check connection
		@SuppressWarnings("static-access")
		ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		try{
			// A device without a mobile radio has no mobile network info.
			if((cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)!=null && cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState()== NetworkInfo.State.CONNECTED) || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()== NetworkInfo.State.CONNECTED)
			{
				b=true;	
			}

		} catch(Exception re) {
			re.printStackTrace();
		}		

		return b;
	}


	// Shows a dialog with country and city wheels.

	Dialog getCountryDialog()
	{
		//Setting dialog title, layout.


		Dialog SelectCountry = new Dialog(SettingsNew.this);
		// The spaces pad the title text.
		SelectCountry.setTitle("            Country Settings             ");

		SelectCountry.setContentView(R.layout.wheel);


		final WheelView country = (WheelView) SelectCountry.findViewById(R.id.country);


		final WheelView city = (WheelView) SelectCountry.findViewById(R.id.city);

		Button OK = (Button)SelectCountry.findViewById(R.id.button_mode);



		// Country wheel over PrayerTimesNew._Countries, starting at the saved country.
		ArrayWheelAdapter<String> adapter =
				new ArrayWheelAdapter<String>(this, PrayerTimesNew._Countries);
		adapter.setTextSize(20);
		country.setViewAdapter(adapter);
		// Working copy of the index, so moving the wheel does not change CountryIndex before OK.
		tempCountryIndex = CountryIndex;
		country.setCurrentItem(tempCountryIndex);
		scrolling=false;


		// Starts from the current city list, so pressing OK without touching the country wheel
		// keeps that list.
		tempCities=PrayerTimesNew._cities;
		adapter2 = new ArrayWheelAdapter<String>(this, PrayerTimesNew._cities);
		adapter2.setTextSize(20);
		city.setViewAdapter(adapter2);




		// CityIndex must be valid for the current _cities array.
		city.setCurrentItem(CityIndex);


		// Checks for the changing of the wheel
		country.addChangingListener(new OnWheelChangedListener() {
			// Fires for each step of the wheel. Steps that come from a scroll are ignored, and
			// onScrollingFinished rebuilds the city wheel once, at the final country.
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				if(!scrolling)
				{
					tempCountryIndex = country.getCurrentItem();
					// Each country's cities are one comma-separated string, split into the wheel's
					// items.
					tempCities=PrayerTimesNew.Cities.get(tempCountryIndex).split(",");

					adapter2 = new ArrayWheelAdapter<String>(SettingsNew.this, tempCities);
					adapter2.setTextSize(20);
					city.setViewAdapter(adapter2);


					// A new country's list starts at its first city.
					city.setCurrentItem(0);
				}	
			}


		});

		country.addScrollingListener(new OnWheelScrollListener() {
			public void onScrollingStarted(WheelView wheel)
			{
				scrolling=true;
			}

			public void onScrollingFinished(WheelView wheel) {
				scrolling=false;
				tempCountryIndex = country.getCurrentItem();
				tempCities=PrayerTimesNew.Cities.get(tempCountryIndex).split(",");

				adapter2 = new ArrayWheelAdapter<String>(SettingsNew.this, tempCities);
				adapter2.setTextSize(20);
				city.setViewAdapter(adapter2);


				city.setCurrentItem(0);
			}		

		});


		OK.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) 
			{
				// Commits the wheels. The country name comes from PrayerTimesNew.Countries here,
				// not _Countries as in Restore, and both are read with the same index. The names
				// are not written to SharedPreferences on this path.
				CityIndex=city.getCurrentItem();
				CountryIndex=country.getCurrentItem();
				PrayerTimesNew.CountryName=PrayerTimesNew.Countries.get(CountryIndex);
				PrayerTimesNew._cities=tempCities;
				// CityIndex comes from the city wheel, whose adapter holds tempCities, so the
				// index is within that array.
				PrayerTimesNew.CityName=PrayerTimesNew._cities[CityIndex];
				ListAdapter mListAdapter = new ListAdapter(SettingsNew.this,R.layout.settings, settingItems);
				listSettings.setAdapter(mListAdapter);
				SelectCountry.dismiss();
				removeDialog(COUNTRY_DIALOG_ID);

			}

		});
		SelectCountry.show();
		return SelectCountry;

	}

	/**
	 * Builds the dialogs requested through showDialog, selected by id.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {

		case DIALOG_DAYLIGHT_ID:
			try
			{
				LayoutInflater li = LayoutInflater.from(SettingsNew.this);
				final View dayLightView = li.inflate(R.layout.custom_day_light_savings, null);

				AlertDialog.Builder dayLightBuilder= new AlertDialog.Builder(SettingsNew.this);
				dayLightBuilder.setTitle("Day Light Savings");		
				dayLightBuilder.setView(dayLightView);
				final AlertDialog dayLightDialog=dayLightBuilder.create();
				SeekBar seekBarTimeDiff=(SeekBar)dayLightView.findViewById(R.id.TimeDiffSeekBar);
				final TextView txtTimeDiff=(TextView)dayLightView.findViewById(R.id.textTimeDiff);			
				// With max 25 the bar runs from 0 to 25. Progress p above 0 shows
				// adjstHourValues[p-1], and progress 0 also shows index 0. For example, timediff 0
				// is index 12 and progress 13.
				seekBarTimeDiff.setMax(adjstHourValues.length);
				// Local variable, separate from the selectedPos field.
				int selectedPos=0;
				for(int i = 0;i< adjstHourValues.length;i++)
				{
					// Compares text forms: timediff 3 matches "3". A value outside -12..12 matches
					// nothing and leaves index 0.
					if(adjstHourValues[i].equals(timediff+""))
					{
						selectedPos = i;
						break;
					}
				}
				// progress p shows adjstHourValues[p-1]
				seekBarTimeDiff.setProgress(selectedPos+1);
				txtTimeDiff.setText("Time Difference: "+adjstHourValues[selectedPos]);
				// tempTimeDiff holds the pending offset. It reaches timediff only when OK is pressed,
				// so Cancel discards slider moves.
				tempTimeDiff=Integer.parseInt(adjstHourValues[selectedPos]);

				seekBarTimeDiff.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
				{

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						if(progress==0)
							tempTimeDiff=Integer.parseInt(adjstHourValues[progress]);
						else
							tempTimeDiff=Integer.parseInt(adjstHourValues[(progress)-1]);
						txtTimeDiff.setText("Time Difference: "+tempTimeDiff);
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}});

				txtStartDate=(TextView)dayLightView.findViewById(R.id.textStartDate);
				// The month is stored 0-based and printed 1-based.
				txtStartDate.setText("Start Date: Day "+startDate.getDate()+",Month "+(startDate.getMonth()+1));
				Button btStartDate=(Button)dayLightView.findViewById(R.id.buttonStartDate);
				btStartDate.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{				

						// Seeds the picker from the stored start date. mYear, mMonth and mDay are
						// read when onCreateDialog builds DATE_DIALOG_ID.
						mYear = startDate.getYear();
						mMonth = startDate.getMonth();
						mDay = startDate.getDate();
						dateID=0;
						// Removing first forces a new picker that opens at the date just copied.
						removeDialog(DATE_DIALOG_ID);
						showDialog(DATE_DIALOG_ID);
					}
				});			


				txtEndDate=(TextView)dayLightView.findViewById(R.id.textEndDate);
				txtEndDate.setText("End Date: Day "+endDate.getDate()+",Month "+(endDate.getMonth()+1));
				Button btEndDate=(Button)dayLightView.findViewById(R.id.buttonEndDate);
				btEndDate.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{					
						mYear = endDate.getYear();
						mMonth = endDate.getMonth();
						mDay = endDate.getDate();
						dateID=1;
						removeDialog(DATE_DIALOG_ID);
						showDialog(DATE_DIALOG_ID);
					}
				});


				Button buttonOK=(Button)dayLightView.findViewById(R.id.ButtonOk);
				buttonOK.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) {
						// Only OK copies the pending offset to timediff.
						timediff=tempTimeDiff;
						dayLightDialog.cancel();		
					}
				});

				Button buttonCancel=(Button)dayLightView.findViewById(R.id.ButtonCancel);
				buttonCancel.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) {

						dayLightDialog.cancel();									
					}
				});

				dayLightDialog.show();
				return dayLightDialog;
			}
			catch (Exception e) {
				e.printStackTrace();

			}
			break;


		// Opens at the mYear, mMonth and mDay values copied by the start or end button.
		case DATE_DIALOG_ID:
			try
			{

				return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
			}catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case COUNTRY_DIALOG_ID:
		{
			try
			{
				//Setting dialog title, layout.


				Dialog SelectCountry = new Dialog(SettingsNew.this);
				SelectCountry.setTitle("            Country Settings             ");

				SelectCountry.setContentView(R.layout.wheel);


				final WheelView country = (WheelView) SelectCountry.findViewById(R.id.country);


				final WheelView city = (WheelView) SelectCountry.findViewById(R.id.city);

				Button OK = (Button)SelectCountry.findViewById(R.id.button_mode);



				ArrayWheelAdapter<String> adapter =
						new ArrayWheelAdapter<String>(this, PrayerTimesNew._Countries);
				adapter.setTextSize(20);
				country.setViewAdapter(adapter);
				tempCountryIndex = CountryIndex;
				country.setCurrentItem(tempCountryIndex);
				scrolling=false;


				tempCities=PrayerTimesNew._cities;
				adapter2 = new ArrayWheelAdapter<String>(this, PrayerTimesNew._cities);
				adapter2.setTextSize(20);
				city.setViewAdapter(adapter2);




				city.setCurrentItem(CityIndex);


				// Checks for the changing of the wheel
				country.addChangingListener(new OnWheelChangedListener() {
					public void onChanged(WheelView wheel, int oldValue, int newValue) {
						if(!scrolling)
						{
							tempCountryIndex = country.getCurrentItem();
							tempCities=PrayerTimesNew.Cities.get(tempCountryIndex).split(",");

							adapter2 = new ArrayWheelAdapter<String>(SettingsNew.this, tempCities);
							adapter2.setTextSize(20);
							city.setViewAdapter(adapter2);


							city.setCurrentItem(0);
						}	
					}


				});

				country.addScrollingListener(new OnWheelScrollListener() {
					public void onScrollingStarted(WheelView wheel)
					{
						scrolling=true;
					}

					public void onScrollingFinished(WheelView wheel) {
						scrolling=false;
						tempCountryIndex = country.getCurrentItem();
						tempCities=PrayerTimesNew.Cities.get(tempCountryIndex).split(",");

						adapter2 = new ArrayWheelAdapter<String>(SettingsNew.this, tempCities);
						adapter2.setTextSize(20);
						city.setViewAdapter(adapter2);


						city.setCurrentItem(0);
					}		

				});


				OK.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) 
					{
						CityIndex=city.getCurrentItem();
						CountryIndex=country.getCurrentItem();
						PrayerTimesNew.CountryName=PrayerTimesNew.Countries.get(CountryIndex);
						PrayerTimesNew._cities=tempCities;
						PrayerTimesNew.CityName=PrayerTimesNew._cities[CityIndex];
						ListAdapter mListAdapter = new ListAdapter(SettingsNew.this,R.layout.settings, settingItems);
						listSettings.setAdapter(mListAdapter);
						SelectCountry.dismiss();
						removeDialog(COUNTRY_DIALOG_ID);
					}

				});

				SelectCountry.show();

			}
			catch (Exception e) {
				e.printStackTrace();
			}

			return dialog;
		}


		}
		return dialog;

	}//Dialog


	/**
	 * Copies the chosen date into mYear, mMonth and mDay. It then stores it as the start or end
	 * date according to dateID and updates that label in the open daylight dialog.
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {

		public void onDateSet(DatePicker view, int year, 
				int monthOfYear, int dayOfMonth) {
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;

			if(dateID==0)
			{
				// Stored the same way as in the restore handler: 0-based month index.
				startDate=new Date(mYear,mMonth,mDay);
				txtStartDate.setText("Start Date: Day "+startDate.getDate()+",Month "+(startDate.getMonth()+1));
			}
			else if(dateID==1)
			{
				endDate=new Date(mYear,mMonth,mDay);
				txtEndDate.setText("End Date: Day "+endDate.getDate()+",Month "+(endDate.getMonth()+1));

			}

		}
	};
	/**
	 * Values the date picker opens with, set just before it is shown.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;


	protected void onActivityResult(int requestCode, int resultCode,Intent data)
	{

		// Code 1 is the audio picker. getPath returns "" on failure, which fails the ".mp3" check
		// and shows the toast, so soundPath and alarmIndex stay unchanged.
		if((resultCode == RESULT_OK)&&(requestCode == 1))
		{	
			// Resolves the picked item to a file path through the media store.
			Uri soundData = data.getData();
			String path=getPath(soundData);


			if(path.endsWith(".mp3")) {
				soundPath=path;
				alarmIndex=1;
				ListAdapter mListAdapter = new ListAdapter(this,android.R.layout.simple_list_item_single_choice, settingItems);
				listSettings.setAdapter(mListAdapter);
			}
			else
				Toast.makeText(getApplicationContext(), " Only mp3 format is supported.", Toast.LENGTH_LONG).show();				


		}

		// The location activity's result: rebuilding the adapter makes row 0 re-read the statics.
		if((resultCode == RESULT_OK)&&(requestCode == 2))
		{	
			ListAdapter mListAdapter = new ListAdapter(this,R.layout.settings, settingItems);
			listSettings.setAdapter(mListAdapter);
		}
	}

	/**
	 * Reads the file path from the media store's DATA column for the given content URI. A null
	 * cursor, a missing column or an empty result throws inside the try, and "" is returned.
	 */
	public String getPath(Uri uri) {

		String temp = "";
		try{
			String[] projection = {MediaStore.Audio.Media.DATA};
			Cursor cursor = managedQuery(uri, projection, null, null, null);
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
			cursor.moveToFirst();
			temp = cursor.getString(column_index);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return temp;		
	}



	/**
	 * Converts decimal degrees to whole degrees, minutes and seconds by truncating at each step.
	 * For 24.8607: deg 24, tmin 51.642, min 51, tsec 38.52, sec 38, giving "24° 51' 38N". Casts
	 * truncate toward zero, so for negative input the minutes and seconds keep the minus sign, as
	 * in "-33° -52' -7S".
	 */
	public static String GetLat(double lat)
    { 
        String temp = "";
        int deg = (int)lat; 
        double tmin = (lat - deg) * 60; 
        int min = (int)tmin; 
        double tsec = (tmin - min) * 60; 
        int sec = (int)tsec; 
        if(lat>=0) 
            temp = deg + "° " + min + "' " + sec + "N"; 
        else 
        { 
            temp = deg + "° " + min + "' " + sec + "S"; 
        } 
        return temp; 
    }
	/**
	 * Same conversion as GetLat, with an E suffix for values of zero or more and W for negative
	 * ones.
	 */
	public static String GetLong(double lon) 
    { 
        String temp = ""; 
        int deg = (int)lon; 
        double tmin = (lon - deg) * 60; 
        int min = (int)tmin; 
        double tsec = (tmin - min) * 60; 
        int sec = (int)tsec; 
        if(lon>=0) 
            temp = deg + "° " + min + "' " + sec + "E"; 
        else 
        { 
            temp = deg + "° " + min + "' " + sec + "W"; 
        } 
        return temp; 
    } 


	/**
	 * Writes one int to the default SharedPreferences of the given context and commits
	 * synchronously.
	 */
	public void setInt(String key,int value,Context con)
	{
		SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(con);
		SharedPreferences.Editor ed = appSharedPrefs.edit();  
		ed.putInt(key, value);
		ed.commit();
	}
	/**
	 * Returns the stored int, or defaultv when the key is absent.
	 */
	public int getInt(String key,int defaultv,Context con)
	{
		SharedPreferences appSharedPrefs = PreferenceManager.getDefaultSharedPreferences(con);
		return appSharedPrefs.getInt(key, defaultv);
	}


}//main

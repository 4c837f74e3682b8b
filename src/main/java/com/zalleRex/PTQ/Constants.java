/*
 * Shared string keys: the package name, a log tag, a preference key, the intent actions that
 * request widget updates, the alarm action and the name of an intent extra for widget text.
 */
package com.zalleRex.PTQ;

public class Constants {
	
	public static final String PACKAGE_NAME = "com.zalleRex.PTQ";
	public static final String TAG = "PrayTimeWidget";

	public static final String ALARM_STATUS = "ALARM_STATUS";
	
	//Actions to update widget
	public static final String ACTION_WIDGET_UPDATE_FROM_WIDGET = "ACTION_WIDGET_UPDATE_FROM_WIDGE_PT";
	public static final String ACTION_WIDGET_UPDATE_FROM_ACTIVITY = "ACTION_WIDGET_UPDATE_FROM_ACTIVITY";
	public static final String ACTION_WIDGET_UPDATE_FROM_ALARM = "ACTION_WIDGET_UPDATE_FROM_ALARM";
	public static final String PT_ALARM_UPDATE = "PT_ALARM_UPDATE";

	
	//Intent extra for Widget text
	public static final String INTENT_EXTRA_WIDGET_TEXT = "INTENT_EXTRA_WIDGET TEXT";
}

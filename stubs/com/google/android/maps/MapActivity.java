// Stand-in for the maps library's com.google.android.maps.MapActivity: a plain Activity.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
	protected abstract boolean isRouteDisplayed();
}

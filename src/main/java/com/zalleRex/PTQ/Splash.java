package com.zalleRex.PTQ;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

public class Splash extends Activity{

	
		
		private ImageView mUiBackground = null;		
	    Handler myHandler;
	    protected boolean _active = true;
	    /**
	     * 10000 ms, which is 10 seconds.
	     */
	    protected int _splashTime = 10000; // time to display the splash screen in ms
	    
	    /** Called when the activity is first created. */
	    @Override
	    public void onCreate(Bundle savedInstanceState) {
	    	super.onCreate(savedInstanceState);
	        setContentView(R.layout.splash);
	        
	        this.mUiBackground = (ImageView) findViewById(R.id.uiBackground);
	        this.mUiBackground.setScaleType(ImageView.ScaleType.FIT_CENTER);
	        // Tapping skips the wait. Removing the pending runnable first stops the timer from
	        // starting PrayerTimesNew a second time.
	        this.mUiBackground.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					myHandler.removeCallbacks(mStartRunnable);
					startApplication();
				}
			});
	    
	        // Created after the listener is set, but before any tap can reach it, because onCreate
	        // runs on the UI thread.
	        myHandler = new  Handler(); 
	        myHandler.postDelayed(mStartRunnable, _splashTime); 
	        
	    }
	    
	    /** Leaving the splash holds its timer; coming back starts the full wait again. */
	    @Override
	    protected void onStop() {
	    	super.onStop();
	    	myHandler.removeCallbacks(mStartRunnable);
	    }

	    @Override
	    protected void onRestart() {
	    	super.onRestart();
	    	myHandler.postDelayed(mStartRunnable, _splashTime);
	    }

	    /** ignore the back button */
	    @Override
	    public void onBackPressed() {
	        //ignore the back button
	    }
	  
	    private Runnable mStartRunnable = new Runnable() 
	    {
			@Override
			public void run()
			{
				startApplication(); //start the Application and finish the Splash screen
			}
		};
	  
	
	    private void startApplication() 
	    {
	    	// A second tap before the finished splash is gone must not open a second main screen.
	    	if (isFinishing())
	    		return;
	    	finish();
    		Intent i=new Intent(getApplicationContext(), PrayerTimesNew.class);
    		// NEW_TASK is set because the activity is started through the application context.
    		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
		}
	
}

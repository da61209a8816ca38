package com.lorvevel.raat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

public class MainMenu extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.main_menu);
	}
	public void start_reading(View view){
    	// Starts the activity by action string, so the manifest must declare an intent filter for
    	// "com.lorvevel.raat.READING".
    	startActivity(new Intent("com.lorvevel.raat.READING"));
    }
	public void share_with_friends(View view){
	    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
         sharingIntent.setType("text/plain");
         String shareBody = "Hello friend, Download this informative application 'Qabar Ki Pehli Raat' and I hope you will learn and share it's knowledge with others as well. Click on the following link to download. Thank you. http://market.android.com/search?q=pname:com.lorvevel.raat";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
         // The chooser lists every app that accepts plain text.
         startActivity(Intent.createChooser(sharingIntent, "Share with Friends via"));
	 }
	private Handler myHandler = new Handler();
	// Opens this app's store page; posted with a delay from rate(View)
	private Runnable rate = new Runnable() {
	   	 public void run() {
	      	Intent intent = new Intent(Intent.ACTION_VIEW, 
			       Uri.parse("market://details?id="+getPackageName()));
			// NO_HISTORY keeps the store page out of the back stack, so returning to the task
			// lands back on this menu.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
			       Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			startActivity(intent);
  }};
    /**
     * Shows the toast first, then opens the store page 3000 ms later so the message can be read
     * before the activity changes. A tap while the page waits replaces the pending callback, so
     * repeated taps open the page once, 3000 ms after the last tap.
     */
    public void rate(View view){
    	Toast.makeText(this, "Please rate us 5 stars if you have found this app informative.  We hope to improve through your valuable feedback.  Moreover  share the knowledge of this application with your friends by pressing the share button.  Thank you.", Toast.LENGTH_LONG).show();
    	myHandler.removeCallbacks(rate);
  	    myHandler.postDelayed(rate, 3000);	
      }
    public void more_apps(View view){
    	Intent intent = new Intent(Intent.ACTION_VIEW,
    			Uri.parse("market://details?id=com.example.moreapps"));
    	startActivity(intent);
    }
}

/*
 * Shows a reminder notification with the default sound and then closes at once, so the user sees
 * only the notification. Tapping the notification opens the fev activity. Nothing in the posted
 * notification depends on the time read at the start.
 */
package org.lorronor.shutupdevil;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.format.Time;
import android.widget.Button;
import android.widget.TextView;

public class WakeUpActivity extends Activity {
	
	static MediaPlayer mediaPlayer;
	static boolean dismissed;
	static String alarmName;
	TextView wakeUpMessageView;
	Button dismissBtn;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		 // Wake up!!
        Time now = new Time();
        now.setToNow();

        int hour = now.hour; 

			 NotificationManager mNotificationManager =
	            	(NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
		        
	            int icon = R.drawable.notifation_icon;        // icon from resources
	    		CharSequence tickerText = "Shut Up, Devil!";              // ticker-text
	    		CharSequence contentTitle = "Shut Up, Devil!";  // message title
	    		CharSequence contentText ="Stay on the offensive. It’s time to speak your favorite Scripture’s aloud.";      // message text
	    		
	    		// The notification is stamped with the current time in milliseconds, which is when
	    		// it is posted.
	    		Notification notification = new Notification(icon, tickerText, System.currentTimeMillis());
	    		
	    		 // OR-ing keeps any default flags already set and adds the system's default
	    		 // notification sound.
	    		 notification.defaults |= Notification.DEFAULT_SOUND;

	    		Intent notificationIntent = new Intent(this, fev.class); // where to jump to
	    		
	    // Request code 0 and flags 0 mean the system reuses any existing PendingIntent that
	    // matches this Intent.
	    PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
	    
	    notification.setLatestEventInfo(this, contentTitle, contentText, contentIntent);

	    	
	    // Fixed id 0 means each new reminder replaces the previous one instead of stacking up.
	    mNotificationManager.notify(0, notification);
	    
	    // The activity finishes inside onCreate, so no screen is shown and the notification is the
	    // only result.
	    WakeUpActivity.this.finish();
		
	}
	
}

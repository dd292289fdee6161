/*
 * Splash screen that either hands off on a timer or asks for an email sign-up, depending on a
 * start state read through the shared datahelper. onCreate opens the helper and reads
 * getStartState. States 1 and 2 hide the email panel and start IntentLauncher, which waits
 * SLEEP_TIME seconds and then opens AndroidXMLParsingActivity unless the splash is already
 * finishing. Otherwise the user picks Skip or Begin. Begin needs a non-empty email, posts it on a
 * background thread and moves on without waiting for a reply. Both buttons record start value 1
 * and finish the splash.
 */
package org.lorronor.shutupdevil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class splash extends Activity {
		/**
		 * Stays 0 until onCreate reads the stored start state; 1 and 2 skip the email form.
		 */
		private int iStateNow = 0;
		public EditText email = null;

		static{
			// Permitting everything keeps StrictMode from rejecting a network call made on the UI
			// thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy); 
		}
		/**
		 * Name of the SharedPreferences file that onCreate reads SHOW_NEW_FEATURES from.
		 */
		public static String PREFS_NAME = "MyPrefsFile";

		private static String TAG = splash.class.getName();
	    /**
	     * Both waits multiply it by 1000, so 5 gives a 5000 ms pause.
	     */
	    private static long SLEEP_TIME = 5;    // Sleep time in seconds
	    private boolean showMessage;
	    /**
	     * Returns true as soon as any network reports connected, and false for a null context or
	     * when none is connected.
	     */
	    public static boolean isNetworkAvailable(Context ctx) {
		    boolean outcome = false;

		    // Check for network connections
		    if (ctx != null) {
		      ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);

		      NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
		      for (NetworkInfo tempNetworkInfo : networkInfos) {

		        if (tempNetworkInfo.isConnected()) {
		          outcome = true;
		          break;
		        }
		      }
		    }
		    return outcome;
	    }
	    
	    /**
	     * Holds the email captured on Begin, so the posting thread and postData can read it after
	     * the click handler returns.
	     */
	    String f1;

	    @Override
	    protected void onCreate(Bundle icicle) {
	        super.onCreate(icicle);
	        // Exceptions from open are ignored, so the calls below run even if opening failed.
	        datahelper dHelper = datahelper.getInstance(getApplicationContext());

			try
			{
				dHelper.open();
			}
			catch (Exception e)
			{ }
			
			if(!isNetworkAvailable(getApplicationContext()))
			{
				dHelper.countRecords();
			}
	        
    		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
    		// Defaults to true when the preference has never been stored.
    		showMessage = settings.getBoolean("SHOW_NEW_FEATURES", true);

	        // Window features must be requested before setContentView, so this order has to stay.
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.splash);

	        /** Email permission **/
	
	        
	        email = (EditText) findViewById(R.id.editText1);
	        
	        iStateNow = dHelper.getStartState();

			// Any other state keeps the email panel visible and starts no timer, so the screen
			// waits for Skip or Begin.
			if(iStateNow == 1 || iStateNow == 2)
			{
				((RelativeLayout)findViewById(R.id.emailpermission)).setVisibility(View.INVISIBLE);				

			  // Start timer and launch main activity
			  IntentLauncher launcher = new IntentLauncher();
			  launcher.start();
			}
			
	        Button bskip = (Button) findViewById(R.id.skip);
	        bskip.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
					datahelper dHelper = datahelper.getInstance(getApplicationContext());

					try
					{
						dHelper.open();
					}
					catch (Exception e)
					{ }
					
					// Records start value 1 through the helper before leaving the splash.
					dHelper.insertStartWith(1);
					iStateNow = 1;

					Intent i = new Intent(splash.this, AndroidXMLParsingActivity.class);
					startActivity(i);
					// Finishing removes the splash from the back stack, so Back from the next
					// screen does not return here.
					splash.this.finish(); 
				}
			});
	        
	        Button bbegin = (Button) findViewById(R.id.begin);
	        bbegin.setOnClickListener(new Button.OnClickListener() {
				@Override
				public void onClick(View v) {
							
					// Only an empty field is rejected; an email made of spaces passes this check.
					if(email.getText().toString().length() == 0)
					{
						new AlertDialog.Builder(splash.this)
						.setTitle("Error")
						.setMessage("Email cannot be blank")
						.setPositiveButton("OK", null)
						.show();										
					}
					else
					{
					
					f1= email.getText().toString();
					System.out.println("data posted, status = " + f1);
					
					// Posts on its own thread, so a slow network does not freeze the screen.
					new Thread(new Runnable() { public void run() {
					try{
						 
						HttpClient httpclient = new DefaultHttpClient();
						HttpPost httppost = new HttpPost("https://subscribe.example/SUD/mcapi_listSubscribe.php");

						try{
							 List<NameValuePair> nameValuePairs=new ArrayList<NameValuePair>(4);
							
							nameValuePairs.add(new BasicNameValuePair("EMAIL",f1));
							nameValuePairs.add(new BasicNameValuePair("SUBSCRIBE","YES"));
							
							// The pairs are sent form-url-encoded as the POST body.
							httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
							StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
							StrictMode.setThreadPolicy(policy);
							
							HttpURLConnection.setFollowRedirects(false);
							
					        HttpResponse response;
							
							// Protocol and I/O errors are swallowed, and the screen moves on
							// whether or not the post succeeds.
							response = httpclient.execute(httppost);

							// The status code is only printed; no result of the post reaches the
							// UI or the database.
							int status = response.getStatusLine().getStatusCode();
							
							System.out.println("data posted, status = " + status);
						}catch(ClientProtocolException e) {
							
						}catch(IOException e) {
							
						}
					}catch(Exception ex){
						// Catches anything the inner handlers did not, such as runtime errors, and
						// prints its stack trace.
						ex.printStackTrace();
					}
					}}).start();

					// Runs right after the thread starts, without waiting for the post to finish.
					datahelper dHelper = datahelper.getInstance(getApplicationContext());
					
					try
					{
						dHelper.open();
					}
					catch (Exception e)
					{ }
					
					dHelper.insertStartWith(1);
					iStateNow = 2;

					Intent i = new Intent(splash.this, AndroidXMLParsingActivity.class);
					startActivity(i);
					splash.this.finish(); 
				  
					}
				}
			});
	         
	        
	        }
	    
	    /**
	     * Posts only EMAIL to a different path, synchronously on whatever thread calls it.
	     * Protocol and I/O errors are swallowed.
	     */
	    public void postData() 
	    {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost("https://subscribe.example/SUD/MailChimpTest/mcapi_listSubscribe.php");

				try {
					// Add your data
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
					nameValuePairs.add(new BasicNameValuePair("EMAIL",f1));
					
					
					System.out.println("data posted, status = " + f1);
					// Execute HTTP Post Request
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					
			        HttpResponse response;
					
					response = httpclient.execute(httppost);
					int status = response.getStatusLine().getStatusCode();
					System.out.println("data posted, status = " + status);
					
				} catch (ClientProtocolException e) {
				} catch (IOException e) {
				}
	    }
	    
	    
	    /**
	     * Blocks the calling thread for SLEEP_TIME seconds and then finishes the activity without
	     * starting another one.
	     */
	    public void runclose(){
	    	try {
                Thread.sleep(SLEEP_TIME*1000);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }

            finish();
	    	
	    }
	    /**
	     * Runs the wait on its own thread so the splash stays responsive while it sleeps, and
	     * starts the next activity from that thread through the outer activity.
	     */
	    private class IntentLauncher extends Thread {
	        /**
	         * Sleep for some time and than start new activity.
	         */
	        @Override
	        public void run() {
	            try {
	                // Sleeping
	                Thread.sleep(SLEEP_TIME*1000);
	            } catch (Exception e) {
	                Log.e(TAG, e.getMessage());
	            }

	            // Back during the wait has already finished the splash: nothing is launched then.
	            if (splash.this.isFinishing()) {
	                return;
	            }

	            Intent intent = new Intent(splash.this, AndroidXMLParsingActivity.class);
	            startActivity(intent);
	            // Close and execute 
	            splash.this.finish();
	        }
	    }
}

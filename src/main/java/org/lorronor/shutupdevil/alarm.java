/*
 * Lets the user set a daily quiet period and an alarm interval, and schedules alarms through
 * NewAlarmReciever only outside that period. onCreate reads the saved start and end texts, spinner
 * position and on/off state from shared preferences. It turns the two texts into dateStartQuiet
 * and dateEndQuiet on today's date, then wires the navigation buttons, the toggle, the spinner and
 * two time-picker dialogs. Picking a start or end time always reschedules; choosing an interval or
 * switching the toggle on reschedules only while the toggle is checked, and switching it off
 * cancels all alarms. Every reschedule goes through setAlarmTimewithFrequency, which cancels all
 * alarms and then sets new ones from the whole hour after the quiet end up to the next quiet
 * start. When started with a bootTime extra, it rebuilds the alarms from the saved settings if the
 * toggle was on, and then finishes.
 */
package org.lorronor.shutupdevil;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.Time;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Also acts as the spinner's item listener, so interval choices arrive in onItemSelected below.
 */
public class alarm extends Activity implements AdapterView.OnItemSelectedListener{
	/**
	 * Quiet start as display text in the "hh:mm AM" or "hh:mm PM" form; the start dialog rebuilds
	 * it and saves it under the START_TIME key.
	 */
	static String settime="";
	/**
	 * Quiet end text in the same form; the end dialog rebuilds it and saves it under the END_TIME
	 * key.
	 */
	static String closetime = "";
	static Dialog dialog;
	private static TextView textView;
	/**
	 * Default start text, and also the preference key that the chosen start text is saved under.
	 */
	public static final String START_TIME = "09:00 PM";
	/**
	 * Default end text, and also the preference key that the chosen end text is saved under.
	 */
	public static final String END_TIME = "07:00 AM";
	/**
	 * Preference key for the spinner position from 0 to 5, not for the interval in hours.
	 */
	public static final String REPEAT_INDEX	= "repeatIndex";
	SharedPreferences pref;
	ScrollView alarmview;
	SharedPreferences.Editor editor;
	int nowTime;
	int endHour;
	boolean exit=false;
	int PRIVATE_MODE = 0;
    // Shared Preferences Name
	private static final String PREF_NAME = "AndroidHivePref";

	// Button State Shared Preferences
	private static final String STATE 			= "state";
	/**
	 * Values stored under STATE so the toggle's on/off state survives a restart.
	 */
	private static final int STATE_ON 		= 1, 
								STATE_OFF 		= 0;
	/**
	 * Copy of the toggle state after each click; being static, it outlives this activity instance.
	 */
	public static int state= STATE_OFF;
	ToggleButton btnToggle;
	/**
	 * Filled from the "bootTime" intent extra; a non-null value sends the end of onCreate into the
	 * reschedule-and-finish path.
	 */
	private String bootTime = null;
	private NewAlarmReciever alarmReceiver;
	Integer toastPermission = 0;
	Integer togglePermission = 1;

	/**
	 * Hours between alarms, taken from the spinner mapping; it stays 1 until a selection handler
	 * or the boot path sets it.
	 */
	int alarmRepeatInterval = 1;
	/**
	 * Both quiet bounds start as the current moment; onCreate then changes only their hour, minute
	 * and second, so they share today's date.
	 */
	Date dateStartQuiet = new Date(System.currentTimeMillis());
	Date dateEndQuiet = new Date(System.currentTimeMillis());
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_alarm_layout);
		
		Intent intent = getIntent();
		bootTime = intent.getStringExtra("bootTime");
		TextView starttime=(TextView)findViewById(R.id.startTimeText);
		TextView endtime=(TextView)findViewById(R.id.endTimeText);
		Time now = new Time();
		now.setToNow();
		nowTime = now.hour;
		System.out.println("Time Now : "+nowTime);
		
		starttime.setText(START_TIME);
		endtime.setText(END_TIME);
		
		pref = getApplicationContext().getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
		// Start Time 
		// initialise sharedPreference - READ DEFAULT final value or last sharedpref value
		String sTime = START_TIME; //09.00 PM		
		// Get value of start time - if exists - read else sTime as default value
		String cTime = END_TIME; // 07.00 AM
		
		// The stored start text is looked up under the key "09:00 PM" itself, and a missing entry
		// falls back to that same string.
		sTime = pref.getString(START_TIME, sTime);
		starttime.setText(sTime);
		cTime = pref.getString(END_TIME, cTime);	
		endtime.setText(cTime);
		
		//Initialise values:
		settime=starttime.getText().toString();
		closetime= endtime.getText().toString();
		
		//Convert text to hours
		String[] arr2 = settime.split(" ")[0].split(":");
		// The text must be in the "hh:mm AM" or "hh:mm PM" form the pickers write, or parseInt
		// throws. "09:00 PM" gives hour 9, raised to 21 below; "12:30 AM" gives hour 0.
		int hour = Integer.parseInt(arr2[0]);
		
		// 12-hour text to 24-hour: "07:30 PM" gives 19, "12:15 PM" stays 12, "12:15 AM" becomes 0,
		// and any other AM hour is kept.
		if (settime.endsWith("PM")) {
			if (hour < 12) {
				hour += 12;
			}
		} else if (hour == 12) {
			hour = 0;
		}			
		int minute = Integer.parseInt(arr2[1]);
	
		System.out.println("------------------date start Quit before :: " + dateStartQuiet.getDate() + "/" + (dateStartQuiet.getMonth()+1) + "/" + dateStartQuiet.getYear() + "  " + dateStartQuiet.getHours() + ":" + dateStartQuiet.getMinutes() + ":" + dateStartQuiet.getSeconds());
		System.out.println("------------------date end Quit before   :: " + dateEndQuiet.getDate() + "/" + (dateEndQuiet.getMonth()+1) + "/" + dateEndQuiet.getYear() + "  " + dateEndQuiet.getHours() + ":" + dateEndQuiet.getMinutes() + ":" + dateEndQuiet.getSeconds());
		
		
		// Only the time of day changes here; the date stays today's from the field initialiser.
		dateStartQuiet.setHours(hour);
		dateStartQuiet.setMinutes(minute);
		dateStartQuiet.setSeconds(0);
		
		arr2= closetime.split(" ")[0].split(":");
		hour = Integer.parseInt(arr2[0]);
		// Same conversion for the end text; the default "07:00 AM" gives hour 7.
		if (closetime.endsWith("PM"))
		{
			if (hour < 12)
			hour = hour + 12;
		}
		else if (hour == 12)
			hour = 0;
			
		minute = Integer.parseInt(arr2[1]);
		
		dateEndQuiet.setHours(hour);
		dateEndQuiet.setMinutes(minute);
		dateEndQuiet.setSeconds(0);
		
		Spinner spinner = (Spinner)findViewById(R.id.spinner1);
		
		
		System.out.println("---------------date start Quit after :: " + dateStartQuiet.getDate()+ "/" + (dateStartQuiet.getMonth()+1) + "/" + dateStartQuiet.getYear() + "  " + dateStartQuiet.getHours() + ":" + dateStartQuiet.getMinutes() + ":" + dateStartQuiet.getSeconds());
		System.out.println("---------------date end Quit after   :: " + dateEndQuiet.getDate() + "/" + (dateEndQuiet.getMonth()+1) + "/" + dateEndQuiet.getYear() + "  " + dateEndQuiet.getHours() + ":" + dateEndQuiet.getMinutes() + ":" + dateEndQuiet.getSeconds());
		
		// The order matters: onItemSelected and the boot path map positions 0 to 5 to 1, 2, 4, 6,
		// 12 and 24 hours.
		List<String> categories = new ArrayList<String>();
		
		categories.add("Every hour");
		categories.add("Every 2 hours");
		categories.add("Every 4 hours");
		categories.add("Every 6 hours");
		categories.add("Every 12 hours");
		categories.add("Once per day");
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);
		 
        // Drop down layout style - list view with radio button
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
         
        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        
        // Restores only the saved position; alarmRepeatInterval itself is set when a selection
        // handler or the boot path runs.
        int index = pref.getInt(REPEAT_INDEX, 0);
        spinner.setSelection(index);
        
        // Bottom bar: each button opens another activity with no transition animation, and the
        // reminder button, which belongs to this screen, does nothing.
        Button homebtn = (Button)findViewById(R.id.homebtn);
        homebtn.setBackgroundResource(R.drawable.home);
        homebtn.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		startActivity(new Intent(alarm.this,AndroidXMLParsingActivity.class));
        		overridePendingTransition(0,0);
        	}
        });
        Button fevbtn = (Button)findViewById(R.id.fevbtn);
        fevbtn.setBackgroundResource(R.drawable.fav);
        fevbtn.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			startActivity(new Intent(alarm.this,fev.class));
			overridePendingTransition(0,0);
		}
	});
        
        Button reminderbtn=(Button)findViewById(R.id.reminderbtn);
        reminderbtn.setBackgroundResource(R.drawable.reminder_press);
        reminderbtn.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
		}
	});
        
        Button searchbtn=(Button)findViewById(R.id.searchbtn);
        searchbtn.setOnClickListener(new View.OnClickListener() {
        	
		public void onClick(View v) {
			startActivity(new Intent(alarm.this,search.class));
			overridePendingTransition(0,0);
		}
	});

        Button aboutbtn=(Button)findViewById(R.id.aboutbtn);
        aboutbtn.setOnClickListener(new View.OnClickListener() {
        	
		public void onClick(View v) {
			startActivity(new Intent(alarm.this,more.class));
			overridePendingTransition(0,0);
        }
	});
        
        alarmview = (ScrollView)findViewById(R.id.alarmview);
		
		btnToggle = (ToggleButton)findViewById(R.id.togglereminder);
		// Checking the toggle shows the settings and reschedules through onItemSelected with the
		// current spinner position. Unchecking cancels every alarm and hides the settings. The new
		// state is committed in both cases.
		btnToggle.setOnClickListener(new View.OnClickListener(){

			public void onClick(View v) {				
				btnToggle.setText("");
				btnToggle.setTextOff("");
				btnToggle.setTextOn("");
				if(btnToggle.isChecked()){
					toastPermission = 1;
					alarmview.setVisibility(View.VISIBLE);
					
					System.out.println("Alarm repeat Interval : " + alarmRepeatInterval );
					TextView starttime=(TextView)findViewById(R.id.startTimeText);
					TextView endtime=(TextView)findViewById(R.id.endTimeText);

					System.out.println("Alarm Start quiet : " + starttime.getText());
					System.out.println("Alarm End quiet : " + endtime.getText());

					// Takes the interval that the spinner shows, then schedules.
					onItemSelected(spinner, null, spinner.getSelectedItemPosition(), 0);
				}else{
					alarmReceiver.cancelAllAlarms(getApplicationContext());
					btnToggle.setChecked(false);
					alarmview.setVisibility(View.INVISIBLE);
					toastPermission =0;
				}
				// Save State in preferences
				state = (btnToggle.isChecked()) ? STATE_ON : STATE_OFF;
				// Persisted so that the next onCreate can restore the toggle at the check below.
				editor.putInt(STATE, (btnToggle.isChecked()) ? STATE_ON : STATE_OFF);
				editor.commit();
			}
		});
		
		// Restores only the toggle's look; setChecked does not run the click listener, so no
		// alarms are set here.
		if(pref.getInt(STATE, STATE_OFF) == STATE_ON){
			btnToggle.setChecked(true);
			btnToggle.setText("");
			btnToggle.setTextOff("");
			btnToggle.setTextOn("");
			toastPermission =1;
			alarmview.setVisibility(View.VISIBLE);
		}

		RelativeLayout linearbtn=(RelativeLayout)findViewById(R.id.startalarm);
        // Start-time dialog: the picker opens on the current quiet start, and Set formats, stores
        // and reschedules.
        linearbtn.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		final Dialog dialog=new Dialog(alarm.this);
        		dialog.setContentView(R.layout.timepicker);
        		final TimePicker timepick =(TimePicker)dialog.findViewById(R.id.timePicker);

        		timepick.setCurrentHour(dateStartQuiet.getHours());
				timepick.setCurrentMinute(dateStartQuiet.getMinutes());
        		Button setbtn = (Button)dialog.findViewById(R.id.settime);
        		Button canbtn = (Button)dialog.findViewById(R.id.canceltime);

        		setbtn.setOnClickListener(new View.OnClickListener(){
        			public void onClick(View v){
        				System.out.println("Start Time : " + timepick.getCurrentHour());
        				Integer sethour =timepick.getCurrentHour();
        				Integer setmin =timepick.getCurrentMinute();
        				// Picker hours run from 0 to 23. Hours 13 to 23 lose 12 and get PM, so
        				// 13:05 becomes "01:05 PM" and 22:40 becomes "10:40 PM".
        				if(sethour>12){
        					sethour=sethour-12;
        					if(sethour<10){
        						if(setmin<10){
        						String sMin = "0" + setmin;
        						System.out.println("Close Time : "+sethour+":"+setmin+"PM");
        						Toast.makeText(getBaseContext(), "Start Time : "+sethour+":"+sMin+"PM", Toast.LENGTH_SHORT).show();
        						settime="0"+sethour+":"+ sMin+ " PM";
        						}else{
        							settime="0"+sethour+":"+setmin+" PM";
        						}
        					}else{
        						if(setmin<10){
        							String sMin = "0" + setmin;
                					settime=sethour+":"+sMin+" PM";
        						}else{
        							settime=sethour+":"+setmin+" PM";
        						}
        					}
        				}else{
        					// Hours 0 to 12: 0 shows as 12 AM, 12 as 12 PM, and 1 to 11 as AM, so
        					// 0:30 becomes "12:30 AM" and 9:07 becomes "09:07 AM".
        					String timeSet ="AM";
        					if(sethour==0) {
        						sethour += 12;
        						timeSet = "AM";
        					}
        					else if (sethour==12) {
        						timeSet = "PM";
        					}
        					else {       						
        						timeSet = "AM";
        					}
        					
        					// Hours and minutes under 10 get a leading zero, so both fields always
        					// have two digits.
        					if(sethour<10){
        						if(setmin<10){
        							String sMin = "0" + setmin;
        							System.out.println("Hour"+sethour+":"+sMin+timeSet);
        							Toast.makeText(getBaseContext(), "Start Time : "+sethour+":"+sMin+timeSet, Toast.LENGTH_SHORT).show();
        							settime="0"+sethour+":"+sMin+" "+timeSet;
        						}else{
        							settime="0"+sethour+":"+setmin+" "+timeSet;
        						}
        					}else{
        						if(setmin<10){
        							String sMin = "0" + setmin;
                					settime=sethour+":"+sMin+" "+timeSet;
        						}else{
        							settime=sethour+":"+setmin+" "+timeSet;
        						}
        					}
        				}
        				
        				// Convert the formatted time back to 24-hour values
        				int start_minute = setmin;
        				// "09:05 PM" reads back as hour 21, "12:05 AM" as hour 0.
        				int start_hour = Integer.parseInt(settime.split(" ")[0].split(":")[0]);
        				if(settime.endsWith("PM") && start_hour < 12)
        				{
        					start_hour += 12;
        				}
        				else if(settime.endsWith("AM") && start_hour == 12)
        				{
        					start_hour = 0;
        				}
        				
        				// Chooses the day. cal_alarm keeps today's date and the current minutes,
        				// and only its hour and AM/PM are replaced. At 22:30, a pick of 21:15
        				// gives 21:30 today, which is before now, so it moves to tomorrow; a pick
        				// of 23:00 gives 23:30 today and stays.
        				Date dat=new Date();   // given date
        				Calendar cal_alarm = Calendar.getInstance();
        				Calendar cal_now = Calendar.getInstance();
        				cal_now.setTime(dat);
        				cal_alarm.setTime(dat);
        				
        				//set time in 12hr format					

						int pickedHour = start_hour;
						if(start_hour >= 12)
							{pickedHour -= 12;}        				
        				// Calendar.HOUR takes 0 to 11, hence pickedHour; AM_PM then picks the half
        				// of the day, so 21 becomes HOUR 9 with PM.
        				cal_alarm.set(Calendar.HOUR,pickedHour);
        				cal_alarm.set(Calendar.AM_PM, start_hour >= 12 ? Calendar.PM : Calendar.AM);
        				if(cal_alarm.before(cal_now)) // if it is before the current time
        				{
        					cal_alarm.add(Calendar.DATE, 1);
        				}        				
        				
        				dateStartQuiet.setTime(cal_alarm.getTime().getTime());
        				dat=cal_alarm.getTime();
        				// Rebuilds the start on the chosen day with the picked hour and minute and
        				// zero seconds; getYear's offset value is what this constructor expects,
        				// so the year carries over unchanged.
        				dateStartQuiet = new Date(dat.getYear(),dat.getMonth(),dat.getDate(),start_hour,start_minute);
        				// The end moves to the same day, so the quiet period is read from one day.
        				dateEndQuiet = new Date(dat.getYear(),dat.getMonth(),dat.getDate(),dateEndQuiet.getHours(),dateEndQuiet.getMinutes());
        				
        				// Runs whether or not the toggle is checked.
        				setAlarmTimewithFrequency(dateStartQuiet, dateEndQuiet,alarmRepeatInterval);
        				
        				dialog.dismiss();
        				starttime.setText(settime);
        				//Update toggle permissions
        				togglePermission = 1;
        				System.out.println("On button click toggle permission" + togglePermission);
        				// Saved under the START_TIME key so that onCreate shows it next time.
        				editor.putString(START_TIME, settime);
        				editor.commit();
        			}
        		});
        		// Cancel closes the dialog and leaves the times, preferences and alarms as they
        		// were.
        		canbtn.setOnClickListener(new View.OnClickListener(){
        			public void onClick(View v){
        				dialog.dismiss();
        			}
        		});
				dialog.show();
        	}
        });
        
        RelativeLayout linearbtn1=(RelativeLayout)findViewById(R.id.stopalarm);
        // End-time dialog: the same formatting, day choice and rescheduling as the start dialog,
        // but it sets the end bound and stores closetime under END_TIME.
        linearbtn1.setOnClickListener(new View.OnClickListener(){
        	public void onClick(View v){
        		final Dialog dialog=new Dialog(alarm.this);
        		dialog.setContentView(R.layout.timepicker);
        		final TimePicker timepick =(TimePicker)dialog.findViewById(R.id.timePicker);

        		timepick.setCurrentHour(dateEndQuiet.getHours());
				timepick.setCurrentMinute(dateEndQuiet.getMinutes());
        		Button setbtn = (Button)dialog.findViewById(R.id.settime);
        		Button canbtn = (Button)dialog.findViewById(R.id.canceltime);

        		setbtn.setOnClickListener(new View.OnClickListener(){
        			public void onClick(View v){
        				Integer closehour =timepick.getCurrentHour();
        				Integer closemin =timepick.getCurrentMinute();
        				// Same 24-to-12-hour formatting: 18:00 becomes "06:00 PM" and 0:05 becomes
        				// "12:05 AM".
        				if(closehour>12){
        					closehour=closehour-12;
        					if(closehour<10){
        						if(closemin<10){
        							String cMin = "0" + closemin;
	        						System.out.println("Close Time : "+closehour+":"+closemin+"PM");
	        						Toast.makeText(getBaseContext(), "End Time : "+closehour+":"+cMin+"PM", Toast.LENGTH_SHORT).show();
	        						closetime="0"+closehour+":"+cMin+" PM";
        						}else{
        							closetime="0"+closehour+":"+closemin+" PM";
        						}
	        					
        					}else{
        						if(closemin<10){
        							String cMin = "0" + closemin;
                					closetime=closehour+":"+cMin+" PM";
        						}else{
        							closetime=closehour+":"+closemin+" PM";
        						}
        					}
        				}else{
        					String timeSet ="AM";
        					if(closehour==0) {
        						closehour += 12;
        						timeSet = "AM";
        					}
        					else if (closehour==12) {
        						timeSet = "PM";
        					}
        					else {       						
        						timeSet = "AM";
        					}
        					
        					if(closehour<10){
        						if(closemin<10){
        							String cMin = "0" + closemin;
        							System.out.println("Hour"+closehour+":"+cMin+timeSet);
        							Toast.makeText(getBaseContext(), "Close Time : "+closehour+":"+cMin+timeSet, Toast.LENGTH_SHORT).show();
        							closetime="0"+closehour+":"+cMin+" "+timeSet;
        						}else{
        							closetime="0"+closehour+":"+closemin+" "+timeSet;
        						}
        					}else{
        						if(closemin<10){
        							String cMin = "0" + closemin;
                					closetime=closehour+":"+cMin+" "+timeSet;
        						}else{
        							closetime=closehour+":"+closemin+" "+timeSet;
        						}
        					}
        				}
        				
        				// Convert the formatted time back to 24-hour values
        				int alarm_minute = closemin;
        				int alarm_hour = Integer.parseInt(closetime.split(" ")[0].split(":")[0]);
        				if(closetime.endsWith("PM") && alarm_hour < 12)
        				{
        					alarm_hour += 12;
        				}
        				else if(closetime.endsWith("AM") && alarm_hour == 12)
        				{
        					alarm_hour = 0;
        				}
        				
        				Date dat=new Date();   // given date
        				Calendar cal_alarm = Calendar.getInstance();
        				Calendar cal_now = Calendar.getInstance();
        				cal_now.setTime(dat);
        				cal_alarm.setTime(dat);
        				
        				//set time in 12hr format					
        				int pickedHour = alarm_hour;
						if(alarm_hour >= 12)
							{pickedHour -= 12;}        					
        				// A pick of 7:00 gives alarm_hour 7, set as HOUR 7 with AM; if 7 o'clock
        				// today, with the current minutes, has already passed, tomorrow is used.
        				cal_alarm.set(Calendar.HOUR,pickedHour);
        				cal_alarm.set(Calendar.AM_PM, alarm_hour >= 12 ? Calendar.PM : Calendar.AM);
        				if(cal_alarm.before(cal_now)) // if it is before the current time
        				{
        					cal_alarm.add(Calendar.DATE, 1);
        				}        				
        				
        				dateEndQuiet.setTime(cal_alarm.getTime().getTime());
        				dat=cal_alarm.getTime();
        				// The end gets the chosen day, and the start is then moved onto that same
        				// day below.
        				dateEndQuiet = new Date(dat.getYear(),dat.getMonth(),dat.getDate(),alarm_hour,alarm_minute);
        				// The start moves to the same day, so the quiet period is read from one day.
        				dateStartQuiet = new Date(dat.getYear(),dat.getMonth(),dat.getDate(),dateStartQuiet.getHours(),dateStartQuiet.getMinutes());
        				
        				setAlarmTimewithFrequency(dateStartQuiet, dateEndQuiet,alarmRepeatInterval);
        				// The raw picker hour, from 0 to 23.
        				endHour = timepick.getCurrentHour();
        				dialog.dismiss();
        				endtime.setText(closetime);
        				togglePermission = 0;
        				editor.putString(END_TIME, closetime);
        				editor.commit();
        			}
        		});
        		canbtn.setOnClickListener(new View.OnClickListener(){
        			public void onClick(View v){
        				dialog.dismiss();
        			}
        		});
				dialog.show();
        	}
        });
        
        // The listener is attached only after setSelection above.
        spinner.setOnItemSelectedListener(this);
        alarmReceiver = new NewAlarmReciever();
        // Started with a bootTime extra: the screen is not kept. Alarms are rebuilt from the saved
        // settings only if the restored toggle is on, and then the activity finishes.
        if(bootTime != null){
        	if(!btnToggle.isChecked()){
        		// Do nothing .. dont set alarms
        		finish();	
        	}else{
        		
        		if (alarmReceiver == null){
        			finish();
        		}else{
        			int position = spinner.getSelectedItemPosition();
        			spinner.getItemAtPosition(position).toString();
        			int alarmTime = 1;
        			// Same position-to-hours mapping as onItemSelected; any other position falls
        			// back to 1 hour.
        			switch(position){
        			case 0: 
        				alarmTime = 1; 
        				break;
        			case 1: 
        				alarmTime = 2;
        				break;
        			case 2:
        				alarmTime = 4;
        				break;
        			case 3: 
        				alarmTime = 6;
        				break;
        			case 4:
        				alarmTime = 12;
        				break;
        			case 5:
        				alarmTime = 24;
        				break;
        			default:
        				alarmTime = 1;
        				break;
        			}
        			alarmRepeatInterval = alarmTime;
        			editor.putInt(REPEAT_INDEX, position);
    				editor.commit();
        			// Get frequency of alarms based on spinner selected value
					setAlarmTimewithFrequency(dateStartQuiet, dateEndQuiet,alarmRepeatInterval);	// param1 - start quiet time, param2 : end quiet time, param3: interval repeat
        			finish();
        		}
        		
        	}
        }
    }
	
	/**
	 * Cancels the scheduled alarms and sets new ones outside the quiet period
	 * @param dateQuietFrom - Starting quiet date
	 * @param dateQuietTO	- Ending quiet date
	 * @param frequency		- Frequency in hours
	 */
	public void setAlarmTimewithFrequency(Date dateQuietFrom,Date dateQuietTO, int frequency)
	{		
		// Cancel old scheduled alarms
		alarmReceiver.cancelAllAlarms(getApplicationContext());
		
		//Get Current time
		Date dateTimeNow = new Date(System.currentTimeMillis());
		
		System.out.println("------------------date Quiet from :: " + dateQuietFrom.getDate() + "/" + (dateQuietFrom.getMonth()+1) + "/" + dateQuietFrom.getYear() + "  " + dateQuietFrom.getHours() + ":" + dateQuietFrom.getMinutes() + ":" + dateQuietFrom.getSeconds());
		System.out.println("------------------date Quiet TO :: " + dateQuietTO.getDate() + "/" + (dateQuietTO.getMonth()+1) + "/" + dateQuietTO.getYear() + "  " + dateQuietTO.getHours() + ":" + dateQuietTO.getMinutes() + ":" + dateQuietTO.getSeconds());
		
		// Counts the alarms actually set, for the log line below.
		int noOfAlarms = 0;
		
		//add one day for compare TO time
		Date dateQuietFrom2 = new Date(dateQuietFrom.getTime());
		
		// A quiet start before the quiet end means the next quiet start is the following day, so
		// it moves forward one day. Example: with start 09:00 and end 17:00, alarms
		// run from 18:00 until before 09:00 the next day.
		if(dateQuietFrom2.compareTo(dateQuietTO) <0)
		{
			dateQuietFrom2 = new Date(dateQuietFrom2.getTime() + AlarmManager.INTERVAL_DAY);
		}

		//Determine start time for setting alarm time
		Date dateStartAlarm = toNearestWholeHour(dateQuietTO);
		System.out.println("-----------------Alarm time start - "+ dateStartAlarm.getHours()+":"+dateStartAlarm.getMinutes()+":"+dateStartAlarm.getSeconds());
		// Tries 24 slots spaced frequency hours apart, starting at the whole hour after the quiet
		// end. With quiet 21:00 to 07:00 on one day and frequency 2, the slots run 08:00, 10:00
		// and onward; only 08:00 to 20:00 fall before 21:00, so at most 7 alarms are set, fewer if
		// some are already past.
		for(int i=0;i<24;i++)
		{
			// INTERVAL_HOUR is a long, so the product is computed in long and even 23 × 24 hours
			// does not overflow.
			Date dateAlarm = new Date(dateStartAlarm.getTime() + i * frequency * AlarmManager.INTERVAL_HOUR);
			// Past slots are skipped, and the quiet start is exclusive, so a slot exactly at it is
			// not set.
			if(dateAlarm.compareTo(dateTimeNow) >=0 )
			{
				if(dateAlarm.compareTo(dateQuietFrom2) <0)
				{
					System.out.println("Desired alarm setting time : " + dateAlarm.getHours() + ":"+ dateAlarm.getMinutes());
					// Each kept slot is handed to NewAlarmReciever together with this activity.
					alarmReceiver.setAlarmTimeWithDate(dateAlarm, getApplicationContext(),this);
					noOfAlarms++;
				}
			}
		}
		
		System.out.println("-----Number of alarms : " + noOfAlarms);
	}
	
	/**
	 * Round to next hour
	 */
	static Date toNearestWholeHour(Date date) {
	    // Adds one hour and then clears the minutes and seconds, so both 07:00 and 07:45 become
	    // 08:00; the result is always in a later hour.
	    Calendar c = Calendar.getInstance();
	    c.setTime(date);
	    c.add(Calendar.HOUR, 1);
	    c.set(Calendar.MINUTE, 0);
	    c.set(Calendar.SECOND, 0);        
	    return c.getTime();
	}
	
	

	/**
	 * Runs for spinner changes and from the toggle. While the toggle is off it does nothing, so a
	 * choice made then is neither saved nor applied.
	 */
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		
		if(btnToggle.isChecked()){
			if (alarmReceiver != null){
				parent.getItemAtPosition(position).toString();
				int alarmTime = 1;
				switch(position){
				case 0: 
					alarmTime = 1; 
					break;
				case 1: 
					alarmTime = 2;
					break;
				case 2:
					alarmTime = 4;
					break;
				case 3: 
					alarmTime = 6;
					break;
				case 4:
					alarmTime = 12;
					break;
				case 5:
					alarmTime = 24;
					break;
				default:
					alarmTime = 1;
					break;
				}
				alarmRepeatInterval = alarmTime;
				// Stores the position, not the hours; onCreate restores the spinner from it.
				editor.putInt(REPEAT_INDEX, position);
				editor.commit();
				// Get frequency of alarms based on spinner selected value
				setAlarmTimewithFrequency(dateStartQuiet, dateEndQuiet,alarmRepeatInterval);	// param1 - start quiet time, param2 : end quiet time, param3: interval repeat
			}
		}
		
	}

	/**
	 * Required by the listener interface; the current interval is kept.
	 */
	public void onNothingSelected(AdapterView<?> parent) {
	}
	public void show(){
	}
	
}

/*
 * Screen where the user schedules a one-time reminder for the first saved favourite. On creation
 * it wires the bottom navigation buttons. It then loads that favourite's category name and verse
 * from the datahelper into a hidden text field, and sets the time picker one minute ahead. Tapping
 * the set button shows a dialog if that field is empty. Otherwise it builds a broadcast to
 * NewAlarmReciever carrying the text and registers it with AlarmManager for the picked date and
 * time.
 */
package org.lorronor.shutupdevil;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.Calendar;
import java.util.Random;

public class NewAlarmActivity extends Activity {

	EditText taskNameView;
	Button setTaskBtn;
	DatePicker datePicker;
	LinearLayout datetimepicker;
	TimePicker timePicker;
	ToggleButton btnToggle;
	NumberPicker np;
	PendingIntent pendingIntent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_alarm_layout);

		//load numPicker
		np = (NumberPicker) findViewById(R.id.numberPicker1);
		// The picker runs from 0 to 10 and wraps, so scrolling past 10 comes back to 0.
		np.setMinValue(0);
		np.setMaxValue(10);
		np.setWrapSelectorWheel(true);
		//load menu buttons
		Button homebtn = (Button) findViewById(R.id.homebtn);
		homebtn.setBackgroundResource(R.drawable.home);
		homebtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewAlarmActivity.this, AndroidXMLParsingActivity.class);
				startActivity(intent);
				// Passing 0 for both animations makes the screen switch with no transition; each
				// navigation button below does the same.
				overridePendingTransition(0,0);
			}
		});

		Button fevbtn = (Button) findViewById(R.id.fevbtn);
		fevbtn.setBackgroundResource(R.drawable.fav);
		fevbtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewAlarmActivity.this, fev.class);
				startActivity(intent);
				overridePendingTransition(0,0);
			}
		});

		Button reminderbtn = (Button) findViewById(R.id.reminderbtn);
		reminderbtn.setBackgroundResource(R.drawable.reminder_press);
		reminderbtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewAlarmActivity.this, NewAlarmActivity.class);
				startActivity(intent);
				overridePendingTransition(0,0);
			}
		});

		Button searchbtn = (Button) findViewById(R.id.searchbtn);
		searchbtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewAlarmActivity.this, search.class);
				startActivity(intent);
				overridePendingTransition(0,0);
			}
		});

		Button aboutbtn = (Button) findViewById(R.id.aboutbtn);
		aboutbtn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewAlarmActivity.this, more.class);
				startActivity(intent);
				overridePendingTransition(0,0);
			}
		});

		//hide text view. because we need only data
		taskNameView = (EditText) findViewById(R.id.taskNameView);
		// The field stays invisible but still holds text: the set button reads it to decide
		// whether a favourite was found, and sends it to the receiver.
		taskNameView.setVisibility(View.INVISIBLE);

		//get database
		datahelper dHelper = datahelper.getInstance(getApplicationContext());
		//get all favourites
		Cursor cur = dHelper.getAllFavourites();
		//move to first
		if(cur.moveToFirst())
		{
			// Column 0 of the favourite row holds the category id as text, and column 1 holds the
			// key used to find the verse within that category; only the first row is read.
			int idL = Integer.parseInt(cur.getString(0));
			String key = cur.getString(1);
			Cursor categoryCursor =  dHelper.queryForCategory(idL, "cat_name");
			categoryCursor.moveToFirst();
			String strVal = categoryCursor.getString(categoryCursor.getColumnIndex("cat_name"));
			datahelper dh = datahelper.getInstance(null);
			Cursor cursor = dh.queryForCategoryAndOrder(idL, key);
			cursor.moveToFirst();
			String strv = cursor.getString(cursor.getColumnIndex("verse"));
			// Example: category name A and verse B give the text A, a line break, then B.
			strVal = strVal + "\n" +strv;

			taskNameView.setText(strVal);
		}
		

		datePicker = (DatePicker) findViewById(R.id.datePicker);
		timePicker = (TimePicker) findViewById(R.id.timePicker);
		setTaskBtn = (Button) findViewById(R.id.setTaskBtn);
		// Moves the picker's minute one past the minute it currently shows, so the default alarm
		// time is just ahead.
		timePicker.setCurrentMinute(timePicker.getCurrentMinute()+1);
		Button reminderBtnAgain = (Button) findViewById(R.id.reminderbtn);
		reminderBtnAgain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(NewAlarmActivity.this, AndroidXMLParsingActivity.class);
				startActivity(intent);
			}
		});

		setTaskBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {


				// A trimmed length below 1 means no favourite text was loaded, or it was only
				// whitespace, so no alarm is scheduled.
				if (taskNameView.getText().toString().trim().length() < 1) {
					AlertDialog alert = new AlertDialog.Builder(NewAlarmActivity.this)
							.setTitle("Ups!")
							.setMessage("No Favorite set for alarm.")
							.setNeutralButton("OK", null)
							.create();
					alert.show();
				} else {
					Intent intent = new Intent(NewAlarmActivity.this, NewAlarmReciever.class);
					intent.putExtra("ALARM_NAME", taskNameView.getText().toString().trim());
					// A random request code from 0 to 64999 makes this PendingIntent differ from
					// earlier ones in most cases, so a new alarm does not usually replace one
					// still pending; FLAG_ONE_SHOT lets it be sent only once.
					PendingIntent toReciever = PendingIntent.getBroadcast(NewAlarmActivity.this, new Random().nextInt(65000), intent, PendingIntent.FLAG_ONE_SHOT);
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(System.currentTimeMillis());
					calendar.add(Calendar.SECOND, 10);
					// clear() resets every field, so the alarm time comes only from the picked
					// values set below, with seconds and milliseconds at zero.
					calendar.clear();

					// DatePicker months count from 0 just as Calendar months do, so they pass
					// through unchanged; picking 14:30 gives 14:30:00.000 on the chosen day in the
					// device's time zone.
					calendar.set(datePicker.getYear(),
							datePicker.getMonth(),
							datePicker.getDayOfMonth(),
							timePicker.getCurrentHour(),
							timePicker.getCurrentMinute());

					AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

					// RTC_WAKEUP reads the time as wall-clock milliseconds and wakes the device to
					// deliver the broadcast.
					alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), toReciever);

					Toast.makeText(getApplicationContext(), "Alarm set", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}

/*
 * Broadcast receiver that posts a reminder notification when an alarm fires. It also has helpers
 * that schedule and cancel daily repeating alarms aimed back at itself. Scheduled PendingIntents
 * are kept in a static list shared by every instance, and each one takes its position in that list
 * as its request code. cancelAllAlarms cancels each entry in that list, empties it, and then also
 * cancels the alarm with request code 0.
 */
package org.lorronor.shutupdevil;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class NewAlarmReciever extends BroadcastReceiver {
    int alarmTime=60;
    Notification myNotification;
    private static final int MY_NOTIFICATION_ID=1;
    NotificationManager notificationManager;
    PendingIntent sender;
    AlarmManager alarmManager;
    public static final String ONE_TIME = "onetime";

    /**
     * The list is static so alarms set through one instance can be cancelled through another; its
     * size also supplies the next request code.
     */
    public static ArrayList<PendingIntent> intentArray = new ArrayList<>();
    int nowTime;
    int togglepermission=0;
    int spareCounter=0;
    Calendar calendar=Calendar.getInstance();


    public NewAlarmReciever()
    {
        System.out.println("NewAlarmReciever created");
    }

    @Override
    public void onReceive(Context context, Intent intent) {



        Log.e("RECIEVER","WAKE UP SPAWNING");


        Intent myIntent=new Intent(context, fev.class);
        //perform a PendingIntent that will trigger when user clicks on the notification
        PendingIntent pendingIntent=PendingIntent.getActivity(context, 0, myIntent, Intent.FLAG_ACTIVITY_NEW_TASK);
        // Tapping the notification opens the fev screen, and auto-cancel removes the notification
        // on that tap.
        myNotification = new NotificationCompat.Builder(context)
                .setContentTitle("Shut Up, Devil!")
                .setContentText("Stay on the offensive. It’s time to speak your favorite Scripture’s aloud.")
                .setTicker("Shut Up, Devil!")
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.notifation_icon)
                .getNotification();
        notificationManager=(NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // With the fixed ID 1, each firing replaces the previous notification instead of adding
        // another one.
        notificationManager.notify(MY_NOTIFICATION_ID, myNotification);

    }

    public void setAlarmTimeWithDate(Date date, Context context, Activity activity) {
        // The manager is fetched once and cached on this instance for later calls.
        if (alarmManager == null) {
            alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        }

        Intent intent = new Intent(activity, NewAlarmReciever.class);
        // Each alarm of a set takes its own request code; a repeated code would replace an earlier alarm.
        PendingIntent pIntent = PendingIntent.getBroadcast(activity, intentArray.size(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The alarm fires first at the given date and then once a day after that. Example: with
        // two alarms already recorded, this one gets request code 2.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, date.getTime(), AlarmManager.INTERVAL_DAY, pIntent);
        intentArray.add(pIntent);
    }

    public void cancelAllAlarms(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (intentArray.size() > 0) {
            for (int i = 0; i < intentArray.size(); i++) {
                alarmManager.cancel(intentArray.get(i));
            }
            intentArray.clear();
        }
        Intent intent = new Intent(context, NewAlarmReciever.class);
        // This cancels the code 0 alarm even when the list is empty, because AlarmManager matches
        // by intent and request code rather than by the same object.
        PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        alarmManager.cancel(sender);
    }
}

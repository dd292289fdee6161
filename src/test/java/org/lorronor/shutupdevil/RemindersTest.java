/*
 * Tests the reminder settings screen and the alarms it schedules, read back from Robolectric's
 * AlarmManager. The quiet period's start and end and the on/off state are kept in the
 * AndroidHivePref preferences. The helpers build expected trigger times as hours counted from
 * today's midnight, so 24 is tomorrow's midnight. Other tests cover rebuilding after boot, the
 * spacing rule of setAlarmTimewithFrequency, the notification a reminder posts, the one-off alarm
 * screen and the wake-up screen.
 */
package org.lorronor.shutupdevil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.stream.IntStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RemindersTest extends AppTestBase {

    SharedPreferences settings() {
        return app.getSharedPreferences("AndroidHivePref", 0);
    }

    /** A quiet period from 03:00 to 23:30 leaves reminders at 00:00, 01:00 and 02:00 tomorrow. */
    void quietFrom3amTo1130pm(boolean remindersOn) {
        // Times are stored as 12-hour text with AM or PM, and a state of 1 means reminders are on.
        settings().edit().putString(alarm.START_TIME, "03:00 AM").putString(alarm.END_TIME, "11:30 PM")
                .putInt("state", remindersOn ? 1 : 0).commit();
    }

    /** Trigger times of the scheduled alarms to the second (the app keeps the milliseconds of now), soonest first. */
    List<Long> scheduled() {
        List<Long> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm :
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Dividing by 1000 and multiplying back drops the milliseconds, e.g. 5500 becomes
            // 5000, so the values compare equal to whole-second expectations.
            times.add(alarm.getTriggerAtMs() / 1000 * 1000);
        }
        Collections.sort(times);
        return times;
    }

    /** Times at the given hours counted from today's midnight (24 is tomorrow's midnight). */
    static List<Long> at(int... hoursFromToday) {
        List<Long> times = new ArrayList<>();
        for (int hours : hoursFromToday) {
            // The 3600000L factor makes the product a long; e.g. 25 gives today's midnight plus
            // 90000000 ms, which is 01:00 tomorrow.
            times.add(today(0).getTime() + hours * 3600000L);
        }
        return times;
    }

    /** Every hour from first to last, counted as in {@link #at}. */
    static List<Long> hourly(int first, int last) {
        // Both ends are included: hourly(32, 35) is 32, 33, 34 and 35, which is 08:00 to 11:00
        // tomorrow.
        return at(IntStream.rangeClosed(first, last).toArray());
    }

    /** Picks a time in the dialog that the row (start or end of the quiet period) opens. */
    static Dialog pick(alarm screen, int row, int hour, int minute) {
        // Clicking the start or end row opens a time dialog, and settime stores the picked time;
        // the dialog is returned so that the caller can check it closed.
        click(screen, row);
        Dialog picker = ShadowDialog.getLatestDialog();
        ((TimePicker) picker.findViewById(R.id.timePicker)).setCurrentHour(hour);
        ((TimePicker) picker.findViewById(R.id.timePicker)).setCurrentMinute(minute);
        picker.findViewById(R.id.settime).performClick();
        idle();
        return picker;
    }

    static Date today(int hour) {
        // today(0) is the local midnight that starts today in the default time zone at the time of
        // the call, so the midnight test sets its zone before using it.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTime();
    }

    static Date tomorrow(int hour) {
        return new Date(today(hour).getTime() + 86400000L);
    }

    @Test
    public void toggleSchedulesDailyRemindersOutsideTheQuietPeriodAndOffCancelsThem() {
        quietFrom3amTo1130pm(false);
        alarm screen = launch(alarm.class);

        // Turned on with a quiet period from 03:00 to 23:30 and the spinner's first choice, it
        // schedules 00:00, 01:00 and 02:00 tomorrow, each repeating daily.
        click(screen, R.id.togglereminder);
        assertEquals(at(24, 25, 26), scheduled());
        assertEquals(AlarmManager.INTERVAL_DAY,
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().getIntervalMs());

        ((Spinner) screen.findViewById(R.id.spinner1)).setSelection(1);
        idle();
        // Spinner choice 1 gives a two-hour spacing, so only 00:00 and 02:00 fit before 03:00.
        assertEquals(at(24, 26), scheduled());

        click(screen, R.id.togglereminder);
        assertTrue(scheduled().isEmpty());
        // Turning reminders off cancels every alarm and stores state 0.
        assertEquals(0, settings().getInt("state", -1));

        // Turned on after a relaunch, it takes the interval that the spinner shows.
        click(launch(alarm.class), R.id.togglereminder);
        assertEquals(at(24, 26), scheduled());
    }

    @Test
    public void pickedTimesAndChoicesAreSavedAndShownAgain() {
        alarm screen = launch(alarm.class);
        click(screen, R.id.togglereminder);
        Dialog picker = pick(screen, R.id.startalarm, 22, 15);
        ((Spinner) screen.findViewById(R.id.spinner1)).setSelection(2);
        idle();

        // 22:15 shows as 10:15 PM. On a fresh launch the end time is still the 07:00 AM default,
        // and the spinner choice, the on state and the visible alarm view all come back.
        assertEquals("10:15 PM", text(screen, R.id.startTimeText));
        assertFalse(picker.isShowing());

        alarm again = launch(alarm.class);
        assertEquals("10:15 PM", text(again, R.id.startTimeText));
        assertEquals("07:00 AM", text(again, R.id.endTimeText));
        assertEquals(2, ((Spinner) again.findViewById(R.id.spinner1)).getSelectedItemPosition());
        assertTrue(((ToggleButton) again.findViewById(R.id.togglereminder)).isChecked());
        assertTrue(visible(again, R.id.alarmview));
    }

    @Test
    public void midnightAndPassedTimesAreReadAsTheClockShowsThem() {
        // The default zone is global to the JVM, so it is saved here and set back in finally.
        TimeZone zone = TimeZone.getDefault();
        // A time zone in which it is now 22:10.
        long minutes = Math.floorMod(22 * 60 + 10 - System.currentTimeMillis() / 60000 % 1440, 1440);
        // Minutes since UTC midnight are now/60000 % 1440, and floorMod wraps the difference to
        // 22:10 (1330 minutes) into 0..1439. E.g. at 10:00 UTC, 1330 - 600 = 730, which is over
        // 720 and so becomes -710: a zone 11 h 50 min behind UTC, where it is 22:10.
        TimeZone.setDefault(new SimpleTimeZone((int) (minutes > 720 ? minutes - 1440 : minutes) * 60000, "22:10"));
        try {
            settings().edit().putString(alarm.START_TIME, "12:30 AM").commit();
            alarm screen = launch(alarm.class);
            click(screen, R.id.togglereminder);
            // A quiet period from 00:30 to 07:00 leaves 23:00 and 00:00 of what is left of today.
            assertEquals(at(23, 24), scheduled());

            // Times already past today are read as tomorrow's, the other end of the quiet period with them.
            pick(screen, R.id.startalarm, 0, 30);
            assertEquals("12:30 AM", text(screen, R.id.startTimeText));
            // Quiet from 00:30 to 07:00 tomorrow leaves hourly times from 08:00 tomorrow (32)
            // through the midnight after it (48).
            assertEquals(hourly(32, 48), scheduled());

            pick(screen, R.id.startalarm, 21, 30);
            // 21:30 has also passed at 22:10, so the quiet period starts at 21:30 tomorrow and the
            // last reminder is 21:00 tomorrow (45).
            assertEquals(hourly(32, 45), scheduled());

            pick(screen, R.id.stopalarm, 0, 0);
            assertEquals("12:00 AM", text(screen, R.id.endTimeText));
            // An end of 00:00, shown as 12:00 AM, moves the first reminder to 01:00 tomorrow (25),
            // with the last still at 21:00 (45).
            assertEquals(hourly(25, 45), scheduled());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void bootRebuildsTheRemindersOnlyWhenTheyAreOn() {
        quietFrom3amTo1130pm(false);
        // Boot starts the reminder screen with the bootTime extra, and that screen finishes at
        // once; alarms are rebuilt only when the stored state is 1.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        Intent boot = nextStarted();
        assertEquals(alarm.class.getName(), boot.getComponent().getClassName());
        assertTrue(launch(alarm.class, boot).isFinishing());
        assertTrue(scheduled().isEmpty());

        quietFrom3amTo1130pm(true);
        assertTrue(launch(alarm.class, boot).isFinishing());
        assertEquals(at(24, 25, 26), scheduled());
    }

    @Test
    public void quietPeriodRuleSpacesRemindersBetweenItsEndAndItsNextStart() {
        alarm screen = launch(alarm.class);

        // The arguments are the quiet start, the quiet end and the spacing in hours. Quiet from
        // 21:00 to 07:00 with 4 hours gives 08:00, 12:00, 16:00 and 20:00 tomorrow, and the next
        // step, 24:00, would fall after the 21:00 start.
        screen.setAlarmTimewithFrequency(tomorrow(21), tomorrow(7), 4);
        assertEquals(at(32, 36, 40, 44), scheduled());

        screen.setAlarmTimewithFrequency(tomorrow(9), tomorrow(17), 6);
        // Quiet from 09:00 to 17:00 with 6 hours gives 18:00 tomorrow (42), then 00:00 and 06:00
        // the day after (48, 54); 12:00 would fall after the 09:00 start.
        assertEquals(at(42, 48, 54), scheduled());
    }

    @Test
    public void reminderBroadcastPostsANotificationThatOpensFavourites() {
        // An explicit broadcast to NewAlarmReciever posts exactly one notification, and tapping it
        // opens fev.
        app.sendBroadcast(new Intent(app, NewAlarmReciever.class));
        idle();

        List<Notification> posted =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(fev.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void oneOffAlarmNeedsAFavouriteAndIsSetAtThePickedTime() {
        NewAlarmActivity none = launch(NewAlarmActivity.class);
        // With no favourite stored, the one-off alarm screen shows a dialog and schedules nothing.
        click(none, R.id.setTaskBtn);
        assertEquals("No Favorite set for alarm.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(scheduled().isEmpty());

        loadFeed();
        datahelper.getInstance(app).updateFavouriteForIDandCategory(55, "2", true);
        NewAlarmActivity screen = launch(NewAlarmActivity.class);
        Calendar pick = Calendar.getInstance();
        pick.setTime(tomorrow(8));
        ((DatePicker) screen.findViewById(R.id.datePicker))
                .updateDate(pick.get(Calendar.YEAR), pick.get(Calendar.MONTH), pick.get(Calendar.DAY_OF_MONTH));
        ((TimePicker) screen.findViewById(R.id.timePicker)).setCurrentHour(8);
        ((TimePicker) screen.findViewById(R.id.timePicker)).setCurrentMinute(30);
        click(screen, R.id.setTaskBtn);

        assertEquals("Alarm set", ShadowToast.getTextOfLatestToast());
        // A single alarm is set at the picked date and time, 08:30 tomorrow, and a toast confirms
        // it.
        assertEquals(Arrays.asList(tomorrow(8).getTime() + 30 * 60000L), scheduled());
    }

    @Test
    public void wakeUpPostsTheReminderAndCloses() {
        // The wake-up screen posts notification id 0, which opens fev, and finishes during the
        // same launch.
        WakeUpActivity screen = launch(WakeUpActivity.class);

        assertTrue(screen.isFinishing());
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0);
        assertEquals(fev.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}

package org.lorronor.shutupdevil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * At boot, opens the reminder screen with a "bootTime" extra, so that it rebuilds the alarms from
 * the saved settings and closes.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent in = new Intent(context, alarm.class);
        in.putExtra("bootTime", String.valueOf(System.currentTimeMillis()));
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(in);
    }
}

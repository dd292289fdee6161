package org.lorronor.shutupdevil;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for the app store's in-app billing service, which can't be had here: while it runs it
 * is known to BillingHelper, which stops it.
 */
public class BillingService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
        BillingHelper.service = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

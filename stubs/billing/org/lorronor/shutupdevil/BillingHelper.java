package org.lorronor.shutupdevil;

import android.content.Context;
import android.os.Handler;

/**
 * Stand-in for the app store's in-app billing, which can't be had here. It lets the donate screen
 * run: billing counts as supported, and every purchase request answers unpaid to the registered
 * handler. Only a test's own call may set billingSupported otherwise.
 */
public class BillingHelper {

    static boolean billingSupported = true;
    static BillingService service;
    private static Handler completedHandler;
    public static Transaction latestPurchase;

    /** The outcome of one purchase request. */
    public static class Transaction {
        public final String productId;
        public final String purchaseState;

        Transaction(String productId, String purchaseState) {
            this.productId = productId;
            this.purchaseState = purchaseState;
        }

        public boolean isPurchased() {
            return "PURCHASED".equals(purchaseState);
        }
    }

    public static void setCompletedHandler(Handler handler) {
        completedHandler = handler;
    }

    public static boolean isBillingSupported() {
        return billingSupported;
    }

    /** Answers unpaid: the handler gets a latestPurchase for itemId that is not purchased. */
    public static void requestPurchase(Context context, String itemId) {
        latestPurchase = new Transaction(itemId, "CANCELED");
        if (completedHandler != null) {
            completedHandler.sendEmptyMessage(0);
        }
    }

    public static void stopService() {
        if (service != null) {
            service.stopSelf();
            service = null;
        }
    }
}

package com.store;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the store's billing service, which can't be had here. It answers unpaid; only a
 * test's own call to setPaid makes it answer paid.
 */
public class Billing {
    public interface Listener {
        void onResult(boolean paid);
    }

    private static boolean paid;

    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void pay(Activity activity, float price, String productName, final Listener listener) {
        Log.i("Billing", "pay " + price + " for " + productName + ": " + (paid ? "paid" : "unpaid"));
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(paid));
    }
}

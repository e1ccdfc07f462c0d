/*
 * Sets up an in-app billing connection from keys stored in Prefs, and later records the
 * subscription state as the "vip" preference. Build must run before Load. It fills the static key
 * fields and shows a toast when the billing service is unavailable but carries on. It creates and
 * initializes the shared static BillingProcessor only when a license key is stored.
 */
package com.facebook.ads.a;

import android.content.Context;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class BuyPro {
    public static String SUBSCRIPTION_ID = "", LICENSE_KEY = "", MERCHANT_ID = "";
    public static BillingProcessor bp;

    public static void Build(Context context) {
        SUBSCRIPTION_ID = new Prefs(context).getString("sub_key", "");
        LICENSE_KEY = new Prefs(context).getString("key_chanel", "");
        MERCHANT_ID = new Prefs(context).getString("key_chanel", "");

        boolean isAvailable = BillingProcessor.isIabServiceAvailable(context);
        if (!isAvailable) {
            Toast.makeText(context, "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16", Toast.LENGTH_SHORT).show();
        }

        // A key of length 0 or 1 skips creating bp, which then stays as it was, null if never
        // built.
        if (LICENSE_KEY.length() > 1) {
            // The handler callbacks are empty, so purchases and errors are seen only through Load.
            bp = new BillingProcessor(context, LICENSE_KEY, new BillingProcessor.IBillingHandler() {

                @Override
                public void onProductPurchased(String productId, TransactionDetails transactionDetails) {
                }

                @Override
                public void onPurchaseHistoryRestored() {
                }

                @Override
                public void onBillingError(int errorCode, Throwable error) {

                }

                @Override
                public void onBillingInitialized() {
                }
            });
            bp.initialize();
        }
    }

    /**
     * Sets "vip" from bp.isSubscribed(SUBSCRIPTION_ID). If bp was never built, the exception is swallowed and
     * "vip" keeps its old value.
     */
    public static void Load(Context context) {
        try {
            bp.loadOwnedPurchasesFromGoogle();
            if (bp.isSubscribed(SUBSCRIPTION_ID)) {
                new Prefs(context).setBoolean("vip", true);
            } else {
                new Prefs(context).setBoolean("vip", false);
            }
        } catch (Exception e) {
        }
    }
}

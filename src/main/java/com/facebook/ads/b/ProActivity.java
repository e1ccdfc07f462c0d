/*
 * Offers a subscription upgrade through the BillingProcessor library and records the result in the
 * "vip" preference. onCreate reads the subscription id and license key from Prefs into static
 * fields, and creates and initializes the processor only when the key is longer than one
 * character. The upgrade button starts a subscription purchase for subKey. The billing callbacks,
 * onActivityResult and onResume each apply the same check: if subscribed, store "vip" as true and
 * finish; otherwise store "vip" as false.
 */
package com.facebook.ads.b;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.facebook.ads.a.Prefs;
import com.lion.flix.R;

public class ProActivity extends Activity implements BillingProcessor.IBillingHandler {
    /**
     * Static, so the value is shared by every instance; it is reloaded from Prefs in onCreate and
     * again in onResume.
     */
    static String subKey = "";
    private static String channelKey = "";
    private static String channelKeyCopy = "";
    /**
     * Stays null when the stored key is one character or shorter.
     */
    BillingProcessor billing;
    private Button upgradeButton;
    private Button cancelButton;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is passed to super, and the subscription is rechecked, only when the
        // processor reports that the result was not a billing result.
        if (!this.billing.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
            if (this.billing.isSubscribed(ProActivity.subKey)) {
                new Prefs(this.getApplicationContext()).setBoolean("vip", true);
                this.finish();
            } else {
                new Prefs(this.getApplicationContext()).setBoolean("vip", false);
            }
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // The error itself is not shown; the stored "vip" flag is simply brought in line with the
        // current subscription state.
        if (this.billing.isSubscribed(ProActivity.subKey)) {
            new Prefs(this.getApplicationContext()).setBoolean("vip", true);
            this.finish();
        } else {
            new Prefs(this.getApplicationContext()).setBoolean("vip", false);
        }
    }

    @Override
    public void onBillingInitialized() {
        if (this.billing.isSubscribed(ProActivity.subKey)) {
            new Prefs(this.getApplicationContext()).setBoolean("vip", true);
            this.finish();
        } else {
            new Prefs(this.getApplicationContext()).setBoolean("vip", false);
        }
    }


    /**
     * initialize state for layout
     */
    @Override
    protected void onCreate(Bundle b) {
        super.onCreate(b);
        this.setContentView(R.layout.activity_pro);
        this.upgradeButton = this.findViewById(R.id.btnUpgrade);
        this.upgradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Starts the subscription purchase, not a one-time product. Failures are
                    // swallowed, so a tap may do nothing visible.
                    ProActivity.this.billing.subscribe(ProActivity.this, ProActivity.subKey);
                } catch (Exception e) {
                }
            }
        });
        this.cancelButton = this.findViewById(R.id.btnCancel);
        this.cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ProActivity.this.finish();
            }
        });
        ProActivity.subKey = new Prefs(this.getApplicationContext()).getString("sub_key", "");
        ProActivity.channelKey = new Prefs(this.getApplicationContext()).getString("key_chanel", "");
        ProActivity.channelKeyCopy = new Prefs(this.getApplicationContext()).getString("key_chanel", "");
        // Only a notice is shown; the code still goes on to create the processor when a key is
        // present.
        if (!BillingProcessor.isIabServiceAvailable(this.getApplicationContext())) {
            Toast.makeText(this.getApplicationContext(), "In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16", Toast.LENGTH_SHORT).show();
        }

        // A stored key of one character or shorter leaves billing null, so the purchase button's
        // catch and onResume's catch absorb the resulting exceptions.
        if (channelKey.length() > 1) {
            // The handler passed here has empty methods, so the processor reports its events to it
            // rather than to this activity's own IBillingHandler methods.
            this.billing = new BillingProcessor(this.getApplicationContext(), ProActivity.channelKey, new BillingProcessor.IBillingHandler() {
                @Override
                public void onBillingError(int errorCode, Throwable error) {
                }

                @Override
                public void onBillingInitialized() {
                }

                @Override
                public void onProductPurchased(String productId, TransactionDetails purchaseInfo) {
                }

                @Override
                public void onPurchaseHistoryRestored() {
                }
            });
            // The processor is used for subscribe and isSubscribed only after this call.
            this.billing.initialize();
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails purchaseInfo) {
        if (this.billing.isSubscribed(ProActivity.subKey)) {
            new Prefs(this.getApplicationContext()).setBoolean("vip", true);
            this.finish();
        } else {
            new Prefs(this.getApplicationContext()).setBoolean("vip", false);
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        if (this.billing.isSubscribed(ProActivity.subKey)) {
            new Prefs(this.getApplicationContext()).setBoolean("vip", true);
            this.finish();
        } else {
            new Prefs(this.getApplicationContext()).setBoolean("vip", false);
        }
    }

    /**
     * called when activity is brought to front
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each resume so that preference changes made while the screen was in the
        // background take effect.
        ProActivity.subKey = new Prefs(this.getApplicationContext()).getString("sub_key", "");
        ProActivity.channelKey = new Prefs(this.getApplicationContext()).getString("key_chanel", "");
        ProActivity.channelKeyCopy = new Prefs(this.getApplicationContext()).getString("key_chanel", "");

        try {
            // The check is skipped until the processor finishes initializing; a null processor
            // throws here and is silently caught.
            if (this.billing.isInitialized()) {
                if (this.billing.isSubscribed(ProActivity.subKey)) {
                    new Prefs(this.getApplicationContext()).setBoolean("vip", true);
                    this.finish();
                } else {
                    new Prefs(this.getApplicationContext()).setBoolean("vip", false);
                }
            }
        } catch (Exception e) {
        }
    }
}

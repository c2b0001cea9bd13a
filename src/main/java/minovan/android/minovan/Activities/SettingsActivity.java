/*
 * Builds the settings screen from R.xml.settings, adds a toolbar on top, and wires four
 * preferences: notifications, purchase restore, backup and account. Purchases already stored
 * locally are loaded once in onCreate by blocking on LoadPurchasesTask. The restore handler
 * compares the store's purchases against that list and restores only the ones that are not in it.
 * The authenticated flag in the stickerstudio preferences decides whether backup and account send
 * the user to AuthenticateActivity or act directly. A Google sign-in client is built so that
 * logout can sign out of it.
 */
package minovan.android.minovan.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.List;

import minovan.android.minovan.R;
import app.stickers2.DriveBackup;
import minovan.android.minovan.tasks.LoadPurchasesTask;
import minovan.android.minovan.tasks.PurchaseRestoreTask;
import minovan.android.minovan.models.PurchaseItem;

public class SettingsActivity extends PreferenceActivity implements PurchasesUpdatedListener {
    /**
     * Purchases already known locally. onCreate replaces it with LoadPurchasesTask's result, and
     * it stays empty if loading fails. Restore skips any store purchase equal to one of these.
     */
    private List<PurchaseItem> knownPurchases = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.settings);

        DriveBackup authHelper = new DriveBackup(this);
        // Requests the Drive app-data scope, profile and email, plus an ID token for DriveBackup's
        // client ID. In this class the resulting client is used only for signOut.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                .requestIdToken(authHelper.getClientId())
                .requestProfile()
                .requestEmail()
                .build();
        final GoogleSignInClient signInClient = GoogleSignIn.getClient(this, signInOptions);

        // One editor is shared by the notification and logout handlers, and each change is
        // committed with apply.
        final SharedPreferences prefs = getSharedPreferences("stickerstudio", MODE_PRIVATE);
        final SharedPreferences.Editor editor = prefs.edit();

        // This activity serves as the purchase-update listener that setListener takes. The
        // connection starts only when restore is clicked.
        final BillingClient billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();

        // The callback is empty because the result is read synchronously below.
        LoadPurchasesTask loadPurchasesTask = new LoadPurchasesTask(this, new LoadPurchasesTask.LoadPurchasesCallback() {
            @Override
            public void onPurchasesLoaded(List<PurchaseItem> purchases) {

            }
        });

        try {
            String[] args = {};
            // get() blocks the UI thread until the task finishes. Any failure is logged and
            // knownPurchases keeps its empty list.
            knownPurchases = loadPurchasesTask.execute(args).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        getListView().setDivider(null);

        // The preference list sits three parents below a LinearLayout. Inserting the toolbar at
        // index 0 of that layout places it above the list.
        LinearLayout root = (LinearLayout) findViewById(android.R.id.list).getParent().getParent().getParent();
        Toolbar toolbar = (Toolbar) LayoutInflater.from(this).inflate(R.layout.toolbar, root, false);
        toolbar.setTitle(getResources().getString(R.string.settings));
        root.addView(toolbar, 0);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final CheckBoxPreference notifications = (CheckBoxPreference) findPreference("notifications");
        notifications.setChecked(prefs.getBoolean("notifications", true));
        notifications.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Returning true lets the checkbox keep its new state. The value is also mirrored
                // into the stickerstudio preferences, which is where onCreate reads it from.
                if ((boolean) newValue) {
                    editor.putBoolean("notifications", true);
                } else {
                    editor.putBoolean("notifications", false);
                }

                editor.apply();

                return true;
            }
        });

        Preference restore = findPreference("restore");
        restore.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Each click opens a billing connection. Only an OK setup goes on to query
                // purchases; any other response, or a later disconnect, shows the generic error
                // toast.
                billingClient.startConnection(new BillingClientStateListener() {
                    @Override
                    public void onBillingSetupFinished(BillingResult billingResult) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            QueryPurchasesParams purchasesParams =
                                    QueryPurchasesParams.newBuilder()
                                            .setProductType(BillingClient.ProductType.INAPP)
                                            .build();
                            // In-app purchases are queried first and subscriptions inside that
                            // callback, so both lists exist when they are merged.
                            billingClient.queryPurchasesAsync(purchasesParams, new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                                    QueryPurchasesParams purchasesParams =
                                            QueryPurchasesParams.newBuilder()
                                                    .setProductType(BillingClient.ProductType.SUBS)
                                                    .build();
                                    billingClient.queryPurchasesAsync(purchasesParams, new PurchasesResponseListener() {
                                        @Override
                                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases2) {
                                            List<Purchase> allPurchases = new ArrayList<>();
                                            allPurchases.addAll(purchases);
                                            allPurchases.addAll(purchases2);

                                            for (int i = 0; i < allPurchases.size(); i++) {
                                                Purchase purchase = allPurchases.get(i);

                                                PurchaseItem item = new PurchaseItem();
                                                // Only the first product ID of each purchase is
                                                // kept, together with its token, to build the item
                                                // compared against knownPurchases.
                                                item.setProductId(purchase.getProducts().get(0));
                                                item.setPurchaseToken(purchase.getPurchaseToken());

                                                // Matching uses PurchaseItem's equality, so a
                                                // purchase is restored only when no known item
                                                // equals it.
                                                if (!knownPurchases.contains(item)) {
                                                    final int index = i;
                                                    new PurchaseRestoreTask(SettingsActivity.this, new PurchaseRestoreTask.RestoreCallback() {
                                                        @Override
                                                        public void onRestored() {
                                                            // Completion is tied to position in the merged list:
                                                            // only the restore of the last purchase shows the
                                                            // toast and restarts MainActivity. Example: with
                                                            // purchases at 0, 1 and 2, only index 2's onRestored
                                                            // does this, whenever it finishes.
                                                            if (index == allPurchases.size() - 1) {
                                                                Toast.makeText(SettingsActivity.this, getResources().getString(R.string.restore_purchases), Toast.LENGTH_LONG).show();

                                                                startActivity(new Intent(SettingsActivity.this, MainActivity.class));
                                                                finish();
                                                            }
                                                        }
                                                    }).execute(item);
                                                }
                                            }
                                        }
                                    });
                                }
                            });
                        } else {
                            Toast.makeText(SettingsActivity.this, getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onBillingServiceDisconnected() {
                        Toast.makeText(SettingsActivity.this, getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                    }
                });

                return true;
            }
        });

        Preference backup = findPreference("backup");
        backup.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Signed-in users go straight to backup settings with this activity's extras
                // forwarded. Everyone else opens AuthenticateActivity with request code 1.
                if (prefs.getBoolean("authenticated", false)) {
                    startActivity(new Intent(SettingsActivity.this, BackupSettingsActivity.class).putExtras(getIntent().getExtras()));
                } else {
                    startActivityForResult(new Intent(SettingsActivity.this, AuthenticateActivity.class), 1);
                    overridePendingTransition(R.anim.activity_slideup, R.anim.activity_slidedown);
                }

                return true;
            }
        });

        final Preference account = findPreference("account");

        // The account item's title and action are chosen once here from the flag. Logout swaps
        // them in place without recreating the screen.
        if (prefs.getBoolean("authenticated", false)) {
            account.setTitle(getResources().getString(R.string.logout));
            account.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    // Logout signs out of Google and removes the stored tokens, keys and profile
                    // fields. It also sets the authenticated flag to false, so the backup handler
                    // treats the user as signed out.
                    signInClient.signOut();

                    editor.putBoolean("authenticated", false);
                    editor.remove("profile_picture");
                    editor.remove("email_address");
                    editor.remove("refresh_token");
                    editor.remove("access_token");
                    editor.remove("accountId");
                    editor.remove("full_name");
                    editor.remove("userId");
                    editor.remove("apiKey");
                    editor.apply();

                    account.setTitle(getResources().getString(R.string.login));
                    // After logout the item becomes the same login action used when the screen
                    // opens signed out.
                    account.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                        @Override
                        public boolean onPreferenceClick(Preference preference) {
                            startActivityForResult(new Intent(SettingsActivity.this, AuthenticateActivity.class), 1);
                            overridePendingTransition(R.anim.activity_slideup, R.anim.activity_slidedown);

                            return true;
                        }
                    });

                    return true;
                }
            });
        } else {
            account.setTitle(getResources().getString(R.string.login));
            account.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    startActivityForResult(new Intent(SettingsActivity.this, AuthenticateActivity.class), 1);
                    overridePendingTransition(R.anim.activity_slideup, R.anim.activity_slidedown);

                    return true;
                }
            });
        }
    }

    /**
     * Required by PurchasesUpdatedListener. Purchase updates are not handled on this screen.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {}
}

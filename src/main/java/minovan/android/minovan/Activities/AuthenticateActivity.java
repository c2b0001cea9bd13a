/*
 * Signs the user in with Google, then sends the account id and id token to the backend and saves
 * the returned key and profile in the shared prefs. It has no layout of its own: onCreate either
 * goes straight to authenticate or starts the sign-in screen. Every path ends either in a finish
 * with RESULT_OK or in fail.
 */
package minovan.android.minovan.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.json.JSONObject;

import app.stickers2.StickerApi;
import minovan.android.minovan.R;

/**
 * Logs in: Google sign-in (an account already signed in is taken as it is), then the backend's
 * authenticate call, whose answer fills the account keys of the prefs. Ends with RESULT_OK on
 * success, RESULT_CANCELED otherwise.
 */
public class AuthenticateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account != null) {
            authenticate(account);
        } else {
            // Request code 20 is the code onActivityResult checks for to pick up the sign-in
            // result.
            startActivityForResult(signInClient.getSignInIntent(), 20);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20) {
            try {
                // getResult throws when sign-in failed or was cancelled, so those cases reach fail
                // through the catch.
                authenticate(GoogleSignIn.getSignedInAccountFromIntent(data).getResult(Exception.class));
            } catch (Exception e) {
                Log.e("AuthenticateActivity", "sign-in failed", e);
                fail();
            }
        }
    }

    private void authenticate(final GoogleSignInAccount account) {
        try {
            // The two trailing nulls are passed as they stand. Results come back through the
            // callback, while an exception thrown by the call itself is caught below.
            apiClient.authenticate(account.getId(), account.getIdToken(), null, null, new StickerApi.StringCallback() {
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject response = new JSONObject(data);
                        // A missing user object, api_key or user id throws and ends in fail, while
                        // missing name, email or picture fields are stored as empty strings.
                        JSONObject user = response.getJSONObject("user");
                        prefsEditor.putBoolean("authenticated", true);
                        prefsEditor.putString("apiKey", response.getString("api_key"));
                        prefsEditor.putLong("userId", user.getLong("id"));
                        prefsEditor.putString("accountId", account.getId());
                        prefsEditor.putString("full_name", user.optString("name"));
                        prefsEditor.putString("email_address", user.optString("email"));
                        prefsEditor.putString("profile_picture", user.optString("profile_picture"));
                        prefsEditor.apply();
                        setResult(RESULT_OK);
                        finish();
                    } catch (Exception e) {
                        Log.e("AuthenticateActivity", "unexpected answer", e);
                        fail();
                    }
                }

                @Override
                public void onError(String message) {
                    Log.e("AuthenticateActivity", "authenticate: " + message);
                    fail();
                }
            });
        } catch (Exception e) {
            Log.e("AuthenticateActivity", "authenticate failed", e);
            fail();
        }
    }

    /**
     * Shows the generic error toast and finishes with RESULT_CANCELED, so the caller can tell
     * failure from success.
     */
    private void fail() {
        Toast.makeText(this, getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}

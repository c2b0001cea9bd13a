/*
 * Tests the settings screen under Robolectric by building SettingsActivity through settings() and
 * firing a preference's listener directly. Each test then checks the shared "stickerstudio"
 * preferences, the activity the screen starts, or the purchases table. The sign-in tests follow
 * the hand-off from settings to AuthenticateActivity and on to Google's sign-in screen. The last
 * test points the application's baseUrl at a local BackendServer and stores a Google account with
 * TestSupport.signIn, so AuthenticateActivity completes a real round trip. It stops the server in
 * a finally block.
 */
package minovan.android.minovan.Activities;

import static minovan.android.minovan.TestSupport.background;
import static minovan.android.minovan.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import minovan.android.minovan.MyApplication;
import minovan.android.minovan.TestSupport;
import stubs.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Read once per test instance, so every test sees the application Robolectric created for it;
     * the cast fails unless that application is a MyApplication.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
    /**
     * Mode 0 is a private file; TestSupport.login writes the same "stickerstudio" file, so values
     * set here and by the app meet.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("stickerstudio", 0);

    /**
     * setup() carries the activity through create, start and resume, so its preferences and
     * listeners exist when the test looks them up.
     */
    private SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class).putExtra("page", 0)).setup().get();
    }

    /**
     * Calls the listener directly rather than tapping a list row; a preference with no click
     * listener makes this throw NullPointerException.
     */
    private static void click(Preference preference) {
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    @Test
    public void notificationsToggleIsKept() {
        CheckBoxPreference notifications = (CheckBoxPreference) settings().findPreference("notifications");
        // Nothing has written the key yet, so this checks the screen's default state.
        assertTrue(notifications.isChecked());
        // Calling the change listener directly skips CheckBoxPreference's own setChecked, so the
        // false read back below must have been written by the listener itself.
        notifications.getOnPreferenceChangeListener().onPreferenceChange(notifications, false);
        assertFalse(prefs.getBoolean("notifications", true));
    }

    @Test
    public void restoreWithNoPurchasesRestoresNothing() throws Exception {
        SettingsActivity activity = settings();
        click(activity.findPreference("restore"));
        // a task queued behind any restore that the click started: once it is done, so are they
        AsyncTask<Void, Void, Void> behind = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... nothing) {
                return null;
            }
        }.execute();
        // waitFor also idles the main looper, which lets each finished task's onPostExecute run
        // before the assertions.
        waitFor(() -> behind.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(activity.isFinishing());
        // A restore with nothing to restore neither closes the screen nor opens another one.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The query runs on the helper's worker thread; try-with-resources closes the cursor even
        // when the count assertion fails.
        try (Cursor purchases = background(() -> app.database.query("SELECT * FROM purchases", null))) {
            assertEquals(0, purchases.getCount());
        }
    }

    @Test
    public void logoutClearsTheAccount() {
        // commit() writes synchronously, and it happens before settings(), so the screen is built
        // in its signed-in state with the "Log out" title.
        prefs.edit().putBoolean("authenticated", true).putString("apiKey", "k").putLong("userId", 5).putString("full_name", "Ann").commit();
        SettingsActivity activity = settings();
        Preference account = activity.findPreference("account");
        assertEquals("Log out", account.getTitle().toString());
        click(account);
        assertFalse(prefs.getBoolean("authenticated", true));
        assertNull(prefs.getString("apiKey", null));
        // contains() is used because getLong needs a default and could not tell a removed key from
        // a stored value.
        assertFalse(prefs.contains("userId"));
        assertNull(prefs.getString("full_name", null));
        // The same Preference object is checked again, so the title must be changed in place by
        // the click.
        assertEquals("Log in", account.getTitle().toString());
    }

    @Test
    public void logInWhileSignedOutOpensTheSignInScreen() {
        // The test application resets sign-in for each test, so here the account preference starts
        // signed out.
        SettingsActivity activity = settings();
        click(activity.findPreference("account"));
        Intent authenticate = shadowOf(activity).getNextStartedActivity();
        // Builds the sign-in step from the exact intent the settings screen started.
        AuthenticateActivity login = Robolectric.buildActivity(AuthenticateActivity.class, authenticate).setup().get();
        Intent signIn = shadowOf(login).getNextStartedActivity();
        // The sign-in intent is resolved through the package manager, so the check holds whether
        // the intent names its component or not.
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                app.getPackageManager().resolveActivity(signIn, 0).activityInfo.name);
    }

    @Test
    public void logInStoresTheBackendsAnswer() throws Exception {
        BackendServer server = new BackendServer();
        try {
            // The application uses baseUrl for its backend calls, so it must be set before
            // AuthenticateActivity is created.
            app.baseUrl = server.root();
            TestSupport.signIn(app);
            AuthenticateActivity activity = Robolectric.buildActivity(AuthenticateActivity.class).setup().get();
            waitFor(activity::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertTrue(prefs.getBoolean("authenticated", false));
            // The API key the app stored is the server's key for the user it created or found; an
            // unknown key gives null and the next line throws.
            BackendServer.User user = server.users.get(prefs.getString("apiKey", ""));
            assertEquals(user.id, prefs.getLong("userId", -1));
            // "g-1" is the account id that TestSupport.signIn stored.
            assertEquals("g-1", prefs.getString("accountId", null));
            assertEquals(user.email, prefs.getString("email_address", null));

            // the same account logs in again as the same user, with its groups
            BackendServer.Group group = server.addGroup(user.id, "Club");
            // Clearing the preferences makes the second login depend on the backend again, rather
            // than on anything cached locally.
            prefs.edit().clear().commit();
            AuthenticateActivity again = Robolectric.buildActivity(AuthenticateActivity.class).setup().get();
            waitFor(again::isFinishing);
            assertEquals(user.id, prefs.getLong("userId", -1));
            // The group's members map is keyed by user id, so this checks the new key belongs to
            // the same user, with that user still an admin.
            assertEquals("admin", group.members.get(server.users.get(prefs.getString("apiKey", "")).id));
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running.
            server.stop();
        }
    }
}

/*
 * Runs a Drive backup or restore through editorHelper on a background thread when the matching
 * button is tapped, then reports success or failure on the main thread.
 */
package minovan.android.minovan.Activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import minovan.android.minovan.R;

/**
 * Backs the packs up to Drive, or restores them from it, off the main thread; a toast tells the
 * result.
 */
public class BackupSettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_settings);
        findViewById(R.id.backup).setOnClickListener(v -> new DriveTask(true).execute());
        findViewById(R.id.restore).setOnClickListener(v -> new DriveTask(false).execute());
    }

    /**
     * One task is made per tap. The flag picks both the operation and the success message, so
     * backup and restore share the same result handling.
     */
    private class DriveTask extends AsyncTask<Void, Void, Boolean> {
        private final boolean backup;

        DriveTask(boolean backup) {
            this.backup = backup;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            return backup ? editorHelper.backup() : editorHelper.restore();
        }

        @Override
        protected void onPostExecute(Boolean done) {
            // A false result shows the shared error message, whichever operation ran.
            int message = done ? (backup ? R.string.backup_done : R.string.restore_done) : R.string.error_message;
            Toast.makeText(BackupSettingsActivity.this, message, Toast.LENGTH_SHORT).show();
        }
    }
}

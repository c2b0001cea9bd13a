/*
 * Base activity that sets up shared services for the app's pack screens and runs the flows for
 * picking media. onCreate copies pack and group details from the launching intent into public
 * fields and opens the preferences. It installs a crash handler, works out the time since install,
 * and builds analytics, API, database, backup and Google sign-in clients. About 100 ms later it
 * refreshes two content providers and starts SoLoader. A granted permission reopens the matching
 * picker, and each picker has its own request code. onActivityResult records when the pro popup
 * was last checked and passes every result on to the activity delegate.
 */
package minovan.android.minovan.Activities;

import tasks.ContentSyncTask;

import models.Sticker;

import app.stickers2.DriveBackup;
import app.stickers2.PackDatabaseHelper;
import app.stickers2.PremiumSetup;
import app.stickers2.StickerApi;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.facebook.ads.AdSettings;
import com.facebook.soloader.SoLoader;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import minovan.android.minovan.R;
import permissions.PermissionUtils;
import delegates.ActivityDelegate;
import delegates.AppInitializer;

public class BaseActivity extends AppCompatActivity {
   public FirebaseAnalytics analytics;
   public StickerApi apiClient;
   public PackDatabaseHelper dataHelper;
   public DriveBackup editorHelper;
   /**
    * packId and groupId are -1 when the intent carries no such extra.
    */
   public long packId;
   public long groupId;
   public String packIdentifier;
   /**
    * Filled from the same "name" extra as packName.
    */
   public String groupName;
   /**
    * Set by openCameraPicker to the MediaStore row the camera app is told to write the photo into.
    */
   public Uri photoUri;
   public String trayImageName;
   public String sku;
   public String creatorName;
   public int animatedFlag;
   public String packName;
   public int publishedWhatsappCount;
   public int publishedGboardCount;
   public int downloadCount;
   public int sharedCount;
   /**
    * With the other install fields, holds the time since first install split into days, hours,
    * minutes and seconds. All stay 0 if the package lookup fails.
    */
   public long installDays;
   public long installHours;
   public long installMinutes;
   public long installSeconds;
   public Uri waContentUri;
   public Uri gbContentUri;
   public List<Sticker> stickerItems;
   public SharedPreferences prefs;
   /**
    * One editor is reused for every write, and each change is saved with apply.
    */
   public SharedPreferences.Editor prefsEditor;
   public String apiBaseUrl = "https://packs-server.example/api/v1/";
   public GoogleSignInClient signInClient;
   /**
    * Receives every activity result after the local handling in onActivityResult.
    */
   private ActivityDelegate activityDelegate;

   public boolean isPro() {
      return PremiumSetup.canShowRating();
   }

   /**
    * Both loading-dialog helpers end in createMessageDialog with a fixed loading text. The dialog
    * comes back unshown, so the caller decides when to show and dismiss it.
    */
   public Dialog createLoadingDialog(boolean cancelable) {
      return this.createDefaultLoadingDialog(cancelable);
   }

   public Dialog createDefaultLoadingDialog(boolean cancelable) {
      return this.createMessageDialog(cancelable, "Loading...");
   }

   /**
    * The dialog_message layout must contain a TextView with id message for the text to be set.
    */
   public Dialog createMessageDialog(boolean cancelable, String message) {
      Dialog d = new Dialog(this);
      d.setContentView(R.layout.dialog_message);
      d.setCancelable(cancelable);
      ((TextView)d.findViewById(R.id.message)).setText(message);
      return d;
   }

   /**
    * Each log helper builds a small bundle and sends it under a fixed event name through
    * analytics, so onCreate must have run first.
    */
   public void logEditOptionEvent(String option) {
      Bundle bundle = new Bundle();
      bundle.putString("option", option);
      this.analytics.logEvent("edit_options", bundle);
   }

   public void logStickerEvent(boolean animated) {
      Bundle bundle = new Bundle();
      bundle.putBoolean("animated", animated);
      this.analytics.logEvent("sticker", bundle);
   }

   public void logFrameEvent(String color) {
      Bundle bundle = new Bundle();
      bundle.putString("color", color);
      this.analytics.logEvent("frame", bundle);
   }

   public void logShapeEvent(String shape) {
      Bundle bundle = new Bundle();
      bundle.putString("shape", shape);
      this.analytics.logEvent("shape", bundle);
   }

   public void logPaintColorEvent(String color) {
      Bundle bundle = new Bundle();
      bundle.putString("color", color);
      this.analytics.logEvent("paint_color", bundle);
   }

   public void logPublishedPackEvent(String option, int stickerCount) {
      Bundle bundle = new Bundle();
      bundle.putString("option", option);
      bundle.putInt("sticker_count", stickerCount);
      this.analytics.logEvent("published_stickerpack", bundle);
   }

   /**
    * This event is sent with an empty bundle.
    */
   public void logStickerPackEvent() {
      Bundle bundle = new Bundle();
      this.analytics.logEvent("stickerpack", bundle);
   }

   @Override
   public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
      // Each request asks for a single permission, so only the first result is checked. An empty
      // array, as on a cancelled request, counts as denial.
      switch(requestCode) {
      // Code 1 is the camera permission; once it is granted, the camera flow starts.
      case 1:
         if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.openCameraPicker();
         }
         break;
      // After this grant, a missing camera permission is requested with code 1, and that result
      // lands in case 1 to open the camera.
      case 2:
         if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The camera permission is still needed before taking a photo.
            if (!PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
               this.requestPermission(Manifest.permission.CAMERA, 1);
            } else {
               this.openCameraPicker();
            }
         }
         break;
      // Codes 21, 23 and 24 each open their picker once granted: images, videos and GIFs.
      case 21:
         if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.openImagePicker();
         }
         break;
      case 23:
         if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.openVideoPicker();
         }
         break;
      case 24:
         if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            this.openGifPicker();
         }
         break;
      // Codes not listed go to the superclass.
      default:
         super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }

   }

   /**
    * Does nothing when the permission is already held, and then onRequestPermissionsResult is not
    * called.
    */
   public void requestPermission(String permission, int requestCode) {
      if (!PermissionUtils.hasPermission(this, permission)) {
         ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
      }
   }

   public void openImagePicker() {
      String[] requestedMimeTypes = new String[]{"image/png", "image/jpg", "image/jpeg"};
      Intent photoIntent = new Intent();
      photoIntent.setAction(Intent.ACTION_PICK);
      photoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
      photoIntent.putExtra(Intent.EXTRA_MIME_TYPES, requestedMimeTypes);
      PremiumSetup.showRating();
      this.startActivityForResult(Intent.createChooser(photoIntent, this.getResources().getString(R.string.choose_image)), 4);
      PremiumSetup.showRating();
   }

   /**
    * Only MP4 video can be picked; the result comes back with code 5.
    */
   public void openVideoPicker() {
      String[] requestedMimeTypes = new String[]{"video/mp4"};
      Intent videoIntent = new Intent();
      videoIntent.setAction(Intent.ACTION_PICK);
      videoIntent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
      videoIntent.putExtra(Intent.EXTRA_MIME_TYPES, requestedMimeTypes);
      this.startActivityForResult(Intent.createChooser(videoIntent, this.getResources().getString(R.string.choose_video)), 5);
      PremiumSetup.showRating();
   }

   /**
    * Uses ACTION_GET_CONTENT instead of ACTION_PICK, limited to GIFs; the result comes back with
    * code 6.
    */
   public void openGifPicker() {
      String[] requestedMimeTypes = new String[]{"image/gif"};
      Intent gifIntent = new Intent();
      gifIntent.setAction(Intent.ACTION_GET_CONTENT);
      gifIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/gif");
      gifIntent.putExtra(Intent.EXTRA_MIME_TYPES, requestedMimeTypes);
      this.startActivityForResult(Intent.createChooser(gifIntent, this.getResources().getString(R.string.choose_gif)), 6);
      PremiumSetup.showRating();
   }

   /**
    * Inserts a MediaStore image row first so the camera app writes the full-size photo to
    * photoUri. The capture starts with code 3 only if some app handles ACTION_IMAGE_CAPTURE;
    * otherwise nothing is launched.
    */
   public void openCameraPicker() {
      ContentValues values = new ContentValues();
      values.put(MediaStore.Images.Media.TITLE, "New Whatsapp sticker");
      values.put(MediaStore.Images.Media.DESCRIPTION, "From your camera");
      this.photoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
      Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
      photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, this.photoUri);
      if (photoIntent.resolveActivity(this.getPackageManager()) != null) {
         this.startActivityForResult(photoIntent, 3);
         PremiumSetup.showRating();
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Missing extras give -1 for ids, 0 for counts and flags, and null for strings.
      this.packId = this.getIntent().getLongExtra("id", -1L);
      this.packIdentifier = this.getIntent().getStringExtra("identifier");
      this.packName = this.getIntent().getStringExtra("name");
      this.creatorName = this.getIntent().getStringExtra("creator");
      this.trayImageName = this.getIntent().getStringExtra("trayImage");
      this.publishedWhatsappCount = this.getIntent().getIntExtra("publishedWhatsapp", 0);
      this.publishedGboardCount = this.getIntent().getIntExtra("publishedGboard", 0);
      this.downloadCount = this.getIntent().getIntExtra("downloaded", 0);
      this.sharedCount = this.getIntent().getIntExtra("shared", 0);
      this.sku = this.getIntent().getStringExtra("sku");
      this.animatedFlag = this.getIntent().getIntExtra("animated", 0);
      this.groupId = this.getIntent().getLongExtra("groupId", -1L);
      this.groupName = this.getIntent().getStringExtra("name");
      // A private preferences file that holds values such as "authenticated" and "lastProShow".
      this.prefs = this.getSharedPreferences("stickerstudio", MODE_PRIVATE);
      this.prefsEditor = this.prefs.edit();
      // Reports any uncaught exception and ends the process.
      Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
         @Override
         public void uncaughtException(Thread thread, Throwable e) {
            Log.e("Error", String.valueOf(e.getMessage()));
            FirebaseCrashlytics.getInstance().recordException(e);
            System.exit(2);
         }
      });
      AdSettings.setDataProcessingOptions(new String[0]);
      AppInitializer.initialize(this);
      // Must exist before any activity result arrives, since onActivityResult forwards every
      // result to it.
      this.activityDelegate = ActivityDelegate.Companion.create();

      try {
         // Each division takes whole units and the remainder carries down. For example, 90061000
         // ms elapsed gives 1 day, 1 hour, 1 minute and 1 second.
         long packageInstallTime = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).firstInstallTime;
         long elapsedTime = System.currentTimeMillis() - packageInstallTime;
         this.installDays = elapsedTime / DateUtils.DAY_IN_MILLIS;
         elapsedTime %= DateUtils.DAY_IN_MILLIS;
         this.installHours = elapsedTime / DateUtils.HOUR_IN_MILLIS;
         elapsedTime %= DateUtils.HOUR_IN_MILLIS;
         this.installMinutes = elapsedTime / DateUtils.MINUTE_IN_MILLIS;
         elapsedTime %= DateUtils.MINUTE_IN_MILLIS;
         this.installSeconds = elapsedTime / DateUtils.SECOND_IN_MILLIS;
         Log.d("Sticker Studio", "Days: " + this.installDays + ", hours: " + this.installHours + ", minutes: " + this.installMinutes + ", seconds: " + this.installSeconds);
      } catch (PackageManager.NameNotFoundException e) {
         e.printStackTrace();
      }

      this.analytics = FirebaseAnalytics.getInstance(this);
      this.apiClient = new StickerApi(this);
      this.dataHelper = new PackDatabaseHelper(this);
      this.editorHelper = new DriveBackup(this);
      // Requests the Drive app-data scope, an ID token, the profile and the email. The ID token
      // uses DriveBackup's client id, so editorHelper must be built first.
      GoogleSignInOptions gso = (new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)).requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata")).requestIdToken(this.editorHelper.getClientId()).requestProfile().requestEmail().build();
      this.signInClient = GoogleSignIn.getClient(this, gso);
      (new Handler()).postDelayed(new Runnable() {
         @Override
         public void run() {
            BaseActivity.this.updateContentProviders();

            try {
               // If SoLoader fails with an IOException, the trace is printed and the activity
               // carries on.
               SoLoader.init(BaseActivity.this, 0);
            } catch (IOException e) {
               e.printStackTrace();
            }

         }
      }, 100L);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      Log.d("Sticker Studio", "requestCode: " + requestCode);
      Log.d("Sticker Studio", "resultCode: " + resultCode);
      Log.d("Sticker Studio", "data: " + data);
      super.onActivityResult(requestCode, resultCode, data);
      long lastShown;
      long now;
      long minutes;
      switch(requestCode) {
      case 9:
         Log.d("Sticker Studio", "EDITOR!!");
         if (!this.isPro()) {
            // If no time is stored, the default is two minutes ago, so the first check counts 2
            // minutes and saves the current time.
            lastShown = this.prefs.getLong("lastProShow", Calendar.getInstance().getTimeInMillis() - 120000L);
            now = Calendar.getInstance().getTimeInMillis();
            minutes = (now - lastShown) / 1000 / 60;
            Log.d("Sticker Studio", "Minutes since last pro popup: " + minutes);
            // Integer division keeps whole minutes only. 90 s gives 1 and saves the current time;
            // 45 s gives 0 and keeps the old time.
            if (minutes > 0) {
               this.prefsEditor.putLong("lastProShow", now);
               this.prefsEditor.apply();
            }
         }
         break;
      // Code 16 repeats the same check only when the result code is 9.
      case 16:
         Log.d("Sticker Studio", "Create result: " + resultCode);
         if (resultCode == 9) {
            Log.d("Sticker Studio", "EDITOR!!");
            if (!this.isPro()) {
               lastShown = this.prefs.getLong("lastProShow", Calendar.getInstance().getTimeInMillis() - 120000L);
               now = Calendar.getInstance().getTimeInMillis();
               minutes = (now - lastShown) / 1000 / 60;
               Log.d("Sticker Studio", "Minutes since last pro popup: " + minutes);
               if (minutes > 0) {
                  this.prefsEditor.putLong("lastProShow", now);
                  this.prefsEditor.apply();
               }
            }
         }
         break;
      // Only a toast is shown for this code, and control then reaches the delegate like any other
      // code.
      case 1111:
         Toast.makeText(this, "Update successful", Toast.LENGTH_SHORT).show();
      }

      // Every request code, handled above or not, is passed on here.
      this.activityDelegate.onActivityResult(requestCode, resultCode, data);
   }

   /**
    * No ad network is rebuilt: the banner's ad unit is only logged.
    */
   public void loadBannerAd(String adUnitId) {
      Log.d("Sticker Studio", "Banner ad: " + adUnitId);
   }

   // Explains the screen in a message dialog that the user can dismiss
   public void showInfo() {
      this.createMessageDialog(true, this.getResources().getString(R.string.info_text)).show();
   }

   /**
    * Opens group creation (request 15) when logged in; otherwise log in first (request 18).
    */
   public void startCreate() {
      // "authenticated" is false when it was never stored, so the login screen opens.
      if (this.prefs.getBoolean("authenticated", false)) {
         this.startActivityForResult(new Intent(this, CreateGroupActivity.class), 15);
      } else {
         this.startActivityForResult(new Intent(this, AuthenticateActivity.class), 18);
      }
   }

   /**
    * Builds a URI for each of the two sticker content providers and calls update on each with null
    * values and selection. Both URIs stay in fields, and ContentSyncTask is started afterwards.
    */
   public void updateContentProviders() {
      this.gbContentUri = (new Uri.Builder()).scheme("content").authority("minovan.android.minovan.GbStickerContentProvider").build();
      this.getContentResolver().update(this.gbContentUri, null, null, null);
      this.waContentUri = (new Uri.Builder()).scheme("content").authority("minovan.android.minovan.WaStickerContentProvider").build();
      this.getContentResolver().update(this.waContentUri, null, null, null);
      new ContentSyncTask(this).execute();
   }
}

/*
 * Shows a bottom sheet for editing one locally stored group: its name, an edit-permission checkbox
 * for admins, and its image. onCreate loads the group through FetchGroupTask, fills the views and
 * slides the sheet in. Tapping outside, dragging the sheet down far enough, or a completed update
 * each leave through hideMenu, which animates the sheet away before running a callback. Name and
 * permission changes go to apiClient.updateGroup, and a picked image goes through onActivityResult
 * to apiClient.uploadGroupImage. In both paths the server's answer is written into the shared
 * group field and persisted with GroupSaveTask.
 */
package minovan.android.minovan.Activities;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.stickers2.StickerApi;
import app.stickers2.FileUtils;
import minovan.android.minovan.R;
import minovan.android.minovan.tasks.FetchGroupTask;
import minovan.android.minovan.tasks.GroupSaveTask;
import minovan.android.minovan.models.Group;

public class GroupSettingsActivity extends BaseActivity {

    /**
     * The sheet is moved only through translationY; showMenu, hideMenu and the drag handler all
     * animate or set it.
     */
    private RelativeLayout menuLayout;
    /**
     * Raw screen Y of the finger at the latest ACTION_DOWN on the drag handle.
     */
    public float touchStartY;
    /**
     * The sheet's translation at ACTION_DOWN, negated, so a drag continues from where the sheet
     * already sits instead of snapping to the finger.
     */
    public float touchOffsetY;

    private RoundedImageView groupImage;
    private RelativeLayout imagePlaceholder;

    /**
     * Set in onCreate, then changed in place by both the update and the image upload callbacks
     * before each GroupSaveTask run.
     */
    private Group group;

    /**
     * Run by hideMenu only after the slide-down animation ends, so each caller decides whether to
     * set a result and finish.
     */
    interface OnMenuHiddenListener {
        void onHidden();
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only request code 4 with RESULT_OK is handled here; every result still reaches super at
        // the end.
        if ((requestCode == 4) && (resultCode == RESULT_OK)) {

            try {

                //Get file info of the selected image
                Uri uri = data.getData();
                // Only the name of this path is used, as the source file name passed to copyUriToFile.
                File tempFile = new File(uri.getPath());

                // A per-group folder in app-private storage, keyed by groupId; both the copied
                // file and the compressed output land here.
                File saveDir = new File(getFilesDir() + "/groups", String.valueOf(groupId));
                // The name carries the millisecond clock, e.g. group-image-123456.webp.
                String name = "group-image-" + System.currentTimeMillis() + ".webp";
                File copiedFile = new File(saveDir, name);

                // When copyUriToFile reports failure nothing further happens and no message is shown.
                boolean copySuccess = FileUtils.copyUriToFile(this, tempFile.getName(), uri, saveDir.getPath(), name);

                if(copySuccess){
                    //Compress the image into the group directory
                    Compressor.Builder compressorBuilder = new Compressor.Builder(this);
                    // The image is scaled to fit within 500 by 500 and written as PNG into the
                    // same group folder.
                    compressorBuilder.setMaxWidth(500.0F);
                    compressorBuilder.setMaxHeight(500.0F);
                    compressorBuilder.setQuality(70);
                    compressorBuilder.setCompressFormat(Bitmap.CompressFormat.PNG);
                    compressorBuilder.setDestinationDirectoryPath(saveDir.getAbsolutePath());

                    // The returned file, not copiedFile, is what gets displayed, uploaded and
                    // stored as the image path.
                    File compressedImage = compressorBuilder.build().compressToFile(copiedFile);

                    Picasso.get().load(compressedImage).into(groupImage);

                    List<File> files = new ArrayList<>();
                    files.add(compressedImage);

                    try {
                        // The local path and URL are stored only after the server answers with an
                        // image URL; on error the new picture stays on screen but the group record
                        // is unchanged.
                        apiClient.uploadGroupImage(group.getId(), files, new StickerApi.StringCallback() {
                            @Override
                            public void onError(String error) {
                                Toast.makeText(GroupSettingsActivity.this, "An error occurred", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String image = jsonObject.getString("image");

                                    // The local path is what onCreate loads the picture from next
                                    // time; the server URL is kept alongside it.
                                    group.setImagePath(compressedImage.getAbsolutePath());
                                    group.setImageUrl(image);

                                    // The save result is ignored, and the screen stays open after
                                    // an image change.
                                    new GroupSaveTask(GroupSettingsActivity.this, new GroupSaveTask.SaveCallback() {
                                        @Override
                                        public void onComplete(boolean success) {

                                        }
                                    }).execute(group);


                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    } catch (Exception e) {
                        // A failure thrown while starting the upload is only logged and shows the
                        // user nothing.
                        e.printStackTrace();
                    }

                }


            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in the copy or compress steps ends here with the generic error
                // message.
                Toast.makeText(this, getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_group_settings);

        new FileUtils(this);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        final boolean isGroupAdmin = getIntent().getBooleanExtra("isGroupAdmin", false);

        try {
            // get() waits for the task's result, so group is set before the views below read it; a
            // thrown exception is only logged.
            group = new FetchGroupTask(this, null).execute(groupId).get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        final RelativeLayout outsideLayout = findViewById(R.id.createGroup);
        outsideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu(new OnMenuHiddenListener() {
                    @Override
                    public void onHidden() {
                        Intent returnIntent = new Intent();
                        // Every dismissal that is not an update returns RESULT_CANCELED with
                        // groupId 0.
                        returnIntent.putExtra("groupId", 0);
                        setResult(RESULT_CANCELED, returnIntent);
                        finish();
                    }
                });
            }
        });

        menuLayout = findViewById(R.id.menu);

        // A starting value only; every gesture overwrites it on ACTION_DOWN.
        touchStartY = 1000;
        final RelativeLayout dragLayout = findViewById(R.id.dragMenu);
        dragLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {

                float Y = motionEvent.getRawY();

                // ACTION_MASK strips the pointer index bits, so the switch sees only the action
                // type.
                switch(motionEvent.getAction() & MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = Y;
                        touchOffsetY = -menuLayout.getTranslationY();

                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Example: the sheet is at translation 40 when touched at raw Y 600, and
                        // the finger moves to 700. Then 700 - 600 - (-40) = 140, so the sheet sits
                        // 140 pixels below its resting spot.
                        float movement = Y - touchStartY - touchOffsetY;

                        //Only move if moving downwards and not greater than
                        //the height of the menuLayout
                        if(movement > 0 && movement <= menuLayout.getHeight()){
                            menuLayout.setTranslationY(movement);
                        }

                        break;

                    case MotionEvent.ACTION_UP:

                        float finalMovement = Y - touchStartY - touchOffsetY;

                        Log.d("Sticker Studio", "Moved: " + String.valueOf(finalMovement));
                        Log.d("Sticker Studio", "Height: " + String.valueOf((menuLayout.getHeight() / 100) * 25));

                        //If moved down by 25% of the menu height, move down to hide menu
                        if(finalMovement >= (menuLayout.getHeight() / 100) * 25){

                            hideMenu(new OnMenuHiddenListener() {
                                @Override
                                public void onHidden() {
                                    Intent returnIntent = new Intent();
                                    returnIntent.putExtra("groupId", 0);
                                    setResult(RESULT_CANCELED, returnIntent);
                                    finish();
                                }
                            });

                        }else{
                            //Else move back up
                            showMenu();
                        }

                        break;

                }

                // Returning true consumes every event, so the handle keeps receiving MOVE and UP
                // for the gesture.
                return true;

            }
        });

        RelativeLayout imageUpload = findViewById(R.id.imageUpload);

        imagePlaceholder = findViewById(R.id.imagePlaceholder);
        groupImage = findViewById(R.id.image);

        // A stored local path means an image was saved before; otherwise the placeholder shows in
        // its place.
        if(group.getImagePath() != null){
            Picasso.get().load(new File(group.getImagePath())).into(groupImage);

            imagePlaceholder.setVisibility(View.INVISIBLE);
            groupImage.setVisibility(View.VISIBLE);
        }else{
            imagePlaceholder.setVisibility(View.VISIBLE);
            groupImage.setVisibility(View.INVISIBLE);
        }

        imageUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker();
            }
        });

        final TextInputLayout nameLayout = findViewById(R.id.nameLayout);
        final EditText nameField = findViewById(R.id.name);

        nameField.setText(group.getName());

        // Focus goes to the name field so the user can edit it at once.
        nameField.requestFocus();

        final CheckBox allowEditCheckBox = findViewById(R.id.allowEdit);

        // Non-admins never see the checkbox, but its checked state is still read and sent on
        // update.
        if(!isGroupAdmin)
        {
            allowEditCheckBox.setVisibility(View.GONE);
        }

        // Checked means editable, the inverse of the stored view-only flag.
        allowEditCheckBox.setChecked(!group.isViewOnly());

        final RelativeLayout update = findViewById(R.id.update);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String name = nameField.getText().toString();

                // At least four characters are needed; for example, "abc" has length 3, shows the
                // error and sends nothing.
                if(name.length() > 3)
                {
                    try {
                        // The fourth argument is the view-only flag, so the checkbox state is
                        // inverted; "" and false are passed as fixed values.
                        apiClient.updateGroup(GroupSettingsActivity.this.group.getId(), name, "", !allowEditCheckBox.isChecked(), false, new StickerApi.StringCallback() {
                            @Override
                            public void onError(String error) {
                                Log.e("Sticker Studio", "Create group error: " + error);
                                Toast.makeText(GroupSettingsActivity.this, "An error occurred", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(String response) {
                                try {
                                    Log.d("Sticker Studio", "JSON response: " + response);

                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONObject groupData = jsonObject.getJSONObject("group");

                                    // The server's copy of name and view_only is applied, not the
                                    // typed values, and view_only becomes 1 or 0 for setViewOnly.
                                    group.setName(groupData.getString("name"));
                                    group.setViewOnly(groupData.getBoolean("view_only") ? 1 : 0);

                                    // The sheet closes once the save completes, whether or not it
                                    // succeeded, and finishes without setting a result.
                                    new GroupSaveTask(GroupSettingsActivity.this, new GroupSaveTask.SaveCallback() {
                                        @Override
                                        public void onComplete(boolean success) {
                                            hideMenu(new OnMenuHiddenListener() {
                                                @Override
                                                public void onHidden() {
                                                    finish();
                                                }
                                            });
                                        }
                                    }).execute(group);

                                } catch(Exception e){
                                    e.printStackTrace();
                                    Toast.makeText(GroupSettingsActivity.this, "An error occurred", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(GroupSettingsActivity.this, "An error occurred, please try again", Toast.LENGTH_SHORT).show();
                    }

                }else{
                    nameLayout.setError("Name is required");
                }

            }
        });

        showMenu();

    }

    /**
     * setListener(null) drops the listener hideMenu may have set. The animator keeps its listener
     * between animations, so without this the end of a show animation could run a hide callback
     * and finish.
     */
    public void showMenu(){
        menuLayout.setVisibility(View.VISIBLE);
        menuLayout.animate()
                .translationY(0)
                .setDuration(100)
                .setListener(null)
                .start();
    }

    /**
     * Slides the sheet down by its full height over 100 ms. Only when the animation ends does it
     * hide, reset and call the listener, so the activity never finishes mid-animation.
     */
    public void hideMenu(final OnMenuHiddenListener listener){
        menuLayout.animate()
                .translationY(menuLayout.getHeight())
                .setDuration(100)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        menuLayout.setVisibility(View.INVISIBLE);

                        //Reset the top margin of the menu layout
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)menuLayout.getLayoutParams();
                        // The top margin is set back to 0 before the listener runs, whether or not
                        // it had changed.
                        layoutParams.topMargin = 0;
                        menuLayout.setLayoutParams(layoutParams);

                        listener.onHidden();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).start();
    }

}

/*
 * Shows a sliding bottom menu where the user names a new group, picks an optional image and
 * chooses whether others may edit, then creates the group on the server and stores it locally. A
 * tap on the background, or a long enough downward drag on the handle, slides the menu away and
 * finishes with RESULT_CANCELED and groupId 0. Creating runs as a chain of callbacks: the server
 * response is parsed into a Group, CreateGroupTask stores it and yields a local id, the picked
 * image is copied, compressed, shown and uploaded, and each member from the response is saved with
 * SaveMemberTask. The imageUri field is the only state carried from the picker result into that
 * chain, and the activity returns RESULT_OK with the local id and name from the save callback of
 * the last member entry.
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
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.stickers2.StickerApi;
import app.stickers2.FileUtils;
import minovan.android.minovan.R;
import minovan.android.minovan.tasks.CreateGroupTask;
import minovan.android.minovan.tasks.GroupSaveTask;
import minovan.android.minovan.tasks.SaveMemberTask;
import minovan.android.minovan.models.Group;
import minovan.android.minovan.models.GroupMember;

public class CreateGroupActivity extends BaseActivity{

    /**
     * Preview of the chosen image; Picasso fills it once after picking and again after compression
     * during create.
     */
    private RoundedImageView groupImage;
    private RelativeLayout imagePlaceholder;
    /**
     * Uri from the most recent picker result. It is set before the temporary copy is tried, so
     * create uses it even if that copy failed, and it stays null when nothing was picked, which
     * skips the whole image branch.
     */
    private Uri imageUri;

    /**
     * Touch state for dragging the menu: dragStartY is the raw screen Y at ACTION_DOWN and
     * dragOffset is the negated translation the menu already had then, so a drag that starts on a
     * partly lowered menu continues from where the menu sits.
     */
    public float dragStartY, dragOffset;
    private RelativeLayout menuLayout;

    /**
     * Slides the menu to translation 0 over 100 ms. The setListener(null) clears any listener
     * hideMenu left on the view's animator; without it the slide-in would end by running that
     * listener and finishing the activity.
     */
    public void showMenu() {
        // slide menu back into view
        menuLayout.setVisibility(View.VISIBLE);
        menuLayout.animate().translationY(0).setDuration(100).setListener(null).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 4 carries a picked image in data; other codes go straight to the
        // superclass.
        if (requestCode == 4) {
            if (resultCode == RESULT_OK) {
                try {
                    // A null data or a null Uri makes this call or the getPath call below throw
                    // NullPointerException, which the catch turns into the error toast.
                    final Uri imageUri = data.getData();
                    this.imageUri = imageUri;

                    // Only the last path segment of the Uri is used, as the name handed to
                    // copyUriToFile.
                    File f = new File(imageUri.getPath());
                    File destination = new File(getFilesDir() + "/groups");
                    // The millisecond timestamp gives each pick's temporary preview copy a
                    // distinct name inside files/groups.
                    String fileName = "group-image-temp-" + System.currentTimeMillis() + ".webp";

                    // The preview changes only when the copy reports success; a failed copy keeps
                    // the old image and shows no toast.
                    if (FileUtils.copyUriToFile(this, f.getName(), imageUri, destination.getPath(), fileName)) {
                        File imageFile = new File(destination, fileName);
                        Picasso
                                .get()
                                .load(imageFile)
                                .into(groupImage);
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                    Toast.makeText(CreateGroupActivity.this, getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        new FileUtils(this);

        // Tapping outside the menu acts as cancel: the menu slides out, then the result carries
        // groupId 0 so the caller gets that extra on cancel too.
        RelativeLayout bg = findViewById(R.id.createGroup);
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMenu(new MenuHideListener() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent();
                        intent.putExtra("groupId", 0);
                        CreateGroupActivity.this.setResult(RESULT_CANCELED, intent);
                        CreateGroupActivity.this.finish();
                    }
                });
            }
        });

        menuLayout = findViewById(R.id.menu);
        dragStartY = 1000;
        RelativeLayout dragMenu = findViewById(R.id.dragMenu);
        // Dragging the handle moves the whole menu. Returning true consumes every event, which
        // keeps ACTION_MOVE and ACTION_UP arriving after ACTION_DOWN.
        dragMenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        dragStartY = event.getRawY();
                        dragOffset = -menuLayout.getTranslationY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Distance moved below the touch-down point plus the translation the menu
                        // had then, which is where the menu would now sit.
                        float moved = event.getRawY() - dragStartY - dragOffset;
                        Log.d("Sticker Studio", "Moved: " + String.valueOf(moved));
                        Log.d("Sticker Studio", "Height: " + String.valueOf(menuLayout.getHeight() / 100 * 25));

                        // The threshold uses int division, so it is a quarter of the height
                        // rounded down in steps of 100 px: a height of 850 gives 850 / 100 = 8,
                        // then 8 * 25 = 200, so releasing 200 px or more lower dismisses and
                        // anything less springs back through showMenu.
                        if (moved >= (menuLayout.getHeight() / 100 * 25)) {
                            hideMenu(new MenuHideListener() {
                                @Override
                                public void onComplete() {
                                    Intent intent = new Intent();
                                    intent.putExtra("groupId", 0);
                                    CreateGroupActivity.this.setResult(RESULT_CANCELED, intent);
                                    CreateGroupActivity.this.finish();
                                }
                            });
                        } else {
                            showMenu();
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // a pointer was moved
                        float translationY = event.getRawY() - dragStartY - dragOffset;
                        // Only translations above 0 and up to the menu height are applied, so the
                        // menu can't be dragged above its open spot or past fully hidden; an
                        // out-of-range move keeps the last applied translation.
                        if (translationY > 0 && translationY <= menuLayout.getHeight()) {
                            menuLayout.setTranslationY(translationY);
                        }
                        break;
                }
                return true;
            }
        });

        RelativeLayout imageLayout = findViewById(R.id.imageUpload);
        imagePlaceholder = findViewById(R.id.imagePlaceholder);
        groupImage = findViewById(R.id.image);

        imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImagePicker();
            }
        });

        final TextInputLayout nameLayout = findViewById(R.id.nameLayout);
        final EditText nameField = findViewById(R.id.name);
        nameField.requestFocus();

        final CheckBox allowEditCheckBox = findViewById(R.id.allowEdit);

        ImageButton infoBtn = findViewById(R.id.info);
        infoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInfo();
            }
        });

        RelativeLayout create = findViewById(R.id.create);
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    String name = nameField.getText().toString();

                    // Names of four or more characters pass; "abc" or an empty field sets the
                    // layout error instead and sends no request.
                    if (name.length() > 3) {
                        try {
                            // The second argument is the negation of the allow-edit box, so
                            // leaving it unchecked passes true.
                            apiClient.createGroup(name, !allowEditCheckBox.isChecked(), new StickerApi.StringCallback() {
                                @Override
                                public void onError(String error) {
                                    Log.e("Sticker Studio", "Create group error: " + error);
                                    Toast.makeText(CreateGroupActivity.this, "An error occurred", Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(String response) {
                                    try {
                                        Log.d("Sticker Studio", "JSON response received");
                                        // Any missing key throws JSONException, which is logged
                                        // below with a toast; the menu stays open.
                                        JSONObject result = new JSONObject(response);
                                        JSONObject grp = result.getJSONObject("group");
                                        final JSONArray members = grp.getJSONArray("members");

                                        // The Group is built from server values only; its local id
                                        // is added once CreateGroupTask reports it.
                                        final Group group = new Group();
                                        group.setId(grp.getLong("id"));
                                        group.setName(grp.getString("name"));
                                        group.setDescription(grp.getString("description"));
                                        group.setInviteToken(grp.getString("invite_token"));
                                        // view_only is stored as 1 or 0 rather than as a boolean.
                                        group.setViewOnly(grp.getBoolean("view_only") ? 1 : 0);

                                        // The image and member steps run inside this callback,
                                        // after the local row exists, because both use the local
                                        // groupId it supplies.
                                        CreateGroupTask task = new CreateGroupTask(CreateGroupActivity.this, new CreateGroupTask.OnGroupCreatedListener() {
                                            @Override
                                            public void onGroupCreated(final long groupId) {
                                                group.setLocalId(groupId);
                                                if (imageUri != null) {
                                                    File f = new File(imageUri.getPath());
                                                    // The final image goes into a folder named by the
                                                    // local group id, apart from the temporary preview
                                                    // copies.
                                                    File destination = new File(getFilesDir() + "/groups", String.valueOf(groupId));
                                                    String fileName = "group-image-" + System.currentTimeMillis() + ".webp";

                                                    // Copies from the Uri again rather than reusing the
                                                    // preview file. If this copy fails, the image step
                                                    // is skipped with no upload and no toast, and
                                                    // members are still saved.
                                                    if (FileUtils.copyUriToFile(CreateGroupActivity.this, f.getName(), imageUri, destination.getPath(), fileName)) {
                                                        final File imageFile = new File(destination, fileName);

                                                        // Scales the image down to fit 500 by 500 and
                                                        // re-encodes it as PNG at quality 70 into the group
                                                        // folder, giving the file that is shown, uploaded
                                                        // and stored.
                                                        Compressor.Builder compressorBuilder = new Compressor.Builder(CreateGroupActivity.this);
                                                        compressorBuilder.setMaxWidth(500.0F);
                                                        compressorBuilder.setMaxHeight(500.0F);
                                                        compressorBuilder.setQuality(70);
                                                        compressorBuilder.setCompressFormat(Bitmap.CompressFormat.PNG);
                                                        compressorBuilder.setDestinationDirectoryPath(destination.getAbsolutePath());

                                                        File resizedImage = compressorBuilder
                                                                .build()
                                                                .compressToFile(imageFile);

                                                        Picasso
                                                                .get()
                                                                .load(resizedImage)
                                                                .into(groupImage);

                                                        List<File> files = new ArrayList<File>();
                                                        files.add(resizedImage);

                                                        try {
                                                            // Uses the server id rather than the local one,
                                                            // because the upload targets the group the server
                                                            // just created.
                                                            apiClient.uploadGroupImage(group.getId(), files, new StickerApi.StringCallback() {
                                                                @Override
                                                                public void onError(String error) {
                                                                    Toast.makeText(CreateGroupActivity.this, "An error occurred", Toast.LENGTH_SHORT).show();
                                                                }

                                                                @Override
                                                                public void onSuccess(String response) {
                                                                    try {
                                                                        JSONObject json = new JSONObject(response);
                                                                        String imageUrl = json.getString("image");

                                                                        // Image path and URL are stored only after the
                                                                        // upload succeeds; on upload error the local group
                                                                        // keeps no image fields and a toast tells so.
                                                                        group.setImagePath(resizedImage.getAbsolutePath());
                                                                        group.setImageUrl(imageUrl);
                                                                        // Saves the group again with its image fields, and
                                                                        // the result of that save is ignored. Member saving
                                                                        // below doesn't wait for this upload, so the
                                                                        // activity may finish before or after this save.
                                                                        GroupSaveTask groupSaveTask = new GroupSaveTask(CreateGroupActivity.this, new GroupSaveTask.SaveCallback() {
                                                                            @Override
                                                                            public void onComplete(boolean success) {

                                                                            }
                                                                        });

                                                                        groupSaveTask.execute(group);
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            });

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                    }
                                                }

                                                // Each member from the server response is saved
                                                // under the local group id. All saves start in this
                                                // loop without waiting on each other.
                                                for (int i = 0; i < members.length(); i++) {
                                                    try {
                                                        JSONObject member = members.getJSONObject(i);
                                                        // Per-iteration copy of i, needed because the
                                                        // anonymous listener can only capture effectively
                                                        // final locals.
                                                        int finalI = i;

                                                        GroupMember groupMember = new GroupMember();
                                                        groupMember.setId(member.getLong("id"));
                                                        groupMember.setName(member.getString("name"));
                                                        groupMember.setProfilePicture(member.getString("profile_picture"));
                                                        groupMember.setRole(member.getString("role"));
                                                        groupMember.setGroupId(groupId);

                                                        // The check is on the entry's index, so the finish
                                                        // follows the save of the last array entry whatever
                                                        // order the other saves complete in. A member whose
                                                        // JSON throws in the catch below gets no save.
                                                        SaveMemberTask saveMemberTask = new SaveMemberTask(CreateGroupActivity.this, new SaveMemberTask.OnMemberSavedListener() {
                                                            @Override
                                                            public void onMemberSaved(long memberId) {
                                                                // finish once the last member has been stored
                                                                if (finalI == members.length() - 1) {
                                                                    Log.d("Sticker Studio", "Create group success: " + groupId);
                                                                    hideMenu(new MenuHideListener() {
                                                                        @Override
                                                                        public void onComplete() {
                                                                            Intent intent = new Intent();
                                                                            // groupId here is the local id from CreateGroupTask,
                                                                            // not the server id.
                                                                            intent.putExtra("groupId", groupId);
                                                                            intent.putExtra("name", group.getName());
                                                                            CreateGroupActivity.this.setResult(RESULT_OK, intent);
                                                                            CreateGroupActivity.this.finish();
                                                                        }
                                                                    });
                                                                }
                                                            }
                                                        });

                                                        saveMemberTask.execute(groupMember);

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                        });

                                        // Starts the local insert. The rest of the create flow
                                        // continues only from its onGroupCreated callback.
                                        task.execute(group);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(CreateGroupActivity.this, "An error occurred, please try again", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(CreateGroupActivity.this, "An error occurred, please try again", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        nameLayout.setError("Name is required");
                    }
                }

        });

        // Starts the opening slide-in once every listener is attached.
        showMenu();

    }

    /**
     * Callback that hideMenu runs after the slide-out ends; each caller uses it to set its result
     * and finish.
     */
    interface MenuHideListener {
        void onComplete();
    }
    /**
     * Slides the menu down by its own height over 100 ms so that it ends just out of view, then
     * hides it and runs the listener. The listener stays attached to the view's reusable animator,
     * which is why showMenu clears it.
     */
    public void hideMenu(final MenuHideListener listener) {
        menuLayout.animate().translationY(menuLayout.getHeight()).setDuration(100).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                menuLayout.setVisibility(View.INVISIBLE);
                // The cast requires the menu's parent to be a RelativeLayout. The top margin is
                // reset to 0 before the caller's listener runs.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuLayout.getLayoutParams();
                params.topMargin = 0;
                menuLayout.setLayoutParams(params);
                listener.onComplete();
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

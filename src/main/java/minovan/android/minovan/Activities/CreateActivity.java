/*
 * Sends the user from a chosen image source into the editor and passes the outcome back to this
 * screen's caller. A tap checks the storage or camera permission first and asks for it with
 * request code 21 or 1 when it is missing. onActivityResult turns a returned image into an editor
 * launch, and forwards the editor's or the group screen's answer upward.
 */
package minovan.android.minovan.Activities;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import minovan.android.minovan.R;
import permissions.PermissionUtils;

/**
 * Picks the source of a new sticker: an image from the gallery or the camera, or a group instead
 * (unless "hideCreateGroup"). The picked image opens the editor with the pack extras this screen
 * was given; the editor's RESULT_OK comes back as result 9.
 */
public class CreateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create);
        findViewById(R.id.gallery).setOnClickListener(v -> {
            if (PermissionUtils.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                openImagePicker();
            } else {
                requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE, 21);
            }
        });
        findViewById(R.id.camera).setOnClickListener(v -> {
            if (PermissionUtils.hasPermission(this, Manifest.permission.CAMERA)) {
                openCameraPicker();
            } else {
                requestPermission(Manifest.permission.CAMERA, 1);
            }
        });
        View createGroup = findViewById(R.id.createGroup);
        createGroup.setVisibility(getIntent().getBooleanExtra("hideCreateGroup", false) ? View.GONE : View.VISIBLE);
        createGroup.setOnClickListener(v -> startActivityForResult(new Intent(this, CreateWithFriendsActivity.class), 15));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK goes on, with one exception for the group screen: request 15 with result
        // 15 passes, while request 4 with a cancel returns here.
        if (resultCode != RESULT_OK && !(requestCode == 15 && resultCode == 15)) {
            return;
        }
        if (requestCode == 4 || requestCode == 3) {
            // Request 4 carries the picked image in data, while request 3 reads photoUri instead.
            Uri image = requestCode == 4 ? data.getData() : photoUri;
            Intent editor = new Intent(this, EditorActivity.class).setData(image);
            // The editor then sees the same pack extras that this screen was started with.
            if (getIntent().getExtras() != null) {
                editor.putExtras(getIntent().getExtras());
            }
            startActivityForResult(editor, 9);
        } else if (requestCode == 9) {
            // Result 9 goes on to the caller. The pack screen reloads its grid on it, and the
            // launcher ignores it.
            setResult(9, data);
            finish();
        } else if (requestCode == 15) {
            // The launcher reacts to result 15 by opening the group from data's extras.
            setResult(15, data);
            finish();
        }
    }
}

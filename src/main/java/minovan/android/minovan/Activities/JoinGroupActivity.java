/*
 * Shows a group invitation as a bottom sheet and lets the user join that group. onCreate reads an
 * invite token from a VIEW link or an extra, fetches the invitation, fills the sheet with the
 * group's image, name and counts, and slides it in with showMenu. Tapping join either calls
 * joinGroup at once or, for a signed-out user, opens AuthenticateActivity with request code 14 and
 * calls joinGroup when it returns. joinGroup chains the join request, a groups fetch and
 * GroupJoinTask before reporting through a JoinCallback. The drag handle, the background tap and
 * onActivityResult all close the screen through hideMenu.
 */
package minovan.android.minovan.Activities;

import android.animation.Animator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.stickers2.StickerApi;
import minovan.android.minovan.MyApplication;
import minovan.android.minovan.R;
import minovan.android.minovan.tasks.GroupJoinTask;

public class JoinGroupActivity extends BaseActivity {
    /**
     * Set once in onCreate from the link's last path segment or the inviteToken extra. It stays
     * null when neither applies, and then no request is made. joinGroup sends it unchanged.
     */
    private String inviteToken;
    private TextView joinText;

    /**
     * Raw screen Y where the current drag on the header began. Each ACTION_DOWN resets it, so the
     * starting value is overwritten before any move uses it.
     */
    public float dragStartY;
    /**
     * Negated translation of the sheet at ACTION_DOWN, so a drag resumes from where the sheet
     * already sits instead of jumping back to zero.
     */
    public float dragOffset;

    /**
     * Assigned only after the invitation loads. showMenu, hideMenu and the drag handler all move
     * this view.
     */
    private RelativeLayout menuLayout;

    private ProgressBar progressBar;

    /**
     * Lets both join paths, a direct tap and the return from sign-in, share joinGroup while each
     * decides how to update the UI.
     */
    private interface JoinCallback {
        void onSuccess();
        void onFailure(String message);
    }

    /**
     * Makes the sheet visible and slides it back to its rest position in 100 ms.
     */
    public void showMenu() {
        menuLayout.setVisibility(View.VISIBLE);
        // Clearing the listener matters because a view's animator keeps its listener across
        // animate() calls. Otherwise hideMenu's listener would run when this animation ends and
        // finish the activity.
        menuLayout.animate()
                .translationY(0)
                .setDuration(100)
                .setListener(null)
                .start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 14 is the one the join button passes when it opens AuthenticateActivity. The join
        // is retried whatever the result code, and the button still shows the spinner that the tap
        // put up.
        if (requestCode == 14) {
            // Returned from AuthenticateActivity
            joinGroup(new JoinCallback() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(JoinGroupActivity.this, MainActivity.class);
                    intent.putExtra("page", 1);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailure(String message) {
                    Toast.makeText(JoinGroupActivity.this, message, Toast.LENGTH_SHORT).show();

                    // Undo the tap's spinner state so the user can try joining again.
                    joinText.setVisibility(View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                }
            });
        } else if (resultCode == RESULT_OK) {
            hideMenu(RESULT_OK);
        }

        Log.d("Sticker Studio", "request code: " + requestCode);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_join_group);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // A VIEW intent means the screen was opened from a link, and the token is its last path
        // segment, so a path ending in /abc123 gives abc123. Any other scheme leaves the token
        // null.
        if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
            final Uri data = getIntent().getData();

            if (data.getScheme().equals("stickerstudio") || data.getScheme().equals("https")) {
                inviteToken = data.getLastPathSegment();
            }
        } else if (getIntent().hasExtra("inviteToken")) {
            // Otherwise the caller passes the token directly in the inviteToken extra.
            inviteToken = getIntent().getStringExtra("inviteToken");
        }

        if (inviteToken != null) {
            try {
                // Sheet contents and listeners are set up only in the success callback.
                // menuLayout, joinText and progressBar therefore stay null until the invitation
                // has loaded.
                apiClient.getInvitation(inviteToken, new StickerApi.StringCallback() {
                    @Override
                    public void onError(String result) {
                        // The screen closes with the server's message, or the generic text
                        try {
                            Toast.makeText(JoinGroupActivity.this, new JSONObject(result).getString("message"), Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(JoinGroupActivity.this, "An error occurred, please try again later", Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.d("JoinGroupActivity", "getInvitation: " + result);
                        try {
                            // Tapping outside the sheet dismisses it as a cancel.
                            RelativeLayout background = findViewById(R.id.inviteBackground);
                            background.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    hideMenu(RESULT_CANCELED);
                                }
                            });

                            menuLayout = findViewById(R.id.menu);

                            dragStartY = 1000;

                            RelativeLayout headerBar = findViewById(R.id.dragMenu);

                            headerBar.setOnTouchListener(new View.OnTouchListener() {
                                @Override
                                public boolean onTouch(View view, MotionEvent motionEvent) {
                                    // Raw screen Y is used because the header moves with the sheet
                                    // under the finger, which would shift view-relative
                                    // coordinates.
                                    float yPos = motionEvent.getRawY();

                                    // Masking strips the pointer-index bits so the switch compares
                                    // only the action type.
                                    switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                                        case MotionEvent.ACTION_DOWN:
                                            dragStartY = yPos;
                                            dragOffset = -menuLayout.getTranslationY();
                                            break;
                                        case MotionEvent.ACTION_MOVE:
                                            // Worked example: the sheet is at translation 40 when
                                            // touched at Y 500, and the finger is now at 560. That
                                            // gives 560 - 500 - (-40) = 100, so the sheet sits
                                            // 100px down. Values at or below 0, or beyond the
                                            // sheet height, are ignored, so the sheet never rises
                                            // above its open position or travels past its own
                                            // height.
                                            float moved = yPos - dragStartY - dragOffset;
                                            if (moved > 0 && moved <= menuLayout.getHeight()) {
                                                menuLayout.setTranslationY(moved);
                                            }
                                            break;
                                        case MotionEvent.ACTION_UP:
                                            // The threshold divides before it multiplies, using
                                            // integers. An 850px sheet gives 850 / 100 * 25 = 8 *
                                            // 25 = 200 rather than 212. Any sheet under 100px
                                            // gives 0, so every release with movedUp of 0 or more
                                            // dismisses it. Releasing short of the threshold
                                            // springs the sheet back through showMenu.
                                            float movedUp = yPos - dragStartY - dragOffset;
                                            Log.d("Sticker Studio", "Moved: " + String.valueOf(movedUp));
                                            Log.d("Sticker Studio", "Height: " + String.valueOf((menuLayout.getHeight() / 100 * 25)));

                                            // Dismiss when dragged down past a quarter of the menu height
                                            if (movedUp >= (menuLayout.getHeight() / 100 * 25)) {
                                                hideMenu(RESULT_CANCELED);
                                            } else {
                                                showMenu();
                                            }
                                            break;
                                    }

                                    // Returning true consumes the gesture, so this view keeps
                                    // receiving MOVE and UP after DOWN.
                                    return true;
                                }
                            });

                            // A missing key below throws JSONException, which is only logged.
                            // showMenu is then never reached, while the listeners set above remain
                            // attached.
                            JSONObject responseObject = new JSONObject(result);

                            JSONObject group = responseObject.getJSONObject("group");

                            final long groupId = group.getLong("id");
                            final String name = group.getString("name");
                            final String image = group.getString("image");

                            // The member count is the length of the members array, while the pack
                            // count arrives ready-made as packs_count.
                            final int membersCount = group.getJSONArray("members").length();
                            final int packsCount = group.getInt("packs_count");

                            final RoundedImageView imageView = findViewById(R.id.image);

                            // The image field is only checked for being non-empty. The picture
                            // itself is loaded from an endpoint built from baseUrl and the group
                            // id.
                            if (image.length() > 0) {
                                Picasso.get().load(((MyApplication) getApplication()).baseUrl +
                                        "api/v3/groups/" + groupId + "/image")
                                        .into(imageView);
                            }

                            TextView nameTxt = findViewById(R.id.name);
                            nameTxt.setText(name);

                            TextView membersTxt = findViewById(R.id.members);

                            // For each plural, the first count picks the plural form and the
                            // second fills its placeholder. The two phrases are joined with a
                            // comma.
                            membersTxt.setText(getResources().getQuantityString(R.plurals.packs, packsCount, packsCount) +
                                    ", " + getResources().getQuantityString(R.plurals.members, membersCount, membersCount));

                            joinText = findViewById(R.id.joinTxt);
                            progressBar = findViewById(R.id.joinProgressBar);

                            final RelativeLayout join = findViewById(R.id.join);
                            join.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    joinText.setVisibility(View.GONE);
                                    progressBar.setVisibility(View.VISIBLE);

                                    // A signed-in user joins at once. Otherwise sign-in opens with
                                    // request code 14 and onActivityResult continues the join, and
                                    // the spinner set above stays up across that round trip.
                                    if (prefs.getBoolean("authenticated", false)) {
                                        joinGroup(new JoinCallback() {
                                            @Override
                                            public void onSuccess() {
                                                Intent intent = new Intent(JoinGroupActivity.this, MainActivity.class);
                                                intent.putExtra("page", 1);
                                                startActivity(intent);
                                                finish();
                                            }

                                            @Override
                                            public void onFailure(String message) {
                                                Toast.makeText(JoinGroupActivity.this, message, Toast.LENGTH_SHORT).show();

                                                joinText.setVisibility(View.VISIBLE);
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        });
                                    } else {
                                        Intent intent = new Intent(JoinGroupActivity.this, AuthenticateActivity.class);
                                        startActivityForResult(intent, 14);
                                        overridePendingTransition(R.anim.activity_slideup, R.anim.activity_slidedown);
                                    }
                                }
                            });

                            // The sheet slides in only after it has been filled.
                            showMenu();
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

    /**
     * Slides the sheet down by its own height over 100 ms. When the animation ends it hides the
     * sheet, resets its top margin, stores result for the caller and finishes. Because finish runs
     * in onAnimationEnd, the screen closes only after the slide completes.
     */
    public void hideMenu(final int result) {
        menuLayout.animate()
                .translationY(menuLayout.getHeight())
                .setDuration(100)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        menuLayout.setVisibility(View.INVISIBLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) menuLayout.getLayoutParams();
                        layoutParams.topMargin = 0;
                        menuLayout.setLayoutParams(layoutParams);

                        // setResult has to come before finish for the caller to receive it.
                        setResult(result);

                        finish();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
    }

    /**
     * Runs three steps in order: the join request, a fetch of the user's groups, then
     * GroupJoinTask on that groups array. callback.onSuccess fires only from onGroupJoined. Errors
     * from the join or the groups fetch become callback.onFailure, carrying the server's message
     * or the generic text. An exception thrown while starting the join request is only logged.
     */
    private void joinGroup(final JoinCallback callback) {
        try {
            apiClient.joinGroup(inviteToken, new StickerApi.StringCallback() {
                @Override
                public void onError(String result) {
                    // Error bodies are expected to be JSON with a "message" field. Anything else,
                    // or no body at all (no connection), falls back to the generic text.
                    try {
                        JSONObject object = new JSONObject(result);

                        callback.onFailure(object.getString("message"));
                    } catch (Exception e) {
                        e.printStackTrace();

                        callback.onFailure("An error occurred, please try again later");
                    }
                }

                @Override
                public void onSuccess(String result) {
                    try {
                        // Groups are fetched again after the join succeeds, so GroupJoinTask works
                        // from the list as the server returns it after the join.
                        apiClient.getGroups(new StickerApi.StringCallback() {
                            @Override
                            public void onError(String result) {
                                try {
                                    JSONObject object = new JSONObject(result);

                                    callback.onFailure(object.getString("message"));
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    callback.onFailure("An error occurred, please try again later");
                                }
                            }

                            @Override
                            public void onSuccess(String result) {
                                Log.d("JoinGroupActivity", "joinGroup: " + result);
                                try {
                                    JSONObject responseObject = new JSONObject(result);
                                    JSONArray groups = responseObject.getJSONArray("groups");

                                    // GroupJoinTask receives the app's base URL, the preferences
                                    // and the API client. Its completion is the only path to
                                    // callback.onSuccess.
                                    new GroupJoinTask(JoinGroupActivity.this,
                                            ((MyApplication) getApplication()).baseUrl, prefs,
                                            apiClient, new GroupJoinTask.OnGroupJoinedListener() {
                                        @Override
                                        public void onGroupJoined() {
                                            callback.onSuccess();
                                        }
                                    }).execute(groups);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();

                        callback.onFailure("An error occurred, please try again later");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

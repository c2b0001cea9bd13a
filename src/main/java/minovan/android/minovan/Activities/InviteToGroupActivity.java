/*
 * Shows a bottom sheet for sharing a group invite link, built from the application's base URL and
 * the inviteToken extra. The user can copy the link to the clipboard, send it through
 * ShareHelper.shareOnWhatsApp, or offer it to any text-sharing app through a system chooser. The
 * sheet slides in on creation and can be dragged down or dismissed by tapping outside. Each of
 * these exits goes through hideMenu, which animates the sheet away, sets the result code it was
 * given, and finishes.
 */
package minovan.android.minovan.Activities;

import android.animation.Animator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import minovan.android.minovan.Helpers.ShareHelper;
import minovan.android.minovan.MyApplication;
import minovan.android.minovan.R;

public class InviteToGroupActivity extends BaseActivity {

    /**
     * The sheet is moved only through translationY by showMenu, hideMenu and the drag handler.
     */
    private RelativeLayout menuLayout;
    public float touchStartY;
    /**
     * The negated translation at ACTION_DOWN, so a drag resumes from the sheet's current offset.
     */
    public float touchOffsetY;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any request code counts here: a RESULT_OK return from any started activity closes the
        // sheet and passes RESULT_OK to this activity's caller.
        if (resultCode == RESULT_OK) {
            hideMenu(RESULT_OK);
        }

        Log.d("Sticker Studio", "request code: "+ requestCode);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_invite_to_group);

        final String inviteToken = getIntent().getStringExtra("inviteToken");

        // The link is baseUrl followed by g/ and the token; if the extra is absent, string
        // concatenation puts the text null in its place.
        String url = ((MyApplication)getApplication()).baseUrl + "g/" + inviteToken;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        RelativeLayout outsideLayout = findViewById(R.id.inviteBackground);
        outsideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu(RESULT_CANCELED);
            }
        });

        menuLayout = findViewById(R.id.menu);

        // A starting value only; each ACTION_DOWN overwrites it.
        touchStartY = 1000;
        final RelativeLayout dragLayout = findViewById(R.id.dragMenu);
        dragLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {

                float Y = motionEvent.getRawY();

                switch(motionEvent.getAction() & MotionEvent.ACTION_MASK){
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = Y;
                        touchOffsetY = -menuLayout.getTranslationY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // Example: touched at raw Y 500 with the sheet at translation 0, then
                        // moved to 560. This gives a movement of 60, so the sheet follows the
                        // finger down 60 pixels.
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
                            hideMenu(RESULT_CANCELED);
                        }else{
                            //Else move back up
                            showMenu();
                        }

                        break;

                }

                // The handle consumes every event, so it keeps receiving MOVE and UP for the
                // gesture.
                return true;

            }
        });

        RelativeLayout copyUrl = findViewById(R.id.copyUrl);
        TextView urlText = findViewById(R.id.url);
        urlText.setText(url);

        final ImageButton copyButton = findViewById(R.id.copyButton);

        // A final reference that the click listeners below capture.
        final String finalUrl = url;
        copyButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Copies the link under the label "Group Invite" and shows no confirmation.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Group Invite", finalUrl);
                clipboard.setPrimaryClip(clip);
            }
        });

        copyUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row delegates to the copy button, so both share one copy path.
                copyButton.performClick();
            }
        });

        final RelativeLayout whatsapp = findViewById(R.id.whatsapp);
        whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareHelper.shareOnWhatsApp(InviteToGroupActivity.this, getResources().getString(R.string.join_my_group), finalUrl);
            }
        });

        final RelativeLayout more = findViewById(R.id.more);
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A plain-text ACTION_SEND wrapped in a chooser titled "Share via". It is started
                // with startActivity, not for a result, so returning from it does not reach
                // onActivityResult.
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, finalUrl);
                sendIntent.setType("text/plain");

                Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
                startActivity(shareIntent);
            }
        });

        showMenu();

    }

    public void showMenu(){
        menuLayout.setVisibility(View.VISIBLE);
        // Clearing the listener keeps a listener left by hideMenu from finishing the activity when
        // this show animation ends.
        menuLayout.animate()
                .translationY(0)
                .setDuration(100)
                .setListener(null)
                .start();
    }

    /**
     * Slides the sheet down by its full height over 100 ms, then sets the given result code and
     * finishes only once the animation ends.
     */
    public void hideMenu(final int resultCode){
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
                        layoutParams.topMargin = 0;
                        menuLayout.setLayoutParams(layoutParams);

                        // Only a code is set, with no data intent.
                        setResult(resultCode);
                        finish();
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

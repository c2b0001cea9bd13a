/*
 * Shows a slide-up menu from which a creation flow is started with startCreate, and passes the
 * results of the screens it starts back to the calling activity. The menu closes like a sheet: a
 * background tap, or a drag on the handle past the same quarter-height threshold as the group
 * screen, slides it out and finishes with RESULT_CANCELED. Child results decide what happens next.
 * Request 4 previews a picked image. Request 15 and any unlisted code close the menu and pass the
 * returned data up with result codes 15 and 9. Request 18 starts UpdateGroupsService and calls
 * startCreate again.
 */
package minovan.android.minovan.Activities;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import minovan.android.minovan.R;
import minovan.android.minovan.Services.UpdateGroupsService;

public class CreateWithFriendsActivity extends BaseActivity {

    private RoundedImageView groupImage;
    /**
     * Bitmap decoded from the last picked image.
     */
    private Bitmap image;

    /**
     * Same drag state as the group screen: raw Y at touch-down and the negated translation the
     * menu had at that moment.
     */
    public float dragStartY, dragOffset;
    private LinearLayout menuLayout;

    /**
     * The null listener clears any listener hideMenu left, so the slide-in cannot run a finishing
     * callback.
     */
    public void showMenu() {
        // slide menu back into view
        menuLayout.setVisibility(View.VISIBLE);
        menuLayout.animate().translationY(0).setDuration(100).setListener(null).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Each branch acts only on RESULT_OK; a cancelled child result leaves the menu open and
        // the activity running.
        switch (requestCode){
            case 4:
                if (resultCode == RESULT_OK) {
                    try {
                        final Uri imageUri = data.getData();
                        // The decoded bitmap is kept in image while the view loads from the Uri.
                        // An unreadable image leaves image unchanged and shows the error message.
                        image = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);

                        Picasso
                                .get()
                                .load(imageUri)
                                .into(groupImage);

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Toast.makeText(CreateWithFriendsActivity.this, getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(CreateWithFriendsActivity.this, getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 15:
                if (resultCode == RESULT_OK) {
                    // The menu slides out first, and only then is the child's data returned with
                    // result code 15, so the caller receives it after the animation.
                    hideMenu(new MenuHideListener() {
                        @Override
                        public void onComplete() {
                            setResult(15, data);
                            finish();
                        }
                    });
                }
                break;
            case 18:
                if (resultCode == RESULT_OK) {
                    // Refreshes groups through the service and restarts the create flow.
                    // startService returns at once, so startCreate doesn't wait for the refresh.
                    Intent intent = new Intent(this, UpdateGroupsService.class);
                    startService(intent);
                    startCreate();
                }
                break;
            default:
                // Any other request code that returns OK is passed up with the child's data under
                // result code 9, again after the slide-out.
                if (resultCode == RESULT_OK) {
                    hideMenu(new MenuHideListener() {
                        @Override
                        public void onComplete() {
                            setResult(9, data);
                            finish();
                        }
                    });
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_with_friends);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // A background tap cancels; unlike the group screen, the result Intent carries no extras.
        RelativeLayout bg = findViewById(R.id.background);
        bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideMenu(new MenuHideListener() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent();
                        CreateWithFriendsActivity.this.setResult(RESULT_CANCELED, intent);
                        CreateWithFriendsActivity.this.finish();
                    }
                });
            }
        });

        RelativeLayout create = findViewById(R.id.create);
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startCreate();
            }
        });

        menuLayout = findViewById(R.id.menu);
        dragStartY = 1000;
        RelativeLayout dragMenu = findViewById(R.id.dragMenu);
        dragMenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        dragStartY = event.getRawY();
                        dragOffset = -menuLayout.getTranslationY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float moved = event.getRawY() - dragStartY - dragOffset;
                        Log.d("Sticker Studio", "Moved: " + String.valueOf(moved));
                        Log.d("Sticker Studio", "Height: " + String.valueOf(menuLayout.getHeight() / 100 * 25));

                        // Same integer threshold as the group screen: a height of 640 gives 640 /
                        // 100 = 6, times 25 = 150 px of downward drag to dismiss.
                        if (moved >= (menuLayout.getHeight() / 100 * 25)) {
                            hideMenu(new MenuHideListener() {
                                @Override
                                public void onComplete() {
                                    Intent intent = new Intent();
                                    CreateWithFriendsActivity.this.setResult(RESULT_CANCELED, intent);
                                    CreateWithFriendsActivity.this.finish();
                                }
                            });
                        } else {
                            showMenu();
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        // a pointer was moved
                        float translationY = event.getRawY() - dragStartY - dragOffset;
                        // Translations outside the range above 0 and up to the height are ignored,
                        // so the menu stays between fully open and fully hidden.
                        if (translationY > 0 && translationY <= menuLayout.getHeight()) {
                            menuLayout.setTranslationY(translationY);
                        }
                        break;
                }
                return true;
            }
        });

        showMenu();
    }

    interface MenuHideListener {
        void onComplete();
    }
    /**
     * Slides the menu out by its own height in 100 ms, then hides it, zeroes its top margin and
     * runs the listener, which each caller uses to set a result and finish.
     */
    public void hideMenu(final MenuHideListener listener) {
        menuLayout.animate().translationY(menuLayout.getHeight()).setDuration(100).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                menuLayout.setVisibility(View.INVISIBLE);
                // The cast requires the menu's parent to be a RelativeLayout.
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

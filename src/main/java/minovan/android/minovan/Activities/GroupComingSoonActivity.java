/*
 * Shows a bottom menu panel that slides in when the screen opens. The user can dismiss it by
 * tapping the dimmed background or by dragging its handle downward. The panel's Y translation is
 * its only position state: showMenu animates it to 0, hideMenu animates it to the panel height and
 * then runs a DismissListener, and the drag handler sets it directly while the finger moves. Both
 * ways of dismissing finish the activity with RESULT_CANCELED. For request code 4, a picked image
 * is decoded into a bitmap and shown as a preview.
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

public class GroupComingSoonActivity extends BaseActivity {
    /**
     * The sliding panel. Its translationY is 0 when it is fully shown and equals its height when
     * it is fully hidden.
     */
    private LinearLayout menu;
    private Bitmap selectedImage;
    private RoundedImageView previewImage;
    /**
     * Both are written on ACTION_DOWN and read on the MOVE and UP events that follow in the same
     * gesture.
     */
    public float menuOffset;
    public float touchStartY;

    /**
     * Show popup menu
     */
    public void showMenu() {
        this.menu.setVisibility(View.VISIBLE);

        // setListener(null) removes any listener that an earlier hideMenu call attached, because a
        // ViewPropertyAnimator keeps its listener between animations. Without it, the end of this
        // show animation would run that dismissal.
        menu.animate()
                .translationY(0)
                .setDuration(100)
                .setListener(null)
                .start();
    }

    @Override
    /**
     * Handle image selection
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 4 is handled. A NullPointerException, such as
        // from missing data, or an IOException shows an error toast. super is called in every case.
        if (requestCode == 4 && resultCode == RESULT_OK) {
            try {
                Uri imageUri = data.getData();
                this.selectedImage = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imageUri);

                /** Show preview */
                Picasso.get().load(imageUri).into(this.previewImage);
            } catch (NullPointerException ex) {
                ex.printStackTrace();
                Toast.makeText(this, this.getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
            } catch (IOException ex) {
                ex.printStackTrace();
                Toast.makeText(this, this.getResources().getString(R.string.error_message), Toast.LENGTH_SHORT).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_groups_coming_soon);

        /** Get display dimensions. */
        final DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        /** Darker area around popup menu */
        RelativeLayout rl = findViewById(R.id.background);
        // A tap outside the panel hides it first, and the screen finishes as cancelled only after
        // the slide-out animation ends.
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideMenu(new DismissListener() {
                    @Override
                    public void onDismiss() {
                        Intent intent = new Intent();
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }
                });
            }
        });

        /** Grab menu */
        this.menu = findViewById(R.id.menu);

        /** Grab drag menu drag handler and implement slide to hide */
        this.touchStartY = 1000;
        RelativeLayout dragMenu = findViewById(R.id.dragMenu);
        dragMenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw Y is in screen coordinates, so it does not shift as the panel and its views
                // move during the drag.
                float myY = event.getRawY();
                // Masking strips the pointer index, so only the action type is compared.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = myY;
                        // menuOffset holds the negated current translation, so subtracting it
                        // below adds the panel's starting offset back. A panel at translation 40
                        // dragged 100px down gives 100 + 40 = 140.
                        menuOffset = -menu.getTranslationY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float moved = myY - touchStartY - menuOffset;
                        Log.d("Sticker Studio", "Moved: " + String.valueOf(moved));
                        Log.d("Sticker Studio", "Height: " + String.valueOf(menu.getHeight() / 100 * 25));
                        // The threshold uses integer division. An 850px panel gives 850 / 100 = 8,
                        // and 8 times 25 = 200, so a release at 200 or more hides the panel and
                        // finishes. Anything less springs back through showMenu.
                        if (moved >= (menu.getHeight() / 100 * 25)) {
                            hideMenu(new DismissListener() {
                                @Override
                                public void onDismiss() {
                                    Intent intent = new Intent();
                                    setResult(RESULT_CANCELED, intent);
                                    finish();
                                }
                            });
                        } else {
                            showMenu();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float offset = myY - touchStartY - menuOffset;
                        // The panel follows the finger only between 0 and its height. A move above
                        // the top or past the bottom leaves it at its last position.
                        if (offset > 0 && offset <= menu.getHeight()) {
                            menu.setTranslationY(offset);
                        }
                        break;
                }
                // Consuming every event keeps the MOVE and UP events of the gesture coming to this
                // handle.
                return true;
            }
        });

        /** Show menu */
        showMenu();
    }

    /**
     * Hide popup menu
     */
    public void hideMenu(final DismissListener listener) {
        // Slides the panel down by its full height over 100ms. The end callback hides it, resets
        // its top margin to 0 and only then calls the listener, so callers act once the panel is
        // out of view.
        menu.animate()
                .translationY(menu.getHeight())
                .setDuration(100)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {}
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        menu.setVisibility(View.INVISIBLE);
                        RelativeLayout.LayoutParams mlp = (RelativeLayout.LayoutParams) menu.getLayoutParams();
                        mlp.topMargin = 0;
                        menu.setLayoutParams(mlp);
                        listener.onDismiss();
                    }
                    @Override
                    public void onAnimationCancel(Animator animation) {}
                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                })
                .start();
    }

    /**
     * Called once the slide-out animation of hideMenu has ended.
     */
    interface DismissListener {
        public void onDismiss();
    }
}

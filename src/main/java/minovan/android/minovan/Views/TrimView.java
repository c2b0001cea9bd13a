/*
 * Displays a bitmap scaled to fit and centred, records a finger-drawn outline in image coordinates
 * and, on trim(), masks and crops the image to that outline. onDraw rebuilds the image-to-view
 * matrix and its inverse on every frame. onTouchEvent maps each touch through that inverse, so the
 * outline stays on the same image pixels whatever the view size. setListener must come before the
 * first touch, because touch handling calls the listener directly. setBitmap must come before
 * trim().
 */
package minovan.android.minovan.Views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows the picked image and lets the user draw around the part to keep. trim() hands the
 * cut-out (what lies inside the drawn outline, cropped to it) to the listener; with no outline
 * the whole image is kept.
 */
public class TrimView extends View {

    public interface TrimListener {
        void onTrimStart();

        void onTrimmed(Bitmap resultBitmap);

        void onTrimEnd();
    }

    private Bitmap bitmap;
    private TrimListener listener;
    // the outline in image coordinates
    private final Path outline = new Path();
    private final Matrix toView = new Matrix();
    private final Matrix toImage = new Matrix();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TrimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4f);
        linePaint.setColor(Color.MAGENTA);
    }

    public void setListener(TrimListener listener) {
        this.listener = listener;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        outline.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        // Fit-inside scale and centring: for a 1000x500 view and a 500x500 bitmap, scale is min(2,
        // 1) = 1 and the offset is (250, 0), so a touch at x = 300 lands at image x = 50.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        toView.setScale(scale, scale);
        toView.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2, (getHeight() - bitmap.getHeight() * scale) / 2);
        // onTouchEvent uses this inverse; until the first draw it is still the identity matrix.
        toView.invert(toImage);
        canvas.save();
        canvas.concat(toView);
        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.drawPath(outline, linePaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float[] point = {event.getX(), event.getY()};
        toImage.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts a fresh outline and discards the previous one.
                outline.reset();
                outline.moveTo(point[0], point[1]);
                listener.onTrimStart();
                break;
            case MotionEvent.ACTION_MOVE:
                outline.lineTo(point[0], point[1]);
                break;
            case MotionEvent.ACTION_UP:
                outline.close();
                listener.onTrimEnd();
                break;
        }
        invalidate();
        return true;
    }

    // Cuts the image along the outline and reports the result
    public void trim() {
        RectF bounds = new RectF();
        outline.computeBounds(bounds, true);
        // an outline wholly outside the picture, or too small, keeps the whole image
        if (!bounds.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || bounds.width() < 1 || bounds.height() < 1) {
            listener.onTrimmed(bitmap.copy(Bitmap.Config.ARGB_8888, true));
            return;
        }
        Bitmap cut = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The path is filled, the default paint style, with opaque pixels on a transparent bitmap;
        // SRC_IN then keeps image pixels only where that mask has alpha.
        canvas.drawPath(outline, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        // Crops to the clipped bounds, truncated to whole pixels: bounds (-10, 20.7, 120, 80) on a
        // 100x100 image clip to (0, 20.7, 100, 80) and give a 100x59 crop at (0, 20).
        listener.onTrimmed(Bitmap.createBitmap(cut, (int) bounds.left, (int) bounds.top, (int) bounds.width(), (int) bounds.height()));
    }
}

/*
 * A drawing and sticker editor view that layers a base bitmap, erase paths, image stickers, text
 * stickers, brush strokes and a brush cursor circle, in that order, in both onDraw and getBitmap.
 * The mode field picks what a single finger does: draw a stroke, erase, or hit-test and drag text
 * and image stickers. A second finger switches to a pinch and rotate gesture. That gesture resizes
 * the brush in drawing and erasing modes, or else rotates and scales the selected or last-touched
 * sticker. Strokes and erases live in path lists whose last entry is the path being drawn, with
 * per-path widths and colours kept in maps. applyOutline reads the bitmap built by
 * setErasedOutput, so that call must come first.
 */
package minovan.android.minovan.Views;

import model.ImageSticker;
import model.TextSticker;
import model.TouchPoint;
import utils.ImageUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import minovan.android.minovan.R;

public class EditView extends View implements View.OnTouchListener {

    /**
     * Callbacks fired from onTouch. Selection callbacks fire on touch down over a sticker.
     * onTextStickerCommitted fires when a text sticker is lifted without having been dragged; the
     * sticker is then removed from this view, and its x and y come from its stored position.
     */
    public interface EditListener {
        void onImageStickerSelected();
        void onTextStickerCommitted(String text, float x, float y, Matrix matrix, int color, int backgroundColor, Typeface typeface);
        void onTextStickerSelected();
    }


    /**
     * onTouch calls this without a null check, so it must be set before a touch lands on a sticker
     * outside modes 1 and 2.
     */
    private EditListener listener;

    /**
     * Called with the new width when a two-finger gesture ends in modes 1 or 2, so it must be set
     * before such a gesture.
     */
    private PaintWidthListener paintWidthListener;

    // 1 = drawing strokes, 2 = erasing, anything else moves text and stickers
    private int mode;
    /**
     * Last point of the stroke or erase in progress; both kinds share it, and the discard methods
     * set it to -1.
     */
    private float lastX, lastY;
    /**
     * Returns the last factor passed to setScale, or 0 before the first call.
     */
    public float getZoomPct() {
        return zoomPct;
    }
    /**
     * Image under every other layer; onDraw draws nothing at all while it is null.
     */
    private Bitmap baseBitmap;

    public void setListener(EditListener listener){
        this.listener = listener;
    }
    /**
     * Per-path attributes keyed by the Path object, written when a path starts. A path with no
     * entry is drawn with whatever colour or width the shared paint was last set to.
     */
    private Map<Path,Float> strokeWidths = new HashMap<Path, Float>();
    private Map<Path,Boolean> strokeErasing = new HashMap<Path, Boolean>();
    private Map<Path,Integer> strokeColors = new HashMap<Path, Integer>();
    /**
     * Width recorded for each new stroke or erase, and the base that a pinch multiplies to preview
     * a new brush size.
     */
    private float paintWidth = 25.0f;
    /**
     * Brush size previewed during a pinch; copied into paintWidth when the fingers lift.
     */
    private float cursorSize = 25.0f;

    public void setPaintWidthListener(EditView.PaintWidthListener paintWidthListener) {
        this.paintWidthListener = paintWidthListener;
    }

    /**
     * Only paths started afterwards use the new width, since existing paths keep theirs in
     * strokeWidths.
     */
    public void setPaintWidth(int paintWidth) {
        this.paintWidth = paintWidth;
    }
    private float selectionStrokeWidth = 10.0f;
    /**
     * Field initialisers run after super(context, attrs), so getContext() already returns the
     * context here.
     */
    private int paintColor = getContext().getResources().getColor(R.color.default_paint);
    private int outlineColor = getContext().getResources().getColor(R.color.default_paint);

    /**
     * Text size in pixels, applied to textPaint for each new text sticker.
     */
    private int textSize = 100;
    /**
     * Reference point for the image-sticker drag threshold: the touch-down point, then the
     * sticker's new top-left after each move.
     */
    private float stickerDownX;
    private float stickerDownY;

    public void setStickerDownPosition (float x, float y){
        this.stickerDownX = x;
        this.stickerDownY = y;
        invalidate();

    }
    private float textDownX;
    private float textDownY;
    /**
     * Ignores moves closer than 10 px to the reference on both axes; otherwise it centres the
     * sticker's scaled box on the finger. Example: box 200x120, finger (500,400), so the top-left
     * becomes (400,340); from a stored (350,300) the matrix shifts by (50,40). On touch down
     * textMatrix is made the sticker's own Matrix object, so the shift edits the sticker directly.
     * The reference becomes the new top-left, not the finger. A move under the threshold returns
     * the current textDragged, so a drag stays marked as one until the finger lifts.
     */
    public boolean moveText(int textIndex, float x, float y){

        Log.d("EditView","textMove: "+textIndex+" x: "+x+" y: "+y);
        TextSticker textStickerText = textStickers.get(textIndex);
        Log.d("EditView","textMove text: "+textStickerText.text);

        float min = 10;
        float difx = Math.abs(x - textDownX);
        float dify = Math.abs(y - textDownY);

        if (difx >= min || dify >= min) {

            float[] bounds =  getTextStickerBounds(textIndex);
            float width = bounds[0];
            float height = bounds[1];
            float tx = x - width / 2;
            float ty = y - height / 2;
            float difX = tx - textStickerText.getX();
            float difY = ty - textStickerText.getY();
            textStickerText.setX(tx);
            textStickerText.setY(ty);
            textMatrix.postTranslate(difX, difY);
            textStickerText.setMatrix(textMatrix);

            textDownX = tx;
            textDownY = ty;
            invalidate();
            return true;
        }
        return textDragged;
    }

    public void setTextDownPosition (float x, float y){
        this.textDownX = x;
        this.textDownY = y;
        invalidate();
    }

    /**
     * -1 means none. The selected indices come from the hit test at touch down. The last indices
     * keep that choice after the finger lifts, so a later two-finger gesture can still rotate and
     * scale it.
     */
    private int selectedTextIndex = -1;
    private int selectedStickerIndex =  -1;
    /**
     * Set from moveText during a one-finger move; read on lift to tell a tap, which commits the
     * text, from a drag.
     */
    private boolean textDragged = false;
    private int lastTextIndex = -1;
    private int lastStickerIndex = -1;

    /**
     * Scans from the end, so the sticker drawn last, and so topmost, wins. The hit box is
     * axis-aligned at the stored x and y, sized from the matrix scale, and rotation is not applied
     * to it. Returns -1 when nothing is hit.
     */
    public int findStickerAt(int x, int y) {
        int index = -1;
        for (int i = imageStickers.size() - 1; i >= 0; i--) {
            ImageSticker imageSticker = imageStickers.get(i);
            float[] bounds =  getImageStickerBounds(i);
            float width = bounds[0];
            float height = bounds[1];
            float difX = x - imageSticker.getX();
            float difY = y - imageSticker.getY();
            if (difX >= 0 && difX <= width && difY >= 0 && difY <= height) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Scans from the start, so the earliest-added text wins where texts overlap. The box uses the
     * stored x and y and the scaled bitmap size. Returns -1 when nothing is hit.
     */
    public int findTextAt(int x, int y) {
        int index = -1;
        for (int i = 0; i < textStickers.size(); i++) {
            TextSticker textSticker = textStickers.get(i);
            float[] bounds =  getTextStickerBounds(i);
            float width = bounds[0];
            float height = bounds[1];
            float difX = x - textSticker.getX();
            float difY = y - textSticker.getY();
            Log.d("Sticker Studio", "Difference X: " + String.valueOf(difX));
            Log.d("Sticker Studio", "Difference Y: " + String.valueOf(difY));
            Log.d("Sticker Studio", "Width: " + String.valueOf(width));
            Log.d("Sticker Studio", "Height: " + String.valueOf(height));
            if (difX >= 0 && difX <= width && difY >= 0 && difY <= height) {
                Log.d("EditView","touches text index: "+i);
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * One paint per layer; the draw loops overwrite strokePaint's colour and width and
     * erasePaint's width for each path.
     */
    private Paint strokePaint;
    private Paint outlinePaint;
    private Paint cursorPaint;
    private Paint erasePaint;
    private Paint selectionPaint;
    private Paint bitmapPaint;
    private Paint textPaint;
    
    private Typeface font;

    /**
     * Drawn in list order, so later entries appear on top.
     */
    private ArrayList<TextSticker> textStickers;
    private ArrayList<ImageSticker> imageStickers;

    /**
     * viewMatrix stays identity and is restored after each selection box. baseMatrix places the
     * base bitmap. stickerMatrix and textMatrix are made to refer to the manipulated sticker's own
     * matrix, while the Down matrices hold copies taken when the gesture began.
     */
    private Matrix viewMatrix;
    private Matrix baseMatrix;
    private Matrix stickerMatrix;
    private Matrix stickerDownMatrix;
    private Matrix textMatrix;
    private Matrix textDownMatrix;
    
    /**
     * Created without a bitmap; what reaches the screen comes from onDraw replaying the path
     * lists.
     */
    private Canvas drawCanvas;

    /**
     * The list's last entry is the path in progress; after finishStroke a list looks like [A, B,
     * empty].
     */
    private Path currentStroke;
    private ArrayList<Path> strokes;

    /**
     * Holds only outlinePath, which getBitmap draws in bitmap coordinates.
     */
    private Path outlinePath;
    private ArrayList<Path> outlinePaths;

    /**
     * Holds only cursorPath, which drawCursor refills with a circle and clearCursor empties.
     */
    private Path cursorPath;
    private ArrayList<Path> cursorPaths;

    /**
     * Same layout as strokes: the last entry is the erase path in progress.
     */
    private Path currentErase;
    private ArrayList<Path> erases;

    /**
     * Scratch rectangles reused on every measure and every selection box.
     */
    private Rect textBounds;
    private Rect selectionRect;

    /**
     * Colours applied to the next text sticker created; the background defaults to transparent.
     */
    private int textColor = getContext().getResources().getColor(R.color.default_paint);
    private int textBackgroundColor = getContext().getResources().getColor(android.R.color.transparent);
    
    /**
     * Stored per stroke in strokeErasing when a stroke starts.
     */
    private boolean erasing = false;

    /**
     * True when strokes ends in the empty path appended by finishStroke; undo then removes two
     * entries instead of one.
     */
    private boolean strokeFinished = true;
    // The same flag for the erase list, which keeps its own trailing entry
    private boolean eraseFinished = true;

    /**
     * Builds the paints, matrices and path lists, seeding each list with its in-progress path, and
     * loads the Roboto font from the app assets.
     */
    public EditView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setFocusable(true);
        setFocusableInTouchMode(true);

        // Software rendering for this view; the cursor paint's shadow layer and the CLEAR erase
        // paint draw through it.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setOnTouchListener(this);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(paintColor);
        strokePaint.setStrokeWidth(paintWidth);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        outlinePaint = new Paint();
        outlinePaint.setAntiAlias(true);
        outlinePaint.setDither(true);
        outlinePaint.setColor(outlineColor);
        outlinePaint.setStrokeWidth(15.0f);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);

        cursorPaint = new Paint();
        cursorPaint.setAntiAlias(true);
        cursorPaint.setDither(true);
        cursorPaint.setStrokeWidth(paintWidth);
        cursorPaint.setColor(getResources().getColor(R.color.cursor));
        cursorPaint.setStyle(Paint.Style.FILL);
        cursorPaint.setStrokeJoin(Paint.Join.ROUND);
        cursorPaint.setStrokeCap(Paint.Cap.ROUND);
        cursorPaint.setShadowLayer(5f, 0, 0, Color.BLACK);

        erasePaint = new Paint();
        erasePaint.setAntiAlias(true);
        erasePaint.setDither(true);
        erasePaint.setColor(paintColor);
        erasePaint.setStrokeWidth(paintWidth);
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        // CLEAR turns every pixel under an erase path transparent, across all that was drawn on
        // the canvas before it.
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        selectionPaint = new Paint();
        selectionPaint.setAntiAlias(true);
        selectionPaint.setDither(true);
        selectionPaint.setColor(getResources().getColor(R.color.selection_box));
        selectionPaint.setStrokeWidth(selectionStrokeWidth);
        selectionPaint.setStyle(Paint.Style.STROKE);
        // Dashes of 10 px on and 30 px off for the selection box.
        selectionPaint.setPathEffect(new DashPathEffect(new float[] {10, 30}, 0));
        selectionPaint.setStrokeJoin(Paint.Join.ROUND);
        selectionPaint.setStrokeCap(Paint.Cap.ROUND);

        bitmapPaint = new Paint();
        bitmapPaint.setDither(true);
        bitmapPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
        font = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto.ttf");
        textPaint.setTypeface(font);

        textStickers = new ArrayList<>();
        imageStickers = new ArrayList<>();

        viewMatrix = new Matrix();
        baseMatrix = new Matrix();
        stickerMatrix = new Matrix();
        stickerDownMatrix = new Matrix();
        textMatrix = new Matrix();
        textDownMatrix = new Matrix();

        drawCanvas = new Canvas();

        currentStroke = new Path();
        strokes = new ArrayList<>();
        // The in-progress path is placed in the list at once, so startStroke can reset it in place
        // without appending.
        strokes.add(currentStroke);

        outlinePath = new Path();
        outlinePaths = new ArrayList<>();
        outlinePaths.add(outlinePath);

        cursorPath = new Path();
        cursorPaths = new ArrayList<>();
        cursorPaths.add(cursorPath);

        currentErase = new Path();
        erases = new ArrayList<>();
        erases.add(currentErase);

        textBounds = new Rect();   
        selectionRect = new Rect();
        midPoint = new PointF();
    }

    /**
     * Renders the same layers as onDraw onto a view-sized ARGB bitmap, without selection boxes but
     * with the outline paths. Unlike onDraw it has no null guard, so call it only after a base
     * bitmap is set.
     */
    public Bitmap getBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        canvas.drawBitmap(baseBitmap, baseMatrix, bitmapPaint);

        // Erases come right after the base, so they clear only base pixels; stickers, text and
        // strokes drawn later stay intact.
        for (Path erase : erases) {
            if (strokeWidths.get(erase) != null) erasePaint.setStrokeWidth(strokeWidths.get(erase));
            canvas.drawPath(erase, erasePaint);
        }

        for (ImageSticker imageSticker : imageStickers) {
            canvas.drawBitmap(imageSticker.getBitmap(), imageSticker.getMatrix(), null);
        }

        for (TextSticker textSticker : textStickers) {
            canvas.drawBitmap(textSticker.getBitmap(), textSticker.getMatrix(), null);
        }

        for (Path stroke : strokes) {
            if (strokeColors.get(stroke) != null) strokePaint.setColor(strokeColors.get(stroke));
            if (strokeWidths.get(stroke) != null) strokePaint.setStrokeWidth(strokeWidths.get(stroke));
            canvas.drawPath(stroke, strokePaint);
        }

        // Every cursor is drawn in the current paint colour, not a stored one.
        for (Path cursor : cursorPaths) {
            cursorPaint.setColor(paintColor);
            canvas.drawPath(cursor, cursorPaint);
        }

        // Set after the other layers, so only the outline paths are drawn through the base
        // bitmap's placement.
        canvas.setMatrix(baseMatrix);
        for (Path outline : outlinePaths) {
            outlinePaint.setColor(outlineColor);
            canvas.drawPath(outline, outlinePaint);
        }

        return bitmap;
    }

    /**
     * Angle in degrees, from -180 to 180, of the vector from the newest pointer to the first.
     * Example: first (200,100) and last (100,100) give 0°; with the first moved to (100,200) it
     * gives 90°.
     */
    private float touchAngle() {
        float dx = touchPoints.get(0).point.x - touchPoints.get(touchPoints.size() - 1).point.x;
        float dy = touchPoints.get(0).point.y - touchPoints.get(touchPoints.size() - 1).point.y;
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    private float startAngle = 0.0f;
    private float startDistance = 0.0f;
    /**
     * Distance between the first and newest pointers; (0,0) and (30,40) give 50.
     */
    private float touchSpan() {
        float dx = touchPoints.get(0).point.x - touchPoints.get(touchPoints.size() - 1).point.x;
        float dy = touchPoints.get(0).point.y - touchPoints.get(touchPoints.size() - 1).point.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    private void midpointOfTouches(PointF p) {
        float x = (touchPoints.get(0).point.x + touchPoints.get(touchPoints.size() - 1).point.x) / 2.0f;
        float y = (touchPoints.get(0).point.y + touchPoints.get(touchPoints.size() - 1).point.y) / 2.0f;
        p.set(x, y);
    }

    /**
     * 0 is idle, 1 is one finger, 2 is two or more fingers.
     */
    private int touchMode = 0;

    private float scaleFactor = 1.0f;

    /**
     * Drops the stroke a first finger had begun when a second lands. Only a stroke not yet closed
     * is removed from the list. The reset empties the trailing path object in place.
     */
    private void discardPendingStroke() {
        if (!strokeFinished && strokes.size() - 1 > -1) {
            strokes.remove(strokes.size() - 1);
        }
        currentStroke.reset();
        lastX = -1.0f;
        lastY = -1.0f;
    }

    /**
     * Adds a quadratic curve controlled by the new point and ending midway to it; from (0,0) to
     * (10,20) the curve ends at (5,10). With minDif 0, each move adds a segment.
     */
    private void extendStroke(float x, float y) {
        float difX = Math.abs(lastX - x);
        float difY = Math.abs(lastY - y);

        float minDif = 0;
        if (difX >= minDif || difY >= minDif) {
            float midX = (lastX + x) / 2;
            float midY = (lastY + y) / 2;

            currentStroke.quadTo(x, y, midX, midY);
            lastX = x;
            lastY = y;
        }
    }

    /**
     * The trailing list entry already is currentStroke, so it is appended again only when the last
     * stroke wasn't closed. Colour, width and erasing are captured now, so later setter calls
     * don't recolour this path.
     */
    private void startStroke(float x, float y) {
        if(!strokeFinished) strokes.add(currentStroke);
        currentStroke.reset();
        currentStroke.moveTo(x, y);
        lastX = x;
        lastY = y;
        strokeColors.put(currentStroke, paintColor);
        strokeWidths.put(currentStroke, paintWidth);
        strokeErasing.put(currentStroke, erasing);
    }

    /**
     * Ends the path at the last point, so a tap with no moves becomes a zero-length segment drawn
     * as a round-capped dot. A fresh empty path is then appended as the next in-progress entry.
     */
    private void finishStroke() {
        currentStroke.lineTo(lastX, lastY);
        drawCanvas.drawPath(currentStroke, strokePaint);
        currentStroke = new Path();
        strokes.add(currentStroke);
        strokeFinished = true;
    }

    /**
     * Mirrors discardPendingStroke for the erase list.
     */
    private void discardPendingErase() {
        if (!eraseFinished && erases.size() - 1 > -1) {
            erases.remove(erases.size() - 1);
        }
        currentErase.reset();
        lastX = -1.0f;
        lastY = -1.0f;
    }

    /**
     * Mirrors extendStroke for the erase path.
     */
    private void extendErase(float x, float y) {
        float difX = Math.abs(lastX - x);
        float difY = Math.abs(lastY - y);
        float minDif = 0;

        if (difX >= minDif || difY >= minDif) {
            float midX = (lastX + x) / 2;
            float midY = (lastY + y) / 2;

            currentErase.quadTo(x, y, midX, midY);
            lastX = x;
            lastY = y;
        }
    }

    /**
     * Only the width is recorded, since erasePaint clears pixels whatever its colour.
     */
    private void startErase(float x, float y) {
        if(!eraseFinished) erases.add(currentErase);
        currentErase.reset();
        currentErase.moveTo(x, y);
        lastX = x;
        lastY = y;
        strokeWidths.put(currentErase, paintWidth);
    }

    /**
     * Closes the erase path and appends a new empty one, as finishStroke does for strokes.
     */
    private void finishErase() {
        currentErase.lineTo(lastX, lastY);
        drawCanvas.drawPath(currentErase, strokePaint);
        currentErase = new Path();
        erases.add(currentErase);
        eraseFinished = true;
    }

    /**
     * Midpoint of the pinch at its start, filled only when the fingers begin more than 10 px
     * apart.
     */
    private PointF midPoint;


    /**
     * Undoes only in the list of the current mode. When the last action finished normally, the
     * list ends with an empty in-progress path, so both that path and the last completed one are
     * removed. strokeFinished (eraseFinished for erases) then becomes false and the next undo
     * removes a single entry.
     * Example: [A, B, empty] becomes [A], then [].
     */
    public void undo() {
        // In any other mode nothing is removed, but the view still redraws.
        if (mode == 1) {
            if (strokes.size() > 0) {
                strokes.remove(strokes.size() - 1);
                if(strokeFinished && strokes.size() > 0){
                    strokes.remove(strokes.size() - 1);
                    strokeFinished = false;
                }
            }
        } else if (mode == 2) {
            if (erases.size() > 0) {
                erases.remove(erases.size() - 1);
                if(eraseFinished && erases.size() > 0){
                    erases.remove(erases.size() - 1);
                    eraseFinished = false;
                }
            }
        }
        invalidate();
    }

    /**
     * Copies the given bitmap into a new ARGB bitmap and clears the erase paths out of it at their
     * stored coordinates. The result is kept as erasedBitmap, the source that applyOutline stamps.
     */
    public void setErasedOutput(Bitmap erasedOutput) {
        this.erasedBitmap = Bitmap.createBitmap(erasedOutput.getWidth(), erasedOutput.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas erasedOutputCanvas = new Canvas(erasedBitmap);

        erasedOutputCanvas.drawBitmap(erasedOutput, 0, 0, null);
        for (Path erase : erases) {
            if (strokeWidths.get(erase) != null) erasePaint.setStrokeWidth(strokeWidths.get(erase));
            erasedOutputCanvas.drawPath(erase, erasePaint);
        }
    }

    /**
     * The translate, scale and rotate by 0, 1 and 0 compose to identity, so the sticker appears at
     * the view's top-left at full size. It becomes lastStickerIndex, so a pinch can act on it
     * before any tap.
     */
    public void addImageSticker(Bitmap bitmap) {
        int width = getWidth();
        int height = getHeight();
        Matrix stickerMatrix = new Matrix();
        stickerMatrix.postTranslate(0,0);
        stickerMatrix.postScale(1.0f,1.0f);
        stickerMatrix.postRotate(0);
        imageStickers.add(new ImageSticker(bitmap, 0, 0, 1.0f, 0, stickerMatrix));
        lastStickerIndex = imageStickers.size() - 1;
        invalidate();
    }

    /**
     * Adds the text at the origin with an identity matrix; addTextStickerAt measures the text
     * again.
     */
    public void addTextSticker(String text) {
        textPaint.getTextBounds(text, 0, text.length(), textBounds);

        Matrix stickerMatrix = new Matrix();

        stickerMatrix.postTranslate(0,0);
        stickerMatrix.postScale(1.0f,1.0f);
        stickerMatrix.postRotate(0);
        addTextStickerAt(text,0,0,stickerMatrix);
    }

    /**
     * Rasterises the text into a bitmap padded 80 px in each dimension, on a round-cornered
     * background with a 10 px radius. Example: bounds of 300x70 give a 380x150 bitmap, with text
     * at x 38 and baseline y 110. The stored x and y feed the hit tests, while the matrix sets
     * where the bitmap is drawn. The new sticker becomes selected, so it gets a selection box.
     */
    public void addTextStickerAt(String text, float x, float y, Matrix stickerMatrix){

        textPaint.setColor(this.textColor);
        textPaint.setTextSize(this.textSize);
        textPaint.setTypeface(this.font);
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        int width = textBounds.width();
        int height = textBounds.height();
        float textY = textPaint.getFontMetrics().descent;

        Bitmap textBitmap = Bitmap.createBitmap(width + 80, height + 80, Bitmap.Config.ARGB_8888);

        int rectFWidth = width + 80;
        int rectFHeight = height + 80;

        RectF rectF = new RectF(0,0,rectFWidth,rectFHeight);
        Paint fillPaint = new Paint();
        fillPaint.setColor(textBackgroundColor);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        Canvas textCanvas = new Canvas(textBitmap);
        textCanvas.drawRoundRect(rectF, 10, 10, fillPaint);
        textCanvas.drawText(text, 38, height + 40, textPaint);
        textStickers.add(new TextSticker(text, x, y, textSize, textColor, textBackgroundColor, font, textBitmap, stickerMatrix));
        selectedTextIndex = textStickers.size() - 1;
        invalidate();

    }

    /**
     * Circle at the view centre with diameter cursorSize: a size of 100 gives radius 50.
     */
    public void drawCursor(float cursorSize) {
        float px = getWidth() / 2;
        float py = getHeight() / 2;
        cursorPath.reset();
        cursorPath.addCircle(px, py, cursorSize / 2.0f, Path.Direction.CW);
        cursorPath.setFillType(Path.FillType.EVEN_ODD);
        drawCanvas.drawPath(cursorPath, cursorPaint);
        invalidate();
    }

    /**
     * The scale is the length of each matrix column, which rotation leaves unchanged. Example: a
     * 200x100 bitmap rotated 90° at scale 2 has values[0]=0 and values[3]=2, so scaleX is 2 and
     * the width is 400. Returns {width, height, transX, transY, scaleX, scaleY}, with the
     * translation read from the matrix.
     */
    public float[] getImageStickerBounds(int index) {
        float[] values = new float[9];
        ImageSticker sticker = imageStickers.get(index);
        sticker.getMatrix().getValues(values);
        float transX = values[2];
        float transY = values[5];
        float scalX = values[0];
        float skewX = values[1];
        float skewY = values[3];
        float scalY = values[4];
        float scaleX = (float) Math.sqrt(scalX * scalX + skewY * skewY);
        float scaleY = (float) Math.sqrt(skewX * skewX + scalY * scalY);
        float width = imageStickers.get(index).getBitmap().getWidth() * scaleX;
        float height = imageStickers.get(index).getBitmap().getHeight() * scaleY;
        return new float[] {width, height, transX, transY, scaleX, scaleY};
    }

    /**
     * Same layout as getImageStickerBounds, but entries 2 and 3 are the sticker's stored x and y
     * rather than the matrix translation.
     */
    public float[] getTextStickerBounds(int index) {
        float[] values = new float[9];
        TextSticker sticker = textStickers.get(index);
        sticker.getMatrix().getValues(values);
        float scalX = values[0];
        float skewX = values[1];
        float skewY = values[3];
        float scalY = values[4];
        float scaleX = (float) Math.sqrt(scalX * scalX + skewY * skewY);
        float scaleY = (float) Math.sqrt(skewX * skewX + scalY * scalY);
        float width = textStickers.get(index).getBitmap().getWidth() * scaleX;
        float height = textStickers.get(index).getBitmap().getHeight() * scaleY;
        float transX = sticker.getX();
        float transY = sticker.getY();
        return new float[] {width, height, transX, transY, scaleX, scaleY};
    }

    public void clearCursor() {
        cursorPath.reset();
        invalidate();
    }

    /**
     * Replaces the base bitmap through ImageUtils.prepare; baseMatrix is left as it was.
     */
    public void setProcessedBitmap(Bitmap processedBitmap) {
        this.baseBitmap = ImageUtils.prepare(processedBitmap);
        invalidate();
    }

    /**
     * Later stickers shift down one index, so both indices are cleared rather than left pointing
     * at a neighbour.
     */
    public void removeSelectedSticker() {
        if (selectedStickerIndex != -1) {
            imageStickers.remove(selectedStickerIndex);
            selectedStickerIndex = -1;
            lastStickerIndex = -1;
        }
        invalidate();
    }

    /**
     * Removes only when the selected index lies inside the list.
     */
    public void removeSelectedText() {
        if (textStickers.size() > 0) {
            if (selectedTextIndex > -1 && textStickers.size() > selectedTextIndex) {
                textStickers.remove(selectedTextIndex);
                selectedTextIndex = -1;
                lastTextIndex = -1;
            }
        }
        invalidate();
    }

    /**
     * Mode -1 falls into the sticker branch of onTouch. The path lists are seeded again with the
     * same in-progress path objects. The base bitmap and the cursor are kept.
     */
    public void resetAll() {
        mode = -1;
        baseMatrix = new Matrix();
        outlinePaths.clear();
        outlinePaths.add(outlinePath);
        textStickers.clear();
        imageStickers.clear();
        erases.clear();
        erases.add(currentErase);
        strokes.clear();
        strokes.add(currentStroke);
        strokeFinished = true;
        eraseFinished = true;
        invalidate();
    }

    /**
     * An identity matrix draws the base bitmap unscaled at the view's top-left.
     */
    public void resetBaseMatrix() {
        baseMatrix = new Matrix();
        invalidate();
    }

    private Bitmap erasedBitmap;

    /**
     * Grows the canvas by outlineBorder on every side, then stamps erasedBitmap 360 times at
     * offsets on a circle of radius outlineWidth. SRC_ATOP tints only the stamped pixels, so
     * transparent areas stay clear, and the untinted image then goes in the centre. Example: width
     * 10 gives a border of 15, so a 500x400 input becomes 530x430. eraserOutput only sets the
     * size.
     */
    public void applyOutline(int outlineColor, int outlineWidth, Bitmap eraserOutput) {
        this.outlineColor = outlineColor;
        // keep a few spare pixels around the outline
        int outlineBorder = outlineWidth + 5;
        Bitmap outlinedBitmap = Bitmap.createBitmap(eraserOutput.getWidth() + outlineBorder * 2, eraserOutput.getHeight() + outlineBorder * 2, Bitmap.Config.ARGB_8888);
        Canvas outlineCanvas = new Canvas(outlinedBitmap);
        // stamp the erased image around a circle, then tint those copies with the outline colour
        for (int i = 0; i < 360; i++) {
            float x0 = (float) (outlineBorder + Math.sin(i) * outlineWidth);
            float y0 = (float) (outlineBorder + Math.cos(i) * outlineWidth);
            outlineCanvas.drawBitmap(erasedBitmap, x0, y0, null);
        }
        outlineCanvas.drawColor(outlineColor, PorterDuff.Mode.SRC_ATOP);
        outlineCanvas.drawBitmap(erasedBitmap, outlineBorder, outlineBorder, null);

        this.baseBitmap = ImageUtils.prepare(outlinedBitmap);
        invalidate();
    }

    /**
     * Reuses the colour from the previous applyOutline, or the default paint colour.
     */
    public void applyOutlineDefaultColor(int outlineWidth, Bitmap eraserOutput) {
        applyOutline(this.outlineColor, outlineWidth, eraserOutput);
    }

    /**
     * Same threshold and centring as moveText, with a 10 px dead zone. It also stores the new
     * top-left as the sticker's translation and shifts the matrix that stickerMatrix refers to.
     */
    public void moveImageSticker(int stickerIndex, float x, float y){
        Log.d("Sticker Studio", "Sticker index: " + String.valueOf(stickerIndex));
        ImageSticker sticker = imageStickers.get(stickerIndex);

        float min = 10;
        float difx = Math.abs(x - stickerDownX);
        float dify = Math.abs(y - stickerDownY);

        if (difx >= min || dify >= min) {
            float[] bounds =  getImageStickerBounds(stickerIndex);
            float width = bounds[0];
            float height = bounds[1];
            float tx = x - width / 2;
            float ty = y - height / 2;
            float difX = tx - sticker.getX();
            float difY = ty - sticker.getY();
            sticker.setX(tx);
            sticker.setY(ty);
            sticker.setTranslateX(tx);
            sticker.setTranslateY(ty);
            stickerMatrix.postTranslate(difX, difY);
            sticker.setMatrix(stickerMatrix);
            stickerDownX = tx;
            stickerDownY = ty;
            invalidate();
        }
    }

    /**
     * Affects only text stickers created afterwards.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextBackground(int textBackgroundColor) {
        this.textBackgroundColor = textBackgroundColor;
    }

    public void setFont(Typeface font) {
        this.font = font;
    }

    /**
     * 1 draws, 2 erases, anything else moves stickers; onTouch reads it on every event.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Pointers in the order they went down; span, angle and midpoint use the first and newest
     * entries.
     */
    private ArrayList<TouchPoint> touchPoints = new ArrayList<>();

    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
    }

    /**
     * Centres the new bitmap only when one was already set, adding to baseMatrix's current
     * translation. Example: view 1080x1920 and bitmap 800x600 give a shift of (140,660). A first
     * bitmap is placed by onSizeChanged instead.
     */
    public void setBitmap(Bitmap bitmap) {
        Bitmap previousBitmap = baseBitmap;
        baseBitmap = bitmap;
        if (previousBitmap != null) {
            float x = (getWidth() - baseBitmap.getWidth()) / 2;
            float y = (getHeight() - baseBitmap.getHeight()) / 2;
            baseMatrix.postTranslate(x, y);
            invalidate();
        }
    }

    /**
     * Selection boxes switch the canvas to the sticker's own matrix, so the dashed rectangle
     * follows its rotation and scale, then restore the identity viewMatrix.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (baseBitmap != null) {
            canvas.drawBitmap(baseBitmap, baseMatrix, null);

            for (Path erase : erases) {
                if (strokeWidths.get(erase) != null) erasePaint.setStrokeWidth(strokeWidths.get(erase));
                canvas.drawPath(erase, erasePaint);
            }

            for (int i = 0; i < imageStickers.size(); i++) {
                ImageSticker current = imageStickers.get(i);
                canvas.drawBitmap(current.getBitmap(), current.getMatrix(), null);
                if (i == selectedStickerIndex) {
                    selectionRect.set(0, 0, current.getBitmap().getWidth(), current.getBitmap().getHeight());
                    canvas.setMatrix(current.getMatrix());
                    canvas.drawRect(selectionRect, selectionPaint);
                    canvas.setMatrix(viewMatrix);
                }
            }

            for (int i = 0; i < textStickers.size(); i++) {
                TextSticker current = textStickers.get(i);
                canvas.drawBitmap(current.getBitmap(), current.getMatrix(), null);
                if (i == selectedTextIndex) {
                    selectionRect.set(0, 0, current.getBitmap().getWidth(), current.getBitmap().getHeight());
                    canvas.setMatrix(current.getMatrix());
                    canvas.drawRect(selectionRect, selectionPaint);
                    canvas.setMatrix(viewMatrix);
                }
            }

            for (Path stroke : strokes) {
                if (strokeColors.get(stroke) != null) strokePaint.setColor(strokeColors.get(stroke));
                if (strokeWidths.get(stroke) != null) strokePaint.setStrokeWidth(strokeWidths.get(stroke));
                canvas.drawPath(stroke, strokePaint);
            }

            for (Path cursor : cursorPaths) {
                cursorPaint.setColor(paintColor);
                canvas.drawPath(cursor, cursorPaint);
            }
        }
    }

    private float zoomPct = 0.0f;

    /**
     * Scales about the bitmap's centre, then shifts it into the view centre. Example: scale 2,
     * bitmap 400x300, view 1000x800; (200,150) stays fixed, then moves by (300,250) to (500,400).
     * This replaces any earlier translation, and a base bitmap must be set.
     */
    public void setScale(float saveScale){
    this.zoomPct = saveScale;
        float x = (getWidth() - baseBitmap.getWidth()) / 2.0f;
        float y = (getHeight() - baseBitmap.getHeight()) / 2.0f;
        baseMatrix.setScale(saveScale, saveScale, baseBitmap.getWidth() / 2.0f, baseBitmap.getHeight() / 2.0f);
        baseMatrix.postTranslate(x, y);
        invalidate();
    }

    /**
     * Re-centres the base bitmap unscaled whenever the view size changes, dropping any setScale
     * zoom.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (baseBitmap != null) {
            float x = (getWidth() - baseBitmap.getWidth()) / 2;
            float y = (getHeight() - baseBitmap.getHeight()) / 2;
            baseMatrix.reset();
            baseMatrix.postTranslate(x, y);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Coordinates of the pointer that triggered this event; for moves this is index 0.
        int index = event.getActionIndex();
        int id = event.getPointerId(index);
        float x = event.getX(index);
        float y = event.getY(index);
        
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                PointF p = new PointF();
                p.x = x;
                p.y = y;
                touchPoints.add(new TouchPoint(id, p));
                // Only the first finger starts a stroke, an erase or a hit test.
                if (touchPoints.size() == 1) {
                    touchMode = 1;
                    if (mode == 1) {
                        startStroke(x, y);
                    } else if (mode == 2) {
                        startErase(x, y);
                    } else {
                        // Text is tested before image stickers, so text wins where the two
                        // overlap.
                        selectedTextIndex = findTextAt((int) x, (int) y);
                        Log.d("EditView","selectedText: "+selectedTextIndex);
                        if (selectedTextIndex != -1) {
                            if (lastStickerIndex != -1) {
                                lastStickerIndex = -1;
                            }
                            // The copy fixes the gesture's starting transform, and the alias lets
                            // moves edit the sticker's matrix directly.
                            textDownMatrix.set(textStickers.get(selectedTextIndex).getMatrix());
                            textMatrix = textStickers.get(selectedTextIndex).getMatrix();
                            setTextDownPosition(x,y);
                            listener.onTextStickerSelected();
                        }
                        if (selectedTextIndex == -1) {
                            selectedStickerIndex = findStickerAt((int) x, (int) y);
                            if (selectedStickerIndex != -1) {
                                if (lastTextIndex != -1) {
                                    lastTextIndex = -1;
                                }
                                stickerDownMatrix.set(imageStickers.get(selectedStickerIndex).getMatrix());
                                stickerMatrix = imageStickers.get(selectedStickerIndex).getMatrix();
                                setStickerDownPosition(x,y);
                                listener.onImageStickerSelected();
                            }
                        } else {
                            selectedStickerIndex = -1;
                        }
                    }
                }
                // A second finger cancels any half-drawn stroke or erase and starts a pinch. When
                // an earlier gesture left a last index, the current selection is cleared so the
                // pinch acts on that sticker, starting from a fresh copy of its matrix.
                if (touchPoints.size() > 1) {
                    discardPendingStroke();
                    discardPendingErase();
                    touchMode = 2;

                    if (lastTextIndex != -1) {
                        selectedTextIndex = -1;

                        if (lastTextIndex < textStickers.size()) {
                            textDownMatrix.set(textStickers.get(lastTextIndex).getMatrix());
                            textMatrix = textStickers.get(lastTextIndex).getMatrix();
                        }
                    }

                    if (lastStickerIndex != -1) {
                        selectedStickerIndex = -1;

                        if (lastStickerIndex < imageStickers.size()) {
                            stickerDownMatrix.set(imageStickers.get(lastStickerIndex).getMatrix());
                            stickerMatrix = imageStickers.get(lastStickerIndex).getMatrix();
                        }
                    }

                    // Start span and angle; each later move measures against these.
                    startDistance = touchSpan();
                    if (startDistance > 10.0f) {
                        midpointOfTouches(midPoint);
                    }
                    startAngle = touchAngle();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // Any lift, including one finger of several, ends the whole gesture: the pointer
                // list is cleared below.
                if (touchMode == 1) {
                    if (mode == 1) {
                        finishStroke();
                    } else if (mode == 2) {
                        finishErase();
                    } else {
                        if (selectedTextIndex != -1) {
                            // A tap without a drag hands the text to the listener and removes it
                            // from this view.
                            if (!textDragged) {
                                TextSticker textSticker = textStickers.get(selectedTextIndex);
                                float[] bounds =  getTextStickerBounds(selectedTextIndex);
                                listener.onTextStickerCommitted(textSticker.getText(), bounds[2], bounds[3], textSticker.getMatrix(), textSticker.getTextColor(), textSticker.getBackgroundColor(), textSticker.getTypeface());
                                textStickers.remove(selectedTextIndex);
                                selectedTextIndex = -1;
                                lastTextIndex = -1;
                            }
                            textDragged = false;
                        }
                    }
                } else if (touchMode == 2) {
                    // Ending a pinch in drawing or erasing mode adopts the previewed brush size
                    // and hides the cursor.
                    if (mode == 1 || mode == 2) {
                        paintWidth = cursorSize;
                        paintWidthListener.onPaintWidthChanged(paintWidth);
                        clearCursor();
                    }
                }
                // Keeps this gesture's selection so a later pinch can target it.
                if (selectedTextIndex != -1) {
                    lastTextIndex = selectedTextIndex;
                }
                if (selectedStickerIndex != -1) {
                    lastStickerIndex = selectedStickerIndex;
                }
                touchMode = 0;
                touchPoints.clear();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A parent took the gesture: it ends here
                touchMode = 0;
                touchPoints.clear();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    if (mode == 1) {
                        extendStroke(x, y);
                    } else if (mode == 2) {
                        extendErase(x, y);
                    } else {
                        if (selectedTextIndex != -1) {
                            textDragged = moveText(selectedTextIndex, x, y);
                        }
                        if (selectedStickerIndex != -1) {
                            moveImageSticker(selectedStickerIndex, x, y);
                        }
                    }
                } else if (touchMode == 2) {
                    // Bounds of the sticker being transformed; entries 0 and 1 are the rotation
                    // pivot, and it stays all zero when there is no target.
                    float trace[] = new float[9];

                    if (mode == 1 || mode == 2) {
                        // stickers and text stay put while drawing or erasing
                    } else {
                        // Each move rebuilds the matrix from the down copy. It moves the stored
                        // position to the origin, rotates about half the box, scales, then moves
                        // back. So the angle and span apply to the gesture's start, not
                        // cumulatively.
                        if (selectedTextIndex != -1) {
                            textMatrix.set(textDownMatrix);
                            trace = getTextStickerBounds(selectedTextIndex);
                            textMatrix.postTranslate(-textStickers.get(selectedTextIndex).getX(), -textStickers.get(selectedTextIndex).getY());
                        } else if (lastTextIndex != -1 && lastTextIndex < textStickers.size()) {
                            textMatrix.set(textDownMatrix);
                            trace = getTextStickerBounds(lastTextIndex);
                            textMatrix.postTranslate(-textStickers.get(lastTextIndex).getX(), -textStickers.get(lastTextIndex).getY());
                        }
                        if (selectedStickerIndex != -1) {
                            stickerMatrix.set(stickerDownMatrix);
                            trace = getImageStickerBounds(selectedStickerIndex);
                            stickerMatrix.postTranslate(-imageStickers.get(selectedStickerIndex).getX(), -imageStickers.get(selectedStickerIndex).getY());
                        } else if (lastStickerIndex != -1 && lastStickerIndex < imageStickers.size()) {
                            stickerMatrix.set(stickerDownMatrix);
                            trace = getImageStickerBounds(lastStickerIndex);
                            stickerMatrix.postTranslate(-imageStickers.get(lastStickerIndex).getX(), -imageStickers.get(lastStickerIndex).getY());
                        }
                    }

                    // Refreshes each tracked pointer by id; a pointer missing from this event,
                    // where findPointerIndex gives -1, keeps its old point.
                    int size = touchPoints.size();
                    for (int i = 0; i < size; i++) {
                        if (touchPoints.get(i) != null) {
                            int pointerId = touchPoints.get(i).id;
                            int pointerIndex = event.findPointerIndex(pointerId);
                            if (pointerIndex >= 0){
                                PointF point = touchPoints.get(i).point;

                                point.x = event.getX(event.findPointerIndex(pointerId));
                                point.y = event.getY(event.findPointerIndex(pointerId));

                                touchPoints.set(i, new TouchPoint(pointerId, point));
                            }
                        }
                    }

                    PointF point = new PointF();
                    midpointOfTouches(point);
                    float angle = touchAngle() - startAngle;

                    if (mode == 1 || mode == 2) {
                        // stickers and text stay put while drawing or erasing
                    } else {
                        if (selectedTextIndex != -1) {
                            textMatrix.postRotate(angle, trace[0] / 2, trace[1] / 2);
                        } else if (lastTextIndex != -1 && lastTextIndex < textStickers.size()) {
                            textMatrix.postRotate(angle, trace[0] / 2, trace[1] / 2);
                        }
                        if (selectedStickerIndex != -1) {
                            imageStickers.get(selectedStickerIndex).setRotation(angle);
                            stickerMatrix.postRotate(angle, trace[0] / 2, trace[1] / 2);
                            imageStickers.get(selectedStickerIndex).setMatrix(stickerMatrix);
                        } else if (lastStickerIndex != -1 && lastStickerIndex < imageStickers.size()) {
                            imageStickers.get(lastStickerIndex).setRotation(angle);
                            stickerMatrix.postRotate(angle, trace[0] / 2, trace[1] / 2);
                            imageStickers.get(lastStickerIndex).setMatrix(stickerMatrix);
                        }
                    }

                    // Ratio of the current span to the start span: 200 px growing to 300 px gives
                    // 1.5.
                    float span = touchSpan() / startDistance;
                    scaleFactor = span;

                    if (mode == 1 || mode == 2) {
                        // pinching resizes the brush, previewed by the cursor circle
                        float paintWidthX = paintWidth * span;
                        if (paintWidthX <= 750.0f) cursorSize = paintWidthX;

                        drawCursor(cursorSize);
                    } else {
                        if (selectedTextIndex != -1) {
                            textMatrix.postScale(scaleFactor, scaleFactor);
                        } else if (lastTextIndex != -1 && lastTextIndex < textStickers.size()) {
                            textMatrix.postScale(scaleFactor, scaleFactor);
                        }
                        if (selectedStickerIndex != -1) {
                            imageStickers.get(selectedStickerIndex).setScale(scaleFactor);
                            stickerMatrix.postScale(scaleFactor, scaleFactor);
                        } else if (lastStickerIndex != -1 && lastStickerIndex < imageStickers.size()) {
                            imageStickers.get(lastStickerIndex).setScale(scaleFactor);
                            stickerMatrix.postScale(scaleFactor, scaleFactor);
                        }
                    }

                    if (mode == 1 || mode == 2) {
                        // stickers and text stay put while drawing or erasing
                    } else {
                        if (selectedTextIndex != -1) {
                            textMatrix.postTranslate(textStickers.get(selectedTextIndex).getX(), textStickers.get(selectedTextIndex).getY());
                            textStickers.get(selectedTextIndex).setMatrix(textMatrix);
                        } else if (lastTextIndex != -1 && lastTextIndex < textStickers.size()) {
                            textMatrix.postTranslate(textStickers.get(lastTextIndex).getX(), textStickers.get(lastTextIndex).getY());
                            textStickers.get(lastTextIndex).setMatrix(textMatrix);
                        }

                        if (selectedStickerIndex != -1) {
                            stickerMatrix.postTranslate(imageStickers.get(selectedStickerIndex).getX(), imageStickers.get(selectedStickerIndex).getY());
                            imageStickers.get(selectedStickerIndex).setMatrix(stickerMatrix);
                        } else if (lastStickerIndex != -1 && lastStickerIndex < imageStickers.size()) {
                            stickerMatrix.postTranslate(imageStickers.get(lastStickerIndex).getX(), imageStickers.get(lastStickerIndex).getY());
                            imageStickers.get(lastStickerIndex).setMatrix(stickerMatrix);
                        }
                    }
                }
                break;
        }
        // Redraws after every event and consumes all of them, so the view keeps receiving the rest
        // of each gesture.
        invalidate();
        return true;
    }
    /**
     * Receives the brush width chosen by a pinch in drawing or erasing mode.
     */
    public interface PaintWidthListener{
        void onPaintWidthChanged(float width);
    }
}

/*
 * Holds one image placed on the sticker being edited: the bitmap, fixed at construction, plus a
 * position and a Matrix that can be replaced as the image moves. Scale, rotation and translation
 * have setters only, so other code can write them but cannot read them back from this class.
 */
package model;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * An image placed on the edited sticker, with its position, scale, rotation and matrix.
 */
public class ImageSticker {
    private final Bitmap bitmap;
    private float x;
    private float y;
    private float scale;
    private float rotation;
    private float translateX;
    private float translateY;
    /**
     * The Matrix is kept by reference, both from the constructor and from setMatrix, so changes
     * made to that object elsewhere show here too.
     */
    private Matrix matrix;

    public ImageSticker(Bitmap bitmap, float x, float y, float scale, float rotation, Matrix matrix) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        this.scale = scale;
        this.rotation = rotation;
        this.matrix = matrix;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setTranslateX(float translateX) {
        this.translateX = translateX;
    }

    public void setTranslateY(float translateY) {
        this.translateY = translateY;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }
}

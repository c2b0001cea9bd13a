/*
 * Holds one piece of text placed on the edited sticker. The text and its size, colours, typeface
 * and bitmap are fixed when it is created, while its position and Matrix can change as it is
 * moved; a change of look therefore needs a new TextSticker. Text size is held but has no getter.
 */
package model;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;

/**
 * A text placed on the edited sticker: the text, its look, its rendered bitmap and its matrix.
 */
public class TextSticker {
    public final String text;
    private float x;
    private float y;
    private final float textSize;
    private final int textColor;
    private final int backgroundColor;
    private final Typeface typeface;
    private final Bitmap bitmap;
    /**
     * Kept by reference from the constructor or setMatrix; mutating the returned Matrix changes
     * this sticker's transform without a setMatrix call.
     */
    private Matrix matrix;

    public TextSticker(String text, float x, float y, float textSize, int textColor, int backgroundColor, Typeface typeface, Bitmap bitmap, Matrix matrix) {
        this.text = text;
        this.x = x;
        this.y = y;
        this.textSize = textSize;
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.typeface = typeface;
        this.bitmap = bitmap;
        this.matrix = matrix;
    }

    public String getText() {
        return text;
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

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }
}

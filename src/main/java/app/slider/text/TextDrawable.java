/*
 * Shows a LabelPainter's text as a Drawable: setText passes the string on and calls invalidateSelf
 * to request a redraw, and draw copies the current bounds and centres the text in them.
 */
package app.slider.text;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.yandex.div.internal.widget.slider.SliderTextStyle;

public final class TextDrawable extends Drawable {

    private final RectF bounds;
    private final SliderTextStyle style;

    private LabelPainter painter;

    public TextDrawable(final SliderTextStyle textStyle) {
        this.style = textStyle;
        this.painter = new LabelPainter(textStyle);
        this.bounds = new RectF();
    }

    public final void setText(final String text) {
        this.painter.setText(text);
        invalidateSelf();
    }

    @Override
    public void draw(final Canvas canvas) {
        this.bounds.set(this.getBounds());
        this.painter.draw(canvas, this.bounds.centerX(), this.bounds.centerY());
    }

    @Override
    public int getIntrinsicHeight() {
        // The height is a() plus the absolute value of d(); for example, 12 and -3 give 15.
        return (int) (this.style.a() + Math.abs(this.style.d()));
    }

    @Override
    public int getIntrinsicWidth() {
        // The width uses the bounds copied during the last draw; since a new RectF is all zeros,
        // before any draw the width is only the absolute value of c().
        return (int) (this.bounds.width() + Math.abs(this.style.c()));
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(final int alpha) {
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
    }
}

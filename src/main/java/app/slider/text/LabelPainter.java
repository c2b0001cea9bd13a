/*
 * Draws one string centred on a point, using a Paint set up from the style at construction.
 * setText measures the string once and caches half its advance width and half its bounds height,
 * so draw only shifts the point by those halves and by the style's c and d values.
 */
package app.slider.text;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.yandex.div.internal.widget.slider.SliderTextStyle;

public final class LabelPainter {

    private final Paint paint;

    private final Rect bounds;

    private final SliderTextStyle style;

    private String text;
    private float halfWidth;
    private float halfHeight;

    public LabelPainter(final SliderTextStyle textStyle) {
        this.style = textStyle;
        this.bounds = new Rect();

        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textStyle.a());
        paint.setColor(textStyle.e());
        paint.setTypeface(textStyle.b());
        paint.setStyle(Paint.Style.FILL);
        this.paint = paint;
    }

    // Draws the text centred on the given point, shifted by the style's offsets.
    public final void draw(final Canvas canvas, final float xCenter, final float yCenter) {
        if (this.text != null) {
            // Example: a centre x of 100, a halfWidth of 20 and a c() of 3 give x = 83. y is the
            // baseline, pushed down by halfHeight so the text bounds sit around the centre.
            canvas.drawText(this.text, xCenter - this.halfWidth + this.style.c(), yCenter + this.halfHeight + this.style.d(), this.paint);
        }
    }

    public final void setText(final String text) {
        this.text = text;
        this.paint.getTextBounds(text, 0, text == null ? 0 : text.length(), this.bounds);
        this.halfWidth = this.paint.measureText(this.text) / 2f;
        this.halfHeight = this.bounds.height() / 2f;
    }
}

package model;

import android.graphics.PointF;

/**
 * One finger on the screen: its pointer id and where it is.
 */
public class TouchPoint {
    public final int id;
    public final PointF point;

    public TouchPoint(int id, PointF point) {
        this.id = id;
        this.point = point;
    }
}

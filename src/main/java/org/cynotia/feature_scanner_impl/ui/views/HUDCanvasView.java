/*
 * Keeps a list of shapes, each with its fill and border paints, and paints them in insertion order
 * on every draw, so later shapes cover earlier ones. clear() and addShape() only change the list
 * and never call invalidate(), so the caller has to request a redraw for a change to show.
 */
package org.cynotia.feature_scanner_impl.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay that draws shapes over the camera preview or the edited image. Each shape is scaled
 * to the view, filled, then outlined.
 */
public class HUDCanvasView extends View {

    private final List<HUDShape> shapes = new ArrayList<>();

    public HUDCanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        shapes.clear();
    }

    public void addShape(Shape shape, Paint fill, Paint border) {
        shapes.add(new HUDShape(shape, fill, border));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (HUDShape hudShape : shapes) {
            // The shape is resized on every draw so it follows the current view size after a
            // layout change. The Shape object itself is mutated here.
            hudShape.shape.resize(getWidth(), getHeight());
            hudShape.fill.setStyle(Paint.Style.FILL);
            hudShape.shape.draw(canvas, hudShape.fill);
            hudShape.border.setStyle(Paint.Style.STROKE);
            hudShape.shape.draw(canvas, hudShape.border);
        }
    }

    private static class HUDShape {
        final Shape shape;
        final Paint fill;
        final Paint border;

        HUDShape(Shape shape, Paint fill, Paint border) {
            this.shape = shape;
            this.fill = fill;
            this.border = border;
        }
    }
}

// Stand-in for at.grabner.circleprogress.CircleProgressView (the CircleProgressView library):
// only what this app calls, written from its callers.
package at.grabner.circleprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A ring that fills for a value from 0 to 100, or turns a short arc while spinning. Its content
 * description is written in the middle.
 */
public class CircleProgressView extends View {

    private static final float MAX_VALUE = 100f;
    private static final float SPIN_ARC = 90f;

    private final Paint diskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();

    private float value;
    private ValueAnimator valueAnimator;
    /** Runs while spinning, null otherwise. */
    private ValueAnimator spinAnimator;
    private float spinAngle;

    /**
     * The AttributeSet only reaches View here. The colours, stroke widths and text size below are
     * fixed, whereas the library reads its own XML attributes for these.
     */
    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        diskPaint.setColor(0xB3000000);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(0x80FFFFFF);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        arcPaint.setColor(0xFFFFC107);
        textPaint.setColor(Color.WHITE);
        textPaint.setFakeBoldText(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
    }

    /** Shows the value at once, clamped to 0..100. */
    public void setValue(float value) {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.value = Math.max(0f, Math.min(MAX_VALUE, value));
        invalidate();
    }

    /** Moves from the shown value to the given one over the duration in milliseconds. */
    public void setValueAnimated(float value, long duration) {
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        valueAnimator = ValueAnimator.ofFloat(this.value, Math.max(0f, Math.min(MAX_VALUE, value)));
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                CircleProgressView.this.value = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        valueAnimator.start();
    }

    /** Turns a short arc round the ring until stopSpinning. */
    public void spin() {
        if (spinAnimator != null) {
            return;
        }
        spinAnimator = ValueAnimator.ofFloat(0f, 360f);
        spinAnimator.setDuration(1000L);
        spinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        spinAnimator.setInterpolator(new LinearInterpolator());
        spinAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                spinAngle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        spinAnimator.start();
    }

    public void stopSpinning() {
        if (spinAnimator != null) {
            spinAnimator.cancel();
            spinAnimator = null;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = trackPaint.getStrokeWidth() / 2;
        ring.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(ring, diskPaint);
        canvas.drawOval(ring, trackPaint);
        if (spinAnimator != null) {
            canvas.drawArc(ring, spinAngle - 90f, SPIN_ARC, false, arcPaint);
        } else if (value > 0f) {
            canvas.drawArc(ring, -90f, 360f * value / MAX_VALUE, false, arcPaint);
        }
        // The text in the middle is the content description. The library instead draws its own
        // text, taken from the value or from setText.
        CharSequence word = getContentDescription();
        if (word != null) {
            float y = ring.centerY() - (textPaint.ascent() + textPaint.descent()) / 2;
            canvas.drawText(word.toString(), ring.centerX(), y, textPaint);
        }
    }
}

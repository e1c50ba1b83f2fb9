/*
 * A view that draws a two-stroke check mark scaled to its size, and shows only the first fraction
 * of that stroke length. startTickAnim makes a ValueAnimator raise the fraction from 0 to 1 over
 * 400 ms and invalidates the view on every step.
 */
package hik.pm.widget.sweettoast;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * A check mark that draws itself stroke by stroke when startTickAnim is called.
 */
public class SuccessTickView extends View {

    private static final long TICK_DURATION_MS = 400L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    private final Path drawn = new Path();
    /**
     * The fraction starts at 1, so before any animation, and once one ends, the whole mark is
     * drawn.
     */
    private float progress = 1f;

    public SuccessTickView(Context context) {
        this(context, null);
    }

    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void startTickAnim() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(TICK_DURATION_MS);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        tick.reset();
        // The points are fractions of the current size, so the path is rebuilt on every draw. In a
        // 100 by 100 view it runs through (20,52), (42,72) and (80,30), about 29.7 plus 56.6 px
        // long.
        tick.moveTo(w * 0.2f, h * 0.52f);
        tick.lineTo(w * 0.42f, h * 0.72f);
        tick.lineTo(w * 0.8f, h * 0.3f);
        PathMeasure measure = new PathMeasure(tick, false);
        float length = 0f;
        do {
            length += measure.getLength();
        } while (measure.nextContour());
        drawn.reset();
        // The contour loop has moved the measure past the path's end, so the path is set again
        // before the segment is taken. At progress 0.5, about 43 px are drawn: the first stroke
        // and part of the second.
        measure.setPath(tick, false);
        measure.getSegment(0f, length * progress, drawn, true);
        canvas.drawPath(drawn, paint);
    }
}

/*
 * Draws a tick as two rounded bars on a canvas rotated 45 degrees about the view's centre. Every
 * size is fixed in the constructor from dp values converted with the display density. initPaint
 * starts both bars at their maximum length with leftStrokeStarted false, so draw places the short
 * bar to end where the long bar begins.
 */
package hik.pm.widget.sweetdialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class SuccessTickView extends View{

    private final float strokeWidth;
    private final float shortLineMaxLength;
    private final float ringRadius;
    private final float longLineMaxLength;
    private final float tickOffset;
    private final float strokeRadius;

    private float shortLineLength;
    private float longLineLength;
    private float tickCenterX;
    private boolean leftStrokeStarted;

    private Paint paint;
    /**
     * Caches the display density; -1 means not yet read. The field initializer runs before the
     * constructor body, so the first dpToPx call fills it.
     */
    private float density = -1;

    public SuccessTickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.strokeRadius = dpToPx(1.2f);
        this.strokeWidth = dpToPx(3);
        this.shortLineMaxLength = dpToPx(15);
        this.longLineMaxLength = dpToPx(25);
        this.tickOffset = dpToPx(3.3f);
        // The ring radius is the long bar plus a margin: 25 dp plus 6.7 dp, each converted on its
        // own.
        this.ringRadius = longLineMaxLength + dpToPx(6.7f);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(getResources().getColor(SweetDialogColorIds.tickColor));
        shortLineLength = shortLineMaxLength;
        longLineLength = longLineMaxLength;
        leftStrokeStarted = false;
    }

    public float dpToPx(float dp) {
        if (density == -1) {
            density = getResources().getDisplayMetrics().density;
        }
        // Adds half a pixel and keeps the float: at density 2, 3 dp gives 6.5 px.
        return dp * density + .5f;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        // The rotation comes after super.draw, so only the two bars drawn below are rotated.
        canvas.rotate(45, width/2, height/2);
        // Both anchors come from the view size and are truncated to int: a 100 by 100 view gives
        // top 71 and bottom 83.
        int top = (int) (height / 1.4);
        int bottom = (int) (width / 1.2);
        tickCenterX = (shortLineMaxLength + bottom)/2 + strokeWidth - 1;
        RectF leftLine = new RectF();
        if (leftStrokeStarted) {
            leftLine.left = 0;
            leftLine.right = leftLine.left + shortLineLength;
            leftLine.top = (top + longLineMaxLength)/2;
            leftLine.bottom = leftLine.top + strokeWidth;
        } else {
            // The short bar's right end lies strokeWidth minus 1 px past the long bar's left edge,
            // so it crosses the long bar's width and closes the corner.
            leftLine.right = (shortLineMaxLength + bottom)/2 + strokeWidth -1;
            leftLine.left = leftLine.right - shortLineLength;
            leftLine.top = (top + longLineMaxLength)/2;
            leftLine.bottom = leftLine.top + strokeWidth;
        }
        canvas.drawRoundRect(leftLine, strokeRadius, strokeRadius, paint);
        RectF rightLine = new RectF();
        // The long bar's bottom sits 1 px above the short bar's bottom, so both share the corner;
        // it grows upward by longLineLength.
        rightLine.bottom = (top + longLineMaxLength)/2 + strokeWidth - 1;
        rightLine.left = (bottom + shortLineMaxLength)/2;
        rightLine.right = rightLine.left + strokeWidth;
        rightLine.top = rightLine.bottom - longLineLength;
        canvas.drawRoundRect(rightLine,strokeRadius,strokeRadius, paint);
    }

}

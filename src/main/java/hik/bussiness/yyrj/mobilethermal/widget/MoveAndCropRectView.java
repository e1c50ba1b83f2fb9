/*
 * Draws a white rectangle outline and lets a touch move it, resize it from a corner or do nothing,
 * depending on where the finger first lands. The first onDraw copies cropRect into the rect*
 * coordinate fields. After that, touch handling edits only those fields while onDraw keeps
 * stroking cropRect. Coordinates reach LocationListener on each redraw and on down, move and up
 * events, with the last argument telling which event sent them. An optional ImageView is moved to
 * follow the finger as a touch indicator.
 */
package hik.bussiness.yyrj.mobilethermal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class MoveAndCropRectView extends View {
    /**
     * Optional; each call site checks for null, so nothing is reported until setLocationListener
     * is called.
     */
    private LocationListener locationListener;

    //首次绘制时是否需要读取矩形坐标
    private boolean initialized = true;

    //****************************触摸指示图*****************************
    private ImageView touchIndicator;

    //****************************画笔*****************************
    private Paint paint;

    //****************被绘制的rect**************
    private RectF cropRect;

    //*****************触摸状态*****************
    private int touchState;

    //**************绘制模式*******************
    private static final int DRAW_MODE_LABEL = 1;  //打标签

    private int drawMode = DRAW_MODE_LABEL;       //打标签

    //*******************矩形rect变量*****************
    private float rectLeft, rectRight, rectTop, rectBottom;  //左上，右下坐标
    /**
     * Kept in step with the corners by setRect and held fixed by moveRect, so a drag keeps the
     * size.
     */
    private float rectWidth, rectHeight;      //矩形的宽高

    //******************触摸变量****************
    //touchX, touchY分别指触摸的移动处坐标
    //downX, downY指触摸的按下处坐标
    private float touchX, touchY;
    private float downX, downY;
    /**
     * Touch position at the previous move step; moveRect measures offsets from it and then moves
     * it forward.
     */
    private float lastX, lastY;

    //******************当调整角点Rect大小时用于标识touch在哪个角点*********
    private int activeHandle;     //调整rect大小的角点 0 1 2 3

    private String title;
    // 创建时应指定初始矩形坐标，角度，置信度信息


    private int cornerAngle;
    private float confidence;

    public MoveAndCropRectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MoveAndCropRectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint(context);
    }

    private void initPaint(Context context) {
        // 初始化画笔
        paint = new Paint();
        cropRect = new RectF();
        paint.setStyle(Paint.Style.STROKE);   //绘制不填充
        paint.setColor(Color.WHITE);              //设置画笔颜色
        paint.setStrokeWidth(2.0f);
        paint.setAntiAlias(true);
        touchX = 0f;
        touchY = 0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        drawCropRect(canvas);  // 画矩形框

        //初始矩形框的坐标
        if (initialized) {
            // Cleared before copying so the sync runs once; a later setRectF changes what is drawn
            // but not the rect* fields that touches edit and the listener receives.
            initialized = false;
            rectLeft = cropRect.left;
            rectRight = cropRect.right;
            rectTop = cropRect.top;
            rectBottom = cropRect.bottom;
            rectWidth = cropRect.width();
            rectHeight = cropRect.height();
        }

        // Sends the edited coordinates with mode -1 on every draw, so each postInvalidate after a
        // move also reports the new rectangle.
        if(null != locationListener) {
            locationListener.onLocationChanged(rectLeft, rectTop, rectRight, rectBottom, -1);
        }
    }

    //绘制矩形框
    private void drawCropRect(Canvas canvas) {
        canvas.drawRect(cropRect, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Compares the raw action without masking, so secondary-pointer down and up events match
        // no case and are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // Starting lastX and lastY at the down point makes the first move step measure
                // from where the finger landed.
                lastX = downX;
                lastY = downY;

                // drawMode stays DRAW_MODE_LABEL unless setDrawMode changes it; only other modes
                // report down (0) and move (2) events to the listener.
                if(drawMode == DRAW_MODE_LABEL) {
                    // Without setImageView no touch indicator is shown. It is laid out as a 120 by
                    // 120 square centred on the touch.
                    if (null != touchIndicator) {
                        touchIndicator.setVisibility(VISIBLE);
                        touchIndicator.measure(60, 60);
                        touchIndicator.layout((int)downX - 60, (int)downY - 60, (int)downX + 60, (int)downY + 60);
                        touchIndicator.requestLayout();
                    }
                } else if (null != locationListener) {
                    locationListener.onLocationChanged(downX, downY, downX, downY, 0);
                }

                // The state chosen here decides what every following move does until the finger
                // lifts.
                updateCursor(downX, downY);
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                if(drawMode == DRAW_MODE_LABEL) {
                    if (null != touchIndicator) {
                        touchIndicator.measure(60, 60);
                        touchIndicator.layout((int)touchX - 60, (int)touchY - 60, (int)touchX + 60, (int)touchY + 60);
                        touchIndicator.postInvalidate();
                    }
                } else if (null != locationListener) {
                    locationListener.onLocationChanged(downX, downY, touchX, touchY, 2);
                }

                //根据不同状态进行不同的移动和调节大小
                switch (touchState) {
                    case 0xbb:   //在矩形内拖动
                        moveRect(touchX, touchY);
                        postInvalidate();
                        break;
                    // Covers 0xcc and any other value, so resizing is the fallback path.
                    default:   //拖动角点调整大小
                        resizeFromEdge(touchX, touchY);
                        postInvalidate();
                        break;
                    case 0xaa:    //不能拖动
                        break;
                    // Set after a refused resize; the state stays 0xdd while the touch is inside
                    // the rectangle, and once it leaves it returns to 0xcc, resuming the resize
                    // with the same corner.
                    case 0xdd:  //重新判断是否在矩形内
                        updateInsideState(touchX, touchY);
                        postInvalidate();
                        break;
                }
                break;
            case MotionEvent.ACTION_UP:
                float upX = event.getX();
                float upY = event.getY();
                if (null != locationListener) {
                    // ACTION_UP is 1, so listeners see 1 for the release.
                    locationListener.onLocationChanged(downX, downY, upX, upY, MotionEvent.ACTION_UP);
                }

                if (null != touchIndicator) {
                    touchIndicator.postInvalidate();
                }
                break;
        }
        return true;
    }

    //更新鼠标当前位置时触摸状态
    private void updateCursor(float x, float y) {
        //在矩形内
        if (x > rectLeft && x < rectRight && y > rectTop && y < rectBottom) {
            // The inside test is strict, so a touch exactly on an edge falls through to the corner
            // test.
            touchState = 0xbb;    //可拖动
        }
        //更改最近的一个角点，最大不超过100
        else if (nearestHandle(x, y) < 4) {    //规定两点之间最大距离100
            // nearestHandle returns 0 to 3 for a corner hit and 100 otherwise, and records the
            // corner in activeHandle as it does so.
            touchState = 0xcc;    //调整大小
        } else {
            touchState = 0xaa;    //不可拖动
        }
    }

    //更新鼠标当前位置是否在矩形内
    private void updateInsideState(float x, float y) {
        if (x > rectLeft && y > rectTop && x < rectRight && y < rectBottom) {
            touchState = 0xdd;
        } else {
            touchState = 0xcc;
        }
    }

    //鼠标拖动后
    private void moveRect(float x, float y) {
        // Offset since the previous event. lastX and lastY move forward at the end, so each step
        // is incremental.
        float dX = x - lastX;   //拖动后距离前的偏移量
        float dY = y - lastY;
        rectLeft += dX;
        rectTop += dY;
        // Left and top are clamped first; right and bottom are then rebuilt from the stored size
        // and clamped to 1920 by 1080, pushing left and top back.
        if (rectLeft <= 0)    //防止超出图片区域
            rectLeft = 0;
        if (rectTop <= 0)
            rectTop = 0;
        rectRight = rectLeft + rectWidth;
        rectBottom = rectTop + rectHeight;
        // E.g. left 1800, width 300, dX 50: left becomes 1850 and right 2150, then right is set to
        // 1920 and left to 1620.
        if (rectRight >= 1920) {
            rectRight = 1920;
            rectLeft = rectRight - rectWidth;
        }
        if (rectBottom >= 1080) {
            rectBottom = 1080;
            rectTop = rectBottom - rectHeight;
        }
        // Moved forward even when clamping stopped the rectangle, so finger motion past a limit is
        // not saved up for later.
        lastX = x;
        lastY = y;
    }

    //找到矩形四个角点距离鼠标落点的最小值,小于100
    private int nearestHandle(float x, float y) {
        // Tests each corner as a 200 by 200 box, edges included, in order top-left, top-right,
        // bottom-left, bottom-right, and the first match wins. For a rectangle (100,100,500,300),
        // a touch at (30,380) misses both top corners and hits bottom-left, giving 2.
        if (Math.abs(rectLeft - x) <= 100 && Math.abs(y - rectTop) <= 100) {
            activeHandle = 0;
            return 0;
        } else if (Math.abs(rectRight - x) <= 100 && Math.abs(y - rectTop) <= 100) {
            activeHandle = 1;
            return 1;
        } else if (Math.abs(rectLeft - x) <= 100 && Math.abs(y - rectBottom) <= 100) {
            activeHandle = 2;
            return 2;
        } else if (Math.abs(rectRight - x) <= 100 && Math.abs(y - rectBottom) <= 100) {
            activeHandle = 3;
            return 3;
        } else {
            activeHandle = 100;
            return 100;
        }
    }


    //拖动矩形角点
    private void resizeFromEdge(float x, float y) {
        // The dragged corner follows the touch and the opposite corner stays fixed. If the result
        // is too small or crosses the opposite corner, the state becomes 0xdd and the rectangle
        // stays as it was.
        switch (activeHandle) {
            case 0:
                // Width and height are measured from the fixed opposite corner, so a negative
                // value means the touch crossed it.
                if (!isBigEnough(rectRight - x, rectBottom - y)) {
                    touchState = 0xdd;
                } else {
                    setRect(x, y, rectRight, rectBottom);
                }
                break;
            case 1:
                if (!isBigEnough(x - rectLeft, rectBottom - y)) {
                    touchState = 0xdd;
                } else {
                    setRect(rectLeft, y, x, rectBottom);
                }
                break;
            case 2:
                if (!isBigEnough(rectRight - x, y - rectTop)) {
                    touchState = 0xdd;
                } else {
                    setRect(x, rectTop, rectRight, y);
                }
                break;
            case 3:
                // E.g. left 100, top 100 and a touch at (280,300): width 180 fails the 200 limit,
                // so the state becomes 0xdd and the rectangle keeps its size.
                if (!isBigEnough(x - rectLeft, y - rectTop)) {
                    touchState = 0xdd;
                } else {
                    setRect(rectLeft, rectTop, x, y);
                }
                break;
        }
    }

    //矩形框左上到右下
    private void setRect(float left, float top, float right, float bottom) {
        this.rectLeft = left;
        this.rectTop = top;
        this.rectRight = right;
        this.rectBottom = bottom;

        // Must be refreshed here because moveRect rebuilds right and bottom from these values.
        this.rectWidth = right - left;
        this.rectHeight = bottom - top;
    }

    //判断矩形框大小是否合理
    private boolean isBigEnough(float w, float h) {
        // Both limits are strict: width must exceed 200 and height 100.
        return w > 200 && h > 100;
    }

    public void setLocationListener(LocationListener locationListener) {
        this.locationListener = locationListener;
    }

    /**
     * The indicator is moved and invalidated only by touches; nothing here hides it after the
     * finger lifts.
     */
    public void setImageView(ImageView imageView) {
        this.touchIndicator = imageView;
    }

    /**
     * A null argument is ignored and the current rectangle kept; otherwise the given object itself
     * is held, so later changes to it show on the next draw.
     */
    public void setRectF(RectF rectF) {
        if (null == rectF) {
            return;
        }

        this.cropRect = rectF;
        invalidate();
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public void setCornerAngle(int cornerAngle) {
        this.cornerAngle = cornerAngle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDrawMode(int drawMode) {
        this.drawMode = drawMode;
    }

    /**
     * 获取画框的位置信息
     */
    public interface LocationListener {
        /**
         * The last argument marks the source: -1 from onDraw, 0 on down, 2 on move and
         * MotionEvent.ACTION_UP on release.
         */
        void onLocationChanged(float left, float top, float right, float bottom, int drawMode);
    }
}

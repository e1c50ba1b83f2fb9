/*
 * Lets a user pan an image with one finger and zoom it with two by rewriting the ImageView's
 * matrix from touch events. Each gesture starts from a snapshot of the image matrix. Every move
 * rebuilds the matrix from that snapshot plus the current offset or scale, so changes do not pile
 * up between events. After every touch event the new matrix is clamped so the scaled image keeps
 * covering the screen width and a display height of screenW*4/3 plus 35dp. Only then is it applied
 * and its edges broadcast.
 */
package hik.bussiness.yyrj.mobilethermal.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

@SuppressLint({"AppCompatCustomView"})
public class BaseDragZoomImageView extends ImageView implements View.OnTouchListener  {

    // Gesture state: 0 means no gesture, MODE_DRAG follows one finger and MODE_ZOOM follows the
    // distance between two.
    private int mode = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;

    private PointF startPoint = new PointF();
    private Matrix matrix = new Matrix();
    // Image matrix captured when a gesture starts; each move applies its offset or scale to this
    // copy.
    private Matrix startMatrix = new Matrix();
    private PointF midPoint;

    private float startDistance;
    private float offsetX;
    private float offsetY;
    private float scale;
    Rect bounds;
    private Context appContext;
    private Intent broadcastIntent;
    // The matrix as nine values: index 0 is the X scale, 2 the X translation and 5 the Y
    // translation, shared with sendDragBroadcast.
    float[] matrixValues = new float[9];

    public BaseDragZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setOnTouchListener(this);
    }

    public BaseDragZoomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        appContext = context;
        setOnTouchListener(this);

    }

    // Truncates toward zero, e.g. 35dp at density 2.75 gives 96.
    private int dpToPx(Context context, int dp) {
        return (int) (context.getResources().getDisplayMetrics().density * dp);
    }

    // Straight-line distance between the first two pointers; it is only called while two pointers
    // are down.
    private float spacing(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(x * x + y * y);
    }

    private PointF midPoint(MotionEvent event) {
        float x = (event.getX(1) + event.getX(0)) / 2;
        float y = (event.getY(1) + event.getY(0)) / 2;
        return new PointF(x, y);
    }

    //发送拖动和缩放图片广播
    private void sendDragBroadcast() {
        //拖动发送广播
        if (broadcastIntent == null) {
            broadcastIntent = new Intent();
        }
        // Right and bottom are the translation plus the drawable's width or height times the X
        // scale, so onTouch must fill bounds and matrixValues first.
        broadcastIntent.putExtra("left", matrixValues[2]);
        broadcastIntent.putExtra("top",  matrixValues[5]);
        broadcastIntent.putExtra("right", matrixValues[2] + bounds.width() * matrixValues[0]);
        broadcastIntent.putExtra("bottom", matrixValues[5] + bounds.height() * matrixValues[0]);
        broadcastIntent.putExtra("type", "drag");
        broadcastIntent.setAction("dragzoom");
        appContext.sendBroadcast(broadcastIntent);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:  // 单点触摸
                mode = MODE_DRAG;
                startMatrix.set(getImageMatrix());
                //x,y是手指触摸的坐标
                startPoint.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_DOWN: //多点触摸
                mode = MODE_ZOOM;
                startDistance = spacing(event);
                // Pointers 10px apart or closer give no usable ratio, so the snapshot and midpoint
                // are only taken beyond that.
                if (startDistance > 10f) {
                    midPoint = midPoint(event);
                    startMatrix.set(getImageMatrix());
                }
                break;
            case MotionEvent.ACTION_MOVE: //拖动
                if (mode == MODE_DRAG) {
                    // The offset is measured from the down point, not the previous move, because
                    // it is applied to the snapshot.
                    offsetX = event.getX() - startPoint.x;
                    offsetY = event.getY() - startPoint.y;
                    matrix.set(startMatrix);
                    matrix.postTranslate(offsetX, offsetY);
                } else if (mode == MODE_ZOOM) {  //放大
                    float endDistance = spacing(event);
                    if (endDistance > 10f) {
                        scale = endDistance / startDistance;
                        // Scales about the left edge and the pinch's vertical midpoint; e.g.
                        // fingers moving from 200px to 300px apart give scale 1.5 on the snapshot.
                        matrix.set(startMatrix);
                       //根据处理来进行缩放
                        matrix.postScale(scale, scale, 0, midPoint.y);
                        int screenHeight = getResources().getDisplayMetrics().heightPixels;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends the gesture, so a remaining finger does not pan until a
                // new ACTION_DOWN.
                mode = 0;
                break;
        }

        //图片缩放和位移
        matrix.getValues(matrixValues);
        // Runs on every event, including down and up, so a drawable must be set before touches
        // arrive.
        bounds = getDrawable().getBounds();  //得到图片文件，其边界就是图片宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();  //得到屏幕宽
        // The next check is true only when the scaled width (drawable width times X scale) is
        // under 3000px; beyond that nothing is clamped or applied.
        int screenW = dm.widthPixels;
        //做边界的处理,满足条件才会进行矩阵更新
        if ((matrixValues[2] + (bounds.width() * matrixValues[0]) - matrixValues[2]) < 3000) {
            //右边小于屏幕宽
            if ((matrixValues[2] + bounds.width() * matrixValues[0]) < screenW) {
                // Pulls the right edge back to the screen edge: with screenW 1080 and a scaled
                // width of 1296, a translation of -300 becomes -216.
                matrixValues[2] = screenW - (bounds.width() * matrixValues[0]);
            }
            if (matrixValues[2] > 0) { //左边大于0
                matrixValues[2] = 0;
            }
            // Display height is screenW*4/3 in integer arithmetic plus 35dp, e.g. 1440 + 105 =
            // 1545 for width 1080 at density 3.
            if ((matrixValues[5] + bounds.height() * matrixValues[0]) < (screenW * 4 / 3 + dpToPx(appContext, 35))) { //底部小于显示区域高
                matrixValues[5] = screenW * 4 / 3 + dpToPx(appContext, 35) - (bounds.height() * matrixValues[0]);
            }
            if (matrixValues[5] > 0) { //顶部大于0
                matrixValues[5] = 0;
            }

            //都满足条件才更新Matrix,根据值直接判断上下左右是否有值变化
            if ((matrixValues[2] + bounds.width() * matrixValues[0]) >= screenW && (matrixValues[5] + bounds.height() * matrixValues[0]) >= (screenW * 4 / 3 + dpToPx(appContext, 35))) {
                // Reached only when the clamped image covers both the width and the display
                // height, so a scaled image smaller than either is never applied.
                matrix.setValues(matrixValues);
                setImageMatrix(matrix);

                //发送广播
                sendDragBroadcast();
            }
        }
        return true;
    }
}

/*
 * Draws a grid map of cells, a path with a robot icon at its last point and an optional charger
 * icon, and lets the user pan with one finger and pinch-zoom with two. Grid positions become
 * pixels as (n * 7 + 3.5) * scale * BaoLeApplication.SCALE, minus the rotation center. onTouch
 * writes pan and zoom into the static matrix_translate and matrix_scale, which onDraw applies
 * after moving to (fCenterX, fCenterY) and rotating by fRotateNum. Drag deltas are swapped or
 * negated by rotation so the map follows the finger. setPaint must run before drawing, since it
 * creates the paints onDraw uses.
 */
package com.renvazo.renvazo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.module.deviceinfor.bean.FloatPoint;
import com.renvazo.renvazo.utils.YRLog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Registers itself as its own touch listener, and forwards every event to a GestureDetector for
 * double-tap handling.
 */
public class MapView extends View implements View.OnTouchListener {

    private final static String TAG = "MAPVIEW";

    /**
     * Obstacle cells in grid units; onDraw paints type 1 with _paint and type 10 with _paint1 and
     * skips any other type.
     */
    private List<FloatPoint> pointList = new ArrayList<FloatPoint>();

    /**
     * Path points in grid units; consecutive points are joined by lines and the robot icon sits at
     * the last one.
     */
    private  Vector<FloatPoint> lineList = new Vector<FloatPoint>();

    /**
     * Upper and lower zoom limits: both zoom methods clamp scale into the range 1.0 to 1.4.
     */
    private float ZOOMSCALE = (float)1.4;

    private float NARROWSCALE = (float)1.0;

    /**
     * Multiplies every drawn coordinate; the pinch handler's local of the same name shadows it, so
     * this field stays 1 here.
     */
    private float scale = 1;

    private Matrix matrix = new Matrix();

    private FloatPoint centerPoint = new FloatPoint(0f, 0f);

    /**
     * Committed pan offset, updated on ACTION_UP; move adds the live drag delta to it for the
     * preview.
     */
    private float pos_x = 0;

    private float pos_y = 0;

    /**
     * Static, so every MapView instance shares the same pan and zoom matrices.
     */
    private static Matrix matrix_translate = new Matrix();

    private static Matrix matrix_scale = new Matrix();

    /**
     * Zoom committed when a pinch ends; a new pinch ratio is multiplied by it.
     */
    private float _scale = 1;

    /**
     * Last clamped zoom from either zoom method, returned by getScale.
     */
    private float map_scale = 1;

    /**
     * Set by the button zoom and cleared by the pinch zoom, so the first pinch after a button zoom
     * starts from map_scale.
     */
    private boolean isButtonZoom = false;

    private Paint paint = null;

    private Paint _paint;

    private Paint _paint1;

    private Paint _paintBot = null;

    private Paint _paintLine;

    private Paint blockBackPaint;

    private int startX = 0;

    /**
     * Added to each point's y in onDraw; it is 0 unless changed.
     */
    private int startY = 0;

    /**
     * Touch-down position, stored with x and y swapped at 90 and 270 degrees.
     */
    private float currentX;

    private float currentY;

    /**
     * Finger distance when the second pointer goes down; pinch ratios divide by it.
     */
    private double startDis;

    private float GRID_WIDTH = 30;

    private int GRID_NUM = 11;

    private GestureDetector gestureDetector;

    private boolean isHaveCharge = false;

    private float charge_x = 0;

    /**
     * Charger position in grid units, used only while isHaveCharge is true.
     */
    private float charge_y = 1;

    /**
     * Only this constructor sets the grid size and decodes the robot and charger icons.
     */
    public MapView(Context context,int minBlockWidth,float allWidth,int length) {
        super(context);
        GRID_WIDTH=allWidth;
        GRID_NUM=length;
        // Transparent background so views behind the map show through.
        setBackgroundColor(0x00000000);
        gestureDetector = new GestureDetector(context, new GestureDetectorListener());
        this.setOnTouchListener(this);

       mRobotBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.device_jqr);
        mChargingBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.device_cdq);


    }

    public MapView(Context context,AttributeSet attributeSet) {
        super(context, attributeSet);
        setBackgroundColor(0x00000000);
        gestureDetector = new GestureDetector(context, new GestureDetectorListener());
        this.setOnTouchListener(this);
    }
    public MapView(Context context,AttributeSet attributeSet,int defStyle) {
        super(context, attributeSet,defStyle);
        setBackgroundColor(0x00000000);
        gestureDetector = new GestureDetector(context, new GestureDetectorListener());
        this.setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCanvas=canvas;
        // Turns on anti-aliasing and bitmap filtering for every draw on this canvas.
        mCanvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        YRLog.e("绘制地图","绘制地图");
            canvas.save();
            // Moves the origin to the center and rotates about it; each coordinate below subtracts
            // the center to undo that shift. Example with SCALE 1 and center (100, 100): cell x 2
            // gives (14 + 3.5) - 100 = -82.5, which lands at pixel 17.5 after the translate.
            canvas.translate(fCenterX, fCenterY);
            canvas.rotate(fRotateNum);
        try {
            // Pan and zoom apply only when there is something to draw.
            if (pointList.size() > 0 || lineList.size() > 0) {
                canvas.concat(matrix_translate);
                canvas.concat(matrix_scale);
            }

            if (pointList.size() > 0) {
                for (FloatPoint point : pointList) {
                    if (point.getType() == 1) {
                        canvas.drawPoint((point.x * 7 + 3.5f)* scale* BaoLeApplication.SCALE-fCenterX, (point.y * 7 + 3.5f) * scale * BaoLeApplication.SCALE + startY-fCenterY, _paint);
                    } else if (point.getType() == 10) {
                        canvas.drawPoint((point.x * 7 + 3.5f) * scale * BaoLeApplication.SCALE-fCenterX, (point.y * 7 + 3.5f) * scale * BaoLeApplication.SCALE + startY-fCenterY, _paint1);
                    }
                }
            }

            if (lineList.size() > 0) {
                // Draws size - 1 segments, so a single point gives no line but still gets the
                // icon.
                for (int i = 0; i < (lineList.size() - 1); i++) {
                    canvas.drawLine((lineList.get(i).x * 7 + 3.5f) * scale * BaoLeApplication.SCALE-fCenterX, (lineList.get(i).y * 7 + 3.5f) * scale * BaoLeApplication.SCALE-fCenterY, (lineList.get(i + 1).x * 7 + 3.5f) * scale * BaoLeApplication.SCALE-fCenterX, (lineList.get(i + 1).y * 7 + 3.5f) * scale * BaoLeApplication.SCALE-fCenterY, _paintLine);
                }
                // The icon's top-left corner is placed at the last path point.
                canvas.drawBitmap(mRobotBitmap, (lineList.get(lineList.size() - 1).x * 7 + 3.5f) * scale * BaoLeApplication.SCALE-fCenterX, (lineList.get(lineList.size() - 1).y * 7 + 3.5f) * scale * BaoLeApplication.SCALE-fCenterY, _paintBot);
            }

            if (isHaveCharge) {
                canvas.drawBitmap(mChargingBitmap, (charge_x * 7 + 3.5f) * scale * BaoLeApplication.SCALE - fCenterX, (charge_y * 7 + 3.5f) * scale * BaoLeApplication.SCALE - fCenterY, _paintBot);
            }
        } catch (ArrayIndexOutOfBoundsException e){
        }
        // mCanvas is non-null only during onDraw, so cleanCanvas paints directly only when it runs
        // inside a draw.
        mCanvas = null;
    }
    Canvas mCanvas;

    public void setPointList(List<FloatPoint> pointList) {
        // Keeps the caller's list itself and does not redraw; call invalidate to show it.
        this.pointList = pointList;
    }

    public void setLineList(Vector<FloatPoint> lineList) {
        this.lineList = lineList;
    }

    /**
     * When the flag is false the old coordinates are kept but not drawn.
     */
    public void setCharge(boolean isHaveCharge, float charge_x, float charge_y) {
        this.isHaveCharge = isHaveCharge;
        if (this.isHaveCharge) {
            this.charge_x = charge_x;
            this.charge_y = charge_y;
        }
    }

    public List<FloatPoint> getPointList() {
        return pointList;
    }

    public Vector<FloatPoint> getLineList() {
        return lineList;
    }


    public void setPaint( float paintWidth) {
        _paint = new Paint();
        _paint.setColor(getResources().getColor(R.color.map_zhangai));
        // Stroke width 7 * paintWidth * SCALE matches the 7-unit cell pitch, so with paintWidth 1
        // a point fills its cell.
        _paint.setStrokeWidth(7 * paintWidth * BaoLeApplication.SCALE);

        _paint1 = new Paint();
        _paint1.setColor(getResources().getColor(R.color.map_wu));
        _paint1.setStrokeWidth(7 * paintWidth * BaoLeApplication.SCALE);

        _paintLine = new Paint();
        _paintLine.setColor(getResources().getColor(R.color.map_line));
        _paintLine.setStrokeWidth(1.86f * paintWidth * BaoLeApplication.SCALE);

        _paintBot = new Paint();
        _paintBot.setColor(getResources().getColor(R.color.map_robot));

    }

    //当前移动模式 拖拉 或者 缩放模式
    private int mode;

    //拖拉
    private final int MODE_DRAG = 1;

    //缩放
    private final int MODE_ZOOM = 2;
    private long mCurrentTime = 0;
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Masking drops the pointer-index bits so ACTION_POINTER_DOWN and UP match for any finger.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                YRLog.e("1111=","333");
                mode = MODE_DRAG;
                // True at 90 and 270 degrees (270 % 180 is 90), where the x and y of the down
                // event are stored swapped.
                if (fRotateNum%90==0&&fRotateNum%180!=0&&fRotateNum%360!=0){
                    currentX = event.getY();
                    YRLog.e("currentX=", ""+currentX);
                    currentY = event.getX();
                    YRLog.e("currentY=", ""+currentY);
                }else {
                    currentX = event.getX();
                    YRLog.e("currentX=", ""+currentX);
                    currentY = event.getY();
                    YRLog.e("currentY=", ""+currentY);
                }

                // mCurrentTime is set on the first down only and never updated, so recover runs
                // for any later down within 500 ms of that first one.
                if (mCurrentTime == 0) {
                    mCurrentTime = System.currentTimeMillis();
                } else {
                    if (System.currentTimeMillis() - mCurrentTime < 500) {
                        recover();
                        YRLog.e("1111短时间内快速点击=", "$$$$$");
                    }
                }

                break;

            //有手指离开屏幕，但屏幕还有触点（手指）
            case MotionEvent.ACTION_POINTER_UP:
                if (mode == MODE_ZOOM) {
                    YRLog.e("1111=","777");
                    float[] values = new float[9];
                    matrix_scale.getValues(values);
                    // values[0] is the x scale of matrix_scale, so the next pinch multiplies from
                    // the zoom just shown.
                    _scale = values[0];
                }
                mode = 0;
                YRLog.e("1111=","888");
                postInvalidate();
                break;

            //最后一个手指离开屏幕时触发
            case MotionEvent.ACTION_UP:
                if (mode == MODE_DRAG) {
                    // Converts the finger's screen delta into the rotated frame: at 180 degrees
                    // both deltas are negated, so a 50 px drag to the right lowers pos_x by 50
                    // and, after rotation, moves the map right.
                    if (fRotateNum%90==0&&fRotateNum%180!=0&&fRotateNum%270!=0&&fRotateNum%360!=0){
                        pos_x = pos_x + (event.getY() - currentX);
                        pos_y = pos_y + (currentY - event.getX());
                        YRLog.e("mode=", "111");
                    }else if (fRotateNum%180==0&&fRotateNum%360!=0){
                        pos_x = pos_x + (currentX - event.getX());
                        pos_y = pos_y + (currentY - event.getY());
                        YRLog.e("mode=", "222");
                    }else if (fRotateNum%270==0&&fRotateNum%360!=0){
                        pos_x = pos_x + (currentX - event.getY());
                        pos_y = pos_y + (event.getX() - currentY);
                        YRLog.e("mode=", "333");
                    }else {
                        pos_x = pos_x + (event.getX() - currentX);
                        pos_y = pos_y + (event.getY() - currentY);
                        YRLog.e("mode=", "444");
                    }
                    YRLog.e("1111=","111");

                }
                YRLog.e("1111=","222");
                mode = 0;
                break;

            //一旦屏幕上多个点被按住时触发（即使是不同的点被按住）
            //注意：多个点被按住时，这些点都可以移动，即都可以触发ACTION_MOVE事件
            case MotionEvent.ACTION_POINTER_DOWN:
                // Baseline for the pinch ratio; mode switches so later moves zoom instead of drag.
                startDis = distance(event);
                mode = MODE_ZOOM;
                YRLog.e("1111=","666");
                postInvalidate();
                break;

            //有手指在屏幕上移动时触发
            //注意2：拖动屏幕时只能使用2个触点，多于2个点，则只使用前两个触点作为拖动点，之后再离开其他非拖动触点时候，
            //会影响拖动
            case MotionEvent.ACTION_MOVE:
                // Uses the same rotation cases as ACTION_UP, but the offset is only previewed;
                // pos_x and pos_y change only on release.
                if (mode == MODE_DRAG) {
                    YRLog.e("1111=","444");
                    if (fRotateNum%90==0&&fRotateNum%180!=0&&fRotateNum%270!=0&&fRotateNum%360!=0){
                        YRLog.e("1111=","@@@");
                        move(view, event.getY()-currentX, currentY - event.getX());
                    }else if (fRotateNum%180==0&&fRotateNum%360!=0){
                        move(view, currentX-event.getX(), currentY - event.getY());
                        YRLog.e("1111=","###");
                    }else if (fRotateNum%270==0&&fRotateNum%360!=0){
                        move(view, currentX-event.getY(), event.getX() - currentY);
                        YRLog.e("1111=","***");
                    }else {
                        move(view, event.getX() - currentX, event.getY() - currentY);
                        YRLog.e("1111移动=","移动");
                    }
                    YRLog.e("moveX=", ""+(event.getX() - currentX));
                    YRLog.e("moveY=", ""+(event.getY() - currentY));
                } else if (mode == MODE_ZOOM) {
                    YRLog.e("1111=","&&&");
                    double endDis = distance(event);// 结束距离
                    // Fingers within 10 px are ignored, avoiding unstable ratios from tiny
                    // distances.
                    if (endDis > 10f) { // 两个手指并拢在一起的时候像素大于10
                        //缩放的中心点坐标
                        float centerX = (event.getX(1) + event.getX(0)) / 2;
                        float centerY = (event.getY(1) + event.getY(0)) / 2;

                        //计算移动的比例
                        BigDecimal b1 = new BigDecimal(String.valueOf(endDis / startDis));
                        float scale = b1.floatValue();
                        // Right after a button zoom, the pinch continues from the button's scale.
                        if (isButtonZoom) {
                            _scale = map_scale;
                        }

                        //调整大小
                        zoom(centerX, centerY, scale);
                        YRLog.e("1111=","555");
                    }
                }
                postInvalidate();
                break;

        }
        // The detector's result is returned, so it sees every event, including the double tap.
        return gestureDetector.onTouchEvent(event);
    }

    // 触碰两点间距离
    private double distance(MotionEvent event) {
        YRLog.e("1111=","999");
        // Reads pointer index 1, so it needs at least two fingers down.
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return Math.sqrt(x * x + y * y);
    }

    //移动
    private void move(View view, float x, float y) {

        YRLog.e("1111=","101010");
        YRLog.e("移动_x==", ""+x);
        YRLog.e("移动_y==", ""+y);
        YRLog.e("移动pos_x==", ""+pos_x);
        YRLog.e("移动pos_y==", ""+pos_y);
        matrix_translate.reset();
        // Rebuilds the translate from the committed offset plus the live delta, so repeated moves
        // do not add up.
        matrix_translate.preTranslate(pos_x + x, pos_y + y);
        //矩阵乘法
        matrix.preConcat(matrix_translate);

    }

    //放大缩小
    private void zoom(float x, float y, float scale) {
        YRLog.e("1111=","111111");
        isButtonZoom = false;
        // The ratio is relative to the pinch start, so multiplying by _scale gives an absolute
        // zoom.
        scale = scale * _scale;
        map_scale = scale;
        if (scale > ZOOMSCALE) {
            scale = ZOOMSCALE;
            map_scale = scale;
        }
        if (scale < NARROWSCALE) {
            scale = NARROWSCALE;
            map_scale = scale;
        }

        // setScale replaces the previous zoom and pivots on the view center, so zoom does not
        // follow the finger midpoint.
        matrix_scale.setScale(scale, scale,getWidth()/2,getHeight()/2);
    }
    float x;
    float y;
    float x0;
    float y0;
    /**
     * Sets an absolute zoom, clamped to the same limits as pinching.
     */
    public void zoom(float scale) {
        map_scale = scale;
        isButtonZoom = true;
        scale = 1 * scale;
        if (scale > ZOOMSCALE) {
            scale = ZOOMSCALE;
            map_scale = scale;
        }
        if (scale < NARROWSCALE) {
            scale = NARROWSCALE;
            map_scale = scale;
        }
        matrix_scale.setScale(scale, scale,getWidth()/2,getHeight()/2);

        float[] f = new float[9];
        matrix_scale.getValues(f);
        // 缩放后的位置
        x = f[0] * x0 + f[2] * 1;
        y = f[5] * 1 + y0 * f[4];

        YRLog.e("放大缩小x==",""+x);
        YRLog.e("放大缩小y==",""+y);

    }

    public float getScale() {
        return map_scale;
    }

    //回复到最初状态
    public void recover() {
        // Clears the pan offset, the zoom and the pinch base together, so the next drag and pinch
        // start from identity.
        pos_x = 0;
        pos_y = 0;
        matrix_translate.reset();
        matrix_translate.preTranslate(pos_x, pos_y);
        _scale = 1;
        map_scale = _scale;
        matrix_scale.setScale(_scale, _scale,getWidth()/2,getHeight()/2);
        //矩阵乘法
        matrix.preConcat(matrix_translate);
    }

    //清除画布
    public void cleanCanvas() {
        // The CLEAR transfer mode erases every pixel it paints.
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Clears the lists shared with the callers that set them, and resets pan but leaves zoom
        // as is.
        lineList.clear();
        pointList.clear();
        matrix_translate.reset();
        if (mCanvas != null) {
            mCanvas.drawPaint(paint);
        }
        postInvalidate();
    }

    // 识别手势
    private class GestureDetectorListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            // Only logs; the tap is passed to the default handling.
            Log.d(TAG, "onSingleTapCofirmed");
            return super.onSingleTapConfirmed(event);
        }

        @Override
        public boolean onDoubleTap(MotionEvent event) {
            // Double tap resets pan and zoom, so the next drag and pinch start from the origin.
            recover();
            Log.d(TAG, "onDoubleTap");
            return true;
        }
    }
    /**
     * Canvas rotation in degrees; the touch code handles multiples of 90 and treats any other
     * angle as unrotated.
     */
    private float fRotateNum;
    public float getfRotateNum(){
        return fRotateNum;
    }

    public void setfRotateNum(float fRotateNum) {
        this.fRotateNum = fRotateNum;
        isRotation=true;
    }

    /**
     * Rotation pivot and origin offset for onDraw; each drawn coordinate subtracts it.
     */
    private float fCenterX;
    public float getfCenterX(){
        return fCenterX;
    }
    public void setfCenterX(float fCenterX){
        this.fCenterX=fCenterX;
    }

    private float fCenterY;

    public float getfCenterY(){
        return fCenterY;
    }
    public void setfCenterY(float fCenterY){
        this.fCenterY=fCenterY;
    }
    private boolean isRotation=false;
    private float fSecondAngle;
    private float fFirstAngle;
    private float fFirstX;
    private float fFirstY;
    private float fSecondX;
    private float fSecondY;

    private Bitmap mRobotBitmap; // 机器人图标
    private Bitmap mChargingBitmap; // 机器人充电图标
    /**
     * Frees each icon once; the null and isRecycled checks let the method be called again with no
     * effect.
     */
    public void recycledBitMap(){
        if(mRobotBitmap !=null&& !mRobotBitmap.isRecycled()){
            mRobotBitmap.recycle();
            mRobotBitmap=null;
        }

        if(mChargingBitmap !=null&& !mChargingBitmap.isRecycled()){
            mChargingBitmap.recycle();
            mChargingBitmap=null;
        }
    }

}

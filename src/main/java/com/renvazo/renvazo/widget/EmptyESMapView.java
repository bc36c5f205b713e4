/*
 * Draws a robot's map as a zoomable, draggable canvas with coloured points from one list, a
 * connected path from another, a robot icon at the path's last point and an optional charging
 * icon. Callers pass in lists through setPointList and setLineList, then call notifyDate to
 * redraw, because none of the setters redraws by itself. setLineList also works out a heading from
 * the last two path points and prepares a rotated robot bitmap, which onDraw then places. Touch
 * handling, toBig and toSmall share scale, dx and dy with onDraw, and a registered listener gets
 * the scale after each redraw made outside a gesture.
 */
package com.renvazo.renvazo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.deviceinfor.bean.FloatPoint;

import java.util.ArrayList;
import java.util.List;

public class EmptyESMapView extends View {

    /**
     * Both lists are held by reference, not copied. Their coordinates are in map units, which
     * onDraw multiplies by the view size and divides by mapCoefficient.
     */
    private List<FloatPoint> pointList = new ArrayList<>();
    private List<FloatPoint> lineList = new ArrayList<>();

    private Paint paintBot = null;
    private Paint paintLine = null;
    private Paint _paint1 = null;
    private Paint _paint = null;

    private Bitmap mRobotBitmap = null;
    private Bitmap mNewRobotBitmap = null;
    private Bitmap mChargingBitmap = null;
    private boolean isHaveCharge = false;
    private float charge_x = 0;
    private float charge_y = 0;
    /**
     * Canvas translation in pre-scale units, built up by drag moves; scale is the zoom, and every
     * method that changes it keeps it between 1.0 and 2.0.
     */
    private float dx = 0, dy = 0;
    private float scale = 1.0f;

    private final int DRAG = 1;
    private final int ZOOM = 2;
    private final int NONE = 0;
    /**
     * Gesture state: DRAG from the first finger down, ZOOM once a second finger lands, NONE after
     * either finger lifts.
     */
    private int mode = 0;
    /**
     * Last finger position divided by scale, plus the translation reached so far; each drag move
     * adds the difference to dx and dy.
     */
    private float old_x_down = 0;
    private float old_y_down = 0;
    private float old_translate_x = 0;
    private float old_translate_y = 0;
    private PointF start = new PointF();
    private PointF mid = new PointF();
    private float oldScale = 1.0f;
    private float oldDist = 1.0f;
    private float oldAngle = 0;
    private float oldRotation = 0;
    private int Height = 0;
    private int Width = 0;
    /**
     * degree is the heading from the last path segment; robotDegree is the angle already baked
     * into mRobotBitmap, so only the difference is applied.
     */
    private int degree = 0;
    private int robotDegree = 0;
    private boolean isRotate = false;
    private CanvasSizeChangeListener sizeChangeListener;
    private Matrix degreeMatrix;
    /**
     * Map coordinates are divided by this, so a coordinate equal to it lands on the view's full
     * width or height.
     */
    private int mapCoefficient = 100;

    public EmptyESMapView(Context context) {
        super(context);
        init(context);
    }

    public EmptyESMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmptyESMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Loads both icons scaled to 70% and builds four paints. Stroke widths are computed while
     * scale is still 1.0, so they are 13; zooming later enlarges them through the canvas scale
     * instead.
     */
    public void init(Context context) {
        mRobotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.device_jqr); //机器人
        mChargingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.device_cdq);//充电桩
        Matrix mMatrix = new Matrix();//初始化矩阵对象
        mMatrix.setScale(0.7f, 0.7f);//对矩阵进行缩放

        degreeMatrix = new Matrix();

        mRobotBitmap = Bitmap.createBitmap(mRobotBitmap, 0, 0,
                mRobotBitmap.getWidth(), mRobotBitmap.getHeight(), mMatrix, true);
        mChargingBitmap = Bitmap.createBitmap(mChargingBitmap, 0, 0,
                mChargingBitmap.getWidth(), mChargingBitmap.getHeight(), mMatrix, true);

        paintLine = new Paint();
        paintLine.setColor(getResources().getColor(R.color.map_bj)); //设置画笔的颜色
        paintLine.setStrokeWidth(13*scale); //设置画笔的宽度
        paintLine.setStrokeJoin(Paint.Join.ROUND);
        paintLine.setStrokeCap(Paint.Cap.SQUARE);
        paintLine.setAntiAlias(true); //设置画笔是否带有抗锯齿。需要注意的是：设置为true会增加一次额外的运算，这些开销在硬件加速的情况下更明显。


        paintBot = new Paint();
        paintBot.setAntiAlias(true);
        paintBot.setDither(true);
        paintBot.setFilterBitmap(true);
        paintBot.setColor(getResources().getColor(R.color.black)); //设置画笔的颜色


        _paint = new Paint();
        _paint.setStrokeJoin(Paint.Join.MITER);
        _paint.setStrokeCap(Paint.Cap.SQUARE);
        _paint.setAntiAlias(true);
        _paint.setColor(getResources().getColor(R.color.es_map));//设置画笔颜色
        _paint.setStrokeWidth(13*scale);//设置画笔笔触宽度

        _paint1 = new Paint();
        _paint1.setColor(getResources().getColor(R.color.es_map_no));//设置画笔颜色
        _paint1.setStrokeWidth(13*scale);//设置画笔笔触宽度
        _paint1.setStrokeJoin(Paint.Join.MITER);
        _paint1.setStrokeCap(Paint.Cap.SQUARE);
        _paint1.setAntiAlias(true);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both dimensions come from the measured width, so map units are laid out on a square; a
        // width of zero falls back to 1080.
        Width = this.getMeasuredWidth();
        Height = this.getMeasuredWidth();
        if (Width == 0) {
            Width = 1080;
            Height = 1080;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Scaling about the view centre comes first, so the translate that follows is in scaled
        // units: dx of 20 at scale 2 moves the map 40 pixels.
        canvas.scale(scale, scale, Width / 2, Height / 2);
        canvas.translate(dx, dy);
        if (pointList.size() > 0) {
            for (FloatPoint p : pointList) {
                // Only types 1 and 10 are drawn, each with its own colour; other types are
                // skipped. Example: x of 50 with Width 1080 and mapCoefficient 100 lands at 540.
                if(p.getType() == 1){
                    canvas.drawPoint(p.x * Width / mapCoefficient, p.y * Height / mapCoefficient, _paint);
                }else if(p.getType() == 10){
                    canvas.drawPoint(p.x * Width / mapCoefficient, p.y * Height / mapCoefficient, _paint1);
                }
            }
        }

        if (lineList.size() > 0) {
            // Joins each pair of consecutive points, so n points give n-1 segments; a single point
            // draws no line but still gets the robot icon.
            for (int i=0; i<lineList.size()-1; i++) {
                canvas.drawLine(lineList.get(i).x * Width / mapCoefficient,
                        lineList.get(i).y * Height / mapCoefficient,
                        lineList.get(i+1).x * Width / mapCoefficient,
                        lineList.get(i+1).y * Height / mapCoefficient, paintLine);
            }

            // With isRotate the stored icon, already rotated in place, is drawn; otherwise the
            // rotated copy is drawn, or the unrotated icon if no copy exists yet. Either one is
            // centred on the last path point by subtracting half its size.
            if (isRotate) {
                if (mRobotBitmap != null && !mRobotBitmap.isRecycled()) {
                    canvas.drawBitmap(mRobotBitmap, lineList.get(lineList.size() - 1).x * Width / mapCoefficient - mRobotBitmap.getWidth() / 2,
                            lineList.get(lineList.size() - 1).y * Height / mapCoefficient - mRobotBitmap.getHeight() / 2, paintBot);
                }
            } else {
                try {
                    if (mNewRobotBitmap != null && !mNewRobotBitmap.isRecycled()) {
                        canvas.drawBitmap(mNewRobotBitmap, lineList.get(lineList.size() - 1).x * Width / mapCoefficient - mNewRobotBitmap.getWidth() / 2,
                                lineList.get(lineList.size() - 1).y * Height / mapCoefficient - mNewRobotBitmap.getHeight() / 2, paintBot);
                    } else if (mRobotBitmap != null && !mRobotBitmap.isRecycled()) {
                        canvas.drawBitmap(mRobotBitmap, lineList.get(lineList.size() - 1).x * Width / mapCoefficient - mRobotBitmap.getWidth() / 2,
                                lineList.get(lineList.size() - 1).y * Height / mapCoefficient - mRobotBitmap.getHeight() / 2, paintBot);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The charging icon appears only while a path exists, even if setCharge was given
            // true.
            if (isHaveCharge && mChargingBitmap != null && !mChargingBitmap.isRecycled()) {
                canvas.drawBitmap(mChargingBitmap, (charge_x) * Width / mapCoefficient - mChargingBitmap.getWidth() / 2,
                        (charge_y) * Height / mapCoefficient - mChargingBitmap.getHeight() / 2, paintBot);
            }
        } else if (mRobotBitmap != null && !mRobotBitmap.isRecycled()) {
            // With no path, the icon's top-left corner, not its centre, sits at the view centre.
            canvas.drawBitmap(mRobotBitmap, Width / 2, Height / 2, paintBot);
        }

        // Runs after every redraw made outside a gesture, including the ones triggered by toBig
        // and toSmall.
        if (sizeChangeListener != null && mode == NONE) {
            sizeChangeListener.onSizeChangeListener(scale);
        }
    }

    public void setCharge(boolean isHaveCharge, float charge_x, float charge_y) {
        // Coordinates are kept only when the flag is true, so a false call leaves the last
        // position stored; it takes effect on the next redraw.
        this.isHaveCharge = isHaveCharge;
        if (this.isHaveCharge) {
            this.charge_x = charge_x;
            this.charge_y = charge_y;
        }
    }

    /**
     * 恢复视图中心
     */
    public void setRecovery() {
        // Resets view rotation, pan and zoom but keeps the map data and the charging icon.
        setRotation(0f);
        dx = 0;
        dy = 0;
        old_x_down = 0;
        old_y_down = 0;
        old_translate_x = 0;
        old_translate_y = 0;
        scale = 1.0f;
        oldScale = 1.0f;
        oldDist = 1.0f;
        invalidate();
    }

    /**
     * 设置比例放大
     */
    public void toBig() {
        // Steps up by 0.5 to at most 2.0, so from 1.0 two calls reach the cap; oldScale follows so
        // the next pinch starts from this zoom.
        scale += 0.5f;
        if (scale > 2.0f) {
            scale = 2.0f;
        }
        oldScale = scale;
        invalidate();
    }

    /**
     * 设置比例缩小
     */
    public void toSmall() {
        // Steps down by 0.5, never below 1.0.
        scale -= 0.5f;
        if (scale < 1.0f) {
            scale = 1.0f;
        }
        oldScale = scale;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking drops the pointer index bits, so second-finger down and up events match their
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: // 主点按下
                mode = DRAG;
                // Stored divided by scale so that drag offsets share dx's units, which the canvas
                // scales afterwards.
                old_x_down = event.getX() / scale;
                old_y_down = event.getY() / scale;
                break;
            case MotionEvent.ACTION_POINTER_DOWN: // 副点按下
                mode = ZOOM;
                oldDist = spacing(event);
                midPoint(mid, event);
                break;
            case MotionEvent.ACTION_UP:
                // Lifting either finger ends the gesture; a finger still on screen does not drag
                // again until a new primary press.
                case MotionEvent.ACTION_POINTER_UP: // 副点松开
                    mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == ZOOM) {
                    float newDist = spacing(event);
                    // New finger spread over the previous move's spread, times the previous zoom,
                    // so changes build up move by move. Example: spread 200 to 220 at oldScale 1.0
                    // gives 1.1, which is then clamped to 1.0–2.0.
                    float scaleFactor = (newDist / oldDist) * oldScale;
                    if (scaleFactor > 2.0f) {
                        scaleFactor = 2.0f;
                    }

                    if (scaleFactor < 1.0f) {
                        scaleFactor = 1.0f;
                    }

                    Log.i("map缩放", "onTouchEvent: " + scaleFactor + " " + " ");
                    scale = scaleFactor;
                    oldDist = newDist;
                    oldScale = scaleFactor;
                } else if (mode == DRAG) {
                    // Adds this move's finger delta to the stored translation. Example: at scale
                    // 2, moving from x 100 to 140 adds 20 to dx, which the canvas scale turns back
                    // into 40 pixels under the finger.
                    float new_x = event.getX() / scale - old_x_down + old_translate_x;
                    float new_y = event.getY() / scale - old_y_down + old_translate_y;
                    Log.i("map平移", "onTouchEvent: " + new_x + " " + " " + new_y);
                    dx = new_x;
                    dy = new_y;
                    old_x_down = event.getX() / scale;
                    old_y_down = event.getY() / scale;
                    old_translate_x = dx;
                    old_translate_y = dy;
                }
                break;
            default:
                break;
        }
        // Every event, ignored ones included, triggers a redraw and is consumed.
        invalidate();
        return true;
    }

    /**
     * 两点的距离
     */
    private float spacing(MotionEvent event) {
        // Reads pointers 0 and 1, so it is reached only while a second finger is down.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }


    /**
     * 两点的中点
     */

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 设置坐标列表
     */
    public void setPointList(List<FloatPoint> pointList) {
        // Stores the caller's list itself, so later clears in setCanvasReset and release empty
        // that same list.
        this.pointList = pointList;
    }

    /**
     * 恢复坐标
     */
    public void setCanvasReset() {
        // Does everything setRecovery does, and also drops the charging flag and empties both data
        // lists.
        setRotation(0f);
        dx = 0;
        dy = 0;
        old_x_down = 0;
        old_y_down = 0;
        old_translate_x = 0;
        old_translate_y = 0;
        scale = 1.0f;
        oldScale = 1.0f;
        oldDist = 1.0f;
        isHaveCharge = false;
        pointList.clear();
        lineList.clear();
        invalidate();
    }

    /**
     * 线列表
     */
    public void setLineList(List<FloatPoint> lineList) {
        this.lineList = lineList;

        // A heading needs two points; with fewer, the list is stored and the icon keeps its
        // previous rotation.
        if(lineList.size() > 1){
             float prevX = lineList.get(lineList.size()-2).x;
             float prevY = lineList.get(lineList.size()-2).y;

             float nextX = lineList.get(lineList.size()-1).x;
             float nextY = lineList.get(lineList.size()-1).y;

             // Headings snap to four values, with screen y growing downwards: 0 up, 90 right, 180
             // down, 270 left. Identical points give 0.
             if(nextY == prevY){
                  if(nextX > prevX){
                      degree = 90;
                  }else if(nextX == prevX){
                      degree = 0;
                  }else{
                      degree = 270;
                    }
             }else{
                 if(nextX == prevX){
                     if(nextY > prevY){
                         degree = 180;
                     }else{
                         degree = 0;
                     }
                 }else{
                     // atan2 in degrees, from -180 to 180, sorted into 90-degree sectors. Example:
                     // prev (10,10) and next (20,15) give about 26.6, so 90. Exactly 45 counts as
                     // right, but -45, 135 and -135 match no branch and leave degree unchanged.
                     double tan = Math.atan2(nextY-prevY,nextX-prevX)*180 / Math.PI;
                     if((tan <= 45 && tan >0) || (tan < 0 && tan > -45)){
                         degree = 90;
                     }else if((tan > 45 && tan < 90) || (tan < 135 && tan > 90)){
                         degree = 180;
                     }else if((tan > 135 && tan < 180) || (tan > -180 && tan < -135)){
                         degree = 270;
                     }else if((tan < -45 && tan > -90) || (tan < -90 && tan > -135)){
                         degree = 0;
                     }
                 }
             }

            // The rotation is the change from robotDegree; without isRotate, robotDegree is not
            // updated, so each copy is turned from the stored icon's angle.
            degreeMatrix.reset();
            degreeMatrix.postRotate(degree - robotDegree);
            if(!isRotate){
                if (mNewRobotBitmap != null) {
                    // The previous copy is recycled unless it is the stored icon itself, which
                    // createBitmap may return when no rotation applies.
                    if (!mNewRobotBitmap.isRecycled() && mNewRobotBitmap != mRobotBitmap) {
                        mNewRobotBitmap.recycle();
                    }
                    mNewRobotBitmap = null;
                }
                if (mRobotBitmap != null && !mRobotBitmap.isRecycled()) {
                    mNewRobotBitmap = Bitmap.createBitmap(mRobotBitmap, 0, 0,
                            mRobotBitmap.getWidth(), mRobotBitmap.getHeight(), degreeMatrix, true);
                }
            }else if (mRobotBitmap != null && !mRobotBitmap.isRecycled()) {
                // Rotates the stored icon in place by the turn from its last angle.
                Bitmap oldRobotBitmap = mRobotBitmap;
                mRobotBitmap = Bitmap.createBitmap(mRobotBitmap, 0, 0,
                        mRobotBitmap.getWidth(), mRobotBitmap.getHeight(), degreeMatrix, true);
                // A zero turn can hand back the same object, and recycling it would destroy the
                // icon.
                if (oldRobotBitmap != mRobotBitmap) {
                    oldRobotBitmap.recycle();
                }
                // onDraw draws mRobotBitmap directly in this mode, so the stored icon must carry
                // the full heading.
                robotDegree = degree;
            }
        }
    }

    /**
     * 不旋转bitmap
     */
    public void noRotateBitmap(boolean isRotate){
        // true makes setLineList rotate the stored icon in place and makes onDraw draw it; false
        // uses a separate rotated copy.
        this.isRotate = isRotate;
    }
    public void notifyDate() {
        // The setters do not redraw, so call this after changing the lists or the charging
        // position.
        invalidate();
    }

    public void release() {
        // Resets pan and zoom, recycles all three bitmaps and empties both lists. Afterwards the
        // null checks leave onDraw drawing only points and lines, and setLineList builds no robot
        // icon, since init does not run again.
        dx = 0;
        dy = 0;
        old_x_down = 0;
        old_y_down = 0;
        old_translate_x = 0;
        old_translate_y = 0;
        scale = 1.0f;
        oldScale = 1.0f;
        oldDist = 1.0f;
        isHaveCharge = false;


        if (mRobotBitmap != null && !mRobotBitmap.isRecycled()) {
            mRobotBitmap.recycle();
            mRobotBitmap = null;
        }

        if (mChargingBitmap != null && !mChargingBitmap.isRecycled()) {
            mChargingBitmap.recycle();
            mChargingBitmap = null;
        }

        if (mNewRobotBitmap != null && !mNewRobotBitmap.isRecycled()) {
            mNewRobotBitmap.recycle();
            mNewRobotBitmap = null;
        }

        if (pointList != null && pointList.size() > 0) {
            pointList.clear();
        }
        if (lineList != null && lineList.size() > 0) {
            lineList.clear();
        }
    }

    public void setSizeChangeListener(CanvasSizeChangeListener sizeChangeListener){
        // Pass null to stop the callbacks; onDraw checks for it.
        this.sizeChangeListener = sizeChangeListener;
    }
}

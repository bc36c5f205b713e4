/*
 * A custom View that draws a grid map of points, a track path, a robot icon and an optional
 * charging-station icon, and lets the user pan, pinch-zoom and rotate it. Point and charging
 * coordinates are in map units, where mapCoefficient units span the view width, so they are
 * multiplied by Width / mapCoefficient; the track path and robot position arrive already in
 * pixels. Callers supply data through setPointList, setTrackPath and setCharge, then call
 * notifyDate to redraw. onTouchEvent and the zoom and reset methods write the shared transform
 * fields dx, dy, scale and rotate, which onDraw applies on every frame.
 */
package com.renvazo.renvazo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.deviceinfor.bean.FloatPoint;

import java.util.ArrayList;
import java.util.List;

public class ESMapView extends View {
    private List<FloatPoint> pointList = new ArrayList<>();//点坐标
    private List<FloatPoint> lineList = new ArrayList<>();//线坐标
    private Paint paintLine = null;
    private Paint _paint1 = null;
    private Paint _paint = null;
    private Path trackPath = new Path();//移动路径
    private Bitmap mRobotBitmap = null;//机器人图片
    private Bitmap mChargingBitmap = null;//充电桩图片
    private boolean isHaveCharge = false;//是否有充电桩坐标
    private float charge_x = 0;// 充电桩x坐标
    private float charge_y = 0;// 充电桩y坐标
    /**
     * Canvas translation, in pre-scale units, because onDraw applies it after canvas.scale.
     */
    private float dx = 0, dy = 0;
    /**
     * Zoom factor, kept between 1.0 and 2.0 by toBig, toSmall and the pinch handler.
     */
    private float scale = 1.0f;
    private CanvasSizeChangeListener changeListener;//缩放监听
    private ViewOnMeasureListener onMeasureListener;//宽高监听
    private final int DRAG = 1;//拖动模式
    private final int ZOOM = 2;//缩放模式
    private final int NONE = 0;//初始化
    private int mode = NONE;//模式
    /**
     * Last finger position and last translation, both divided by scale; drag moves are measured
     * relative to these.
     */
    private float old_x_down = 0;
    private float old_y_down = 0;
    private float old_translate_x = 0;
    private float old_translate_y = 0;
    /**
     * Filled by midPoint when a second finger goes down.
     */
    private PointF mid = new PointF();
    private float oldScale = 1.0f;
    private float oldDist = 1.0f;
    private float oldAngle = 0;
    private float oldRotation = 0;
    private float rotate = 0;
    private int Height = 0;//画布宽高
    private int Width = 0;
    private int degree = 0;
    /**
     * Robot centre in pixels, from setTrackPath; (0, 0) counts as no position in onDraw and
     * setRecovery.
     */
    private float maxX = 0;//移动坐标
    private float maxY = 0;
    /**
     * Number of map units across the view; a 1080 px wide view gives 10.8 px per unit.
     */
    private int mapCoefficient = 100;

    public ESMapView(Context context) {
        super(context);
        init(context);
    }

    public ESMapView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ESMapView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Decodes both icons and shrinks them to 70% with a filtered matrix. The stroke widths set
     * here are replaced in onSizeChanged once the width is known.
     */
    public void init(Context context) {
        mRobotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_robot);
        mChargingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_map_home);
        Matrix matrix = new Matrix();
        matrix.setScale(0.7f, 0.7f);
        mRobotBitmap = Bitmap.createBitmap(mRobotBitmap, 0, 0,
                mRobotBitmap.getWidth(), mRobotBitmap.getHeight(),
                matrix, true);
        mChargingBitmap = Bitmap.createBitmap(mChargingBitmap, 0, 0,
                mChargingBitmap.getWidth(), mChargingBitmap.getHeight(),
                matrix, true);
        paintLine = new Paint();
        paintLine.setColor(getResources().getColor(R.color.map_bj));
        paintLine.setStrokeWidth(14);
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setStrokeCap(Paint.Cap.SQUARE);//线条两端为方形
        paintLine.setStrokeJoin(Paint.Join.ROUND);//接合处圆滑
        paintLine.setAntiAlias(true);//抗锯齿
        _paint = new Paint();
        _paint.setStrokeJoin(Paint.Join.MITER);//线交汇处为尖角
        _paint.setStrokeCap(Paint.Cap.SQUARE);//笔刷图形样式（点为矩形）
        _paint.setAntiAlias(true);//设置是否启用抗锯齿
        _paint.setColor(getResources().getColor(R.color.es_map));
        _paint.setStrokeWidth(13 * scale);
        _paint1 = new Paint();
        _paint1.setColor(getResources().getColor(R.color.es_map_no));
        _paint1.setStrokeWidth(13 * scale);
        _paint1.setStrokeJoin(Paint.Join.MITER);//线交汇处为尖角
        _paint1.setStrokeCap(Paint.Cap.SQUARE);//笔刷图形样式（点为矩形）
        _paint1.setAntiAlias(true);//设置是否启用抗锯齿
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.Width = w;
        // Height takes the width too, so the map is drawn on a square of side w.
        this.Height = w;
        // Integer division, so a 1080 px view gives 1080 / 100 + 2 = 12 px; each square-capped
        // point then roughly fills its one-unit cell.
        paintLine.setStrokeWidth(Width / mapCoefficient + 2);
        _paint.setStrokeWidth(Width / mapCoefficient + 2);
        _paint1.setStrokeWidth(Width / mapCoefficient + 2);
        if (onMeasureListener != null) {
            onMeasureListener.onListener(this.Width, this.Height);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Order matters: scale about the centre, then translate, then rotate about the centre. The
        // translation is therefore multiplied by scale on screen, which is why the touch code
        // divides finger deltas by scale.
        canvas.scale(scale, scale, Width / 2, Height / 2);
        canvas.translate(dx, dy);//绘制内容进行偏移
        canvas.rotate(rotate, Width / 2, Height / 2);
        if (pointList.size() > 0) {
            for (FloatPoint pointf : pointList) {
                // Type 1 points use the es_map colour and type 10 use es_map_no; any other type is
                // not drawn. Example: point (50, 25) on a 1080 px view is drawn at (540, 270).
                if (pointf.getType() == 1) {
                    canvas.drawPoint(pointf.x * Width / (float) mapCoefficient, pointf.y * Height / (float) mapCoefficient, _paint);
                } else if (pointf.getType() == 10) {
                    canvas.drawPoint(pointf.x * Width / (float) mapCoefficient, pointf.y * Height / (float) mapCoefficient, _paint1);
                }
            }
        }
        if (!trackPath.isEmpty()) {
            canvas.drawPath(trackPath, paintLine);
        }
        if (mRobotBitmap != null && !mRobotBitmap.isRecycled()) {
            if (maxX != 0 && maxY != 0) {
                canvas.drawBitmap(mRobotBitmap, maxX - mRobotBitmap.getWidth() / 2,
                        maxY - mRobotBitmap.getHeight() / 2, null);
            } else {
                // Without a robot position, the icon's top-left corner, not its centre, goes to
                // the view centre.
                canvas.drawBitmap(mRobotBitmap, Width / 2, Height / 2, null);
            }
        }
        if (isHaveCharge && mChargingBitmap != null && !mChargingBitmap.isRecycled()) {
            canvas.drawBitmap(mChargingBitmap, charge_x - mChargingBitmap.getWidth() / 2, charge_y - mChargingBitmap.getHeight() / 2, null);
        }
        // Runs on every redraw outside a gesture, including after toBig, toSmall and the resets,
        // so the listener sees the settled scale.
        if (changeListener != null && mode == NONE) {
            //此时通知外部监听
            changeListener.onSizeChangeListener(scale);
        }
    }

    /**
     * Converts map units to pixels using the current Width and Height, so call it after layout;
     * before onSizeChanged both are 0 and the icon lands at (0, 0).
     */
    public void setCharge(boolean isHaveCharge, float charge_x, float charge_y) {
        this.isHaveCharge = isHaveCharge;
        if (this.isHaveCharge) {
            this.charge_x = (float) Width * charge_x / (float) mapCoefficient;
            this.charge_y = (float) Height * charge_y / (float) mapCoefficient;
        }
    }

    /**
     * Pans so the robot sits near the view centre and clears rotation, keeping the zoom. Example:
     * Width 1000, maxX 700 and a 60 px icon give dx = 500 - 700 + 30 = -170. The touch bookkeeping
     * is synced to the new offset so the next drag continues from it.
     */
    public void setRecovery() {
        if (mRobotBitmap != null && !mRobotBitmap.isRecycled()) {
            this.dx = Width / 2 - maxX + mRobotBitmap.getWidth() / 2;
            this.dy = Height / 2 - maxY + mRobotBitmap.getHeight() / 2;
        } else {
            this.dx = Width / 2 - maxX;
            this.dy = Height / 2 - maxY;
        }
        this.old_x_down = dx;
        this.old_y_down = dy;
        this.old_translate_x = dx;
        this.old_translate_y = dy;
        this.rotate = 0;
        this.oldRotation = 0;
        this.oldAngle = 0;
        invalidate();
    }

    /**
     * Steps zoom by 0.5 and clamps it to at most 2; oldScale is synced so a later pinch starts
     * from this zoom.
     */
    public void toBig() {
        scale += 0.5f;
        if (scale > 2.0f)
            scale = 2.0f;
        oldScale = scale;
        invalidate();
    }

    public void toSmall() {
        scale -= 0.5f;
        if (scale < 1.0f)
            scale = 1.0f;
        oldScale = scale;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking the action separates pointer-down and pointer-up events from the pointer index
        // bits.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = DRAG;
                old_x_down = event.getX() / scale;
                old_y_down = event.getY() / scale;
                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture; a finger left on screen does nothing until the
            // next ACTION_DOWN starts a new drag.
            case MotionEvent.ACTION_POINTER_UP:
                mode = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == ZOOM) {
                    float newDist = spacing(event);
                    // The scale follows the change in finger distance: with oldDist 200, newDist
                    // 300 and oldScale 1, newScale is 1.5. oldDist is updated on every move, so
                    // each step compounds on the previous one.
                    float newScale = newDist / oldDist * oldScale;
                    //缩放比例限制在1到2倍之间
                    if (newScale > 2.0f) {
                        newScale = 2.0f;
                    }
                    if (newScale < 1.0f) {
                        newScale = 1.0f;
                    }
                    scale = newScale;
                    oldDist = newDist;
                    oldScale = newScale;
                    float newAngle = angle(event);
                    // Rotation accumulates the change in the angle between the two fingers since
                    // the last move.
                    rotate = newAngle - oldAngle + oldRotation;
                    oldAngle = newAngle;
                    oldRotation = rotate;
                } else if (mode == DRAG) {
                    float moveX = event.getX() / scale;
                    float moveY = event.getY() / scale;
                    // Equals dx plus the finger delta divided by scale. At scale 2, a 100 px
                    // finger move adds 50 to dx, which canvas.scale turns back into 100 px on
                    // screen, so the map tracks the finger.
                    float translate_x = moveX - old_x_down + old_translate_x;
                    float translate_y = moveY - old_y_down + old_translate_y;
                    dx = translate_x;
                    dy = translate_y;
                    old_x_down = event.getX() / scale;
                    old_y_down = event.getY() / scale;
                    old_translate_x = dx;
                    old_translate_y = dy;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = ZOOM;
                oldDist = spacing(event);
                oldAngle = angle(event);
                midPoint(mid, event);
                break;
        }
        invalidate();
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }

    /**
     * 多点触控时，计算最先放下的两指距离
     */
    private float spacing(MotionEvent event) {
        // Needs at least two pointers; it is only called from ZOOM mode or ACTION_POINTER_DOWN,
        // where a second finger exists.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 多点触控时，计算最先放下的两指中心坐标
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);

        point.set(x / 2, y / 2);
    }

    /**
     * 计算两指间的角度
     */
    private float angle(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        // atan2 gives the angle in the range -180 to 180 degrees, with y pointing down on screen.
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }

    public void setPointList(List<FloatPoint> pointList) {
        // Keeps the caller's list itself, so setCanvasReset and release clear the caller's list as
        // well.
        this.pointList = pointList;
    }

    public void setCanvasReset() {
        // Clears the View's own rotation property, separate from the canvas rotation held in
        // rotate. The track path and robot position are left as they are.
        setRotation(0);
        rotate = 0;
        oldRotation = 0;
        dx = 0f;
        dy = 0f;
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

    public void setTrackPath(Path tmp, float x, float y) {
        // addPath copies tmp's contours, so later changes to tmp do not reach the view. No redraw
        // happens here; call notifyDate.
        trackPath.reset();
        trackPath.addPath(tmp);
        this.maxX = x;
        this.maxY = y;
    }

    public void notifyDate() {
        invalidate();
    }

    /**
     * Besides resetting the transform and data, it recycles and nulls both icons, and nothing here
     * decodes them again, so onDraw skips the robot and charging icons from then on.
     */
    public void release() {
        dx = 0f;
        dy = 0f;
        old_x_down = 0;
        old_y_down = 0;
        old_translate_x = 0;
        old_translate_y = 0;
        scale = 1.0f;
        oldScale = 1.0f;
        oldDist = 1.0f;
        isHaveCharge = false;
        trackPath.reset();
        if (mRobotBitmap != null && !mRobotBitmap.isRecycled()) {
            mRobotBitmap.recycle();
            mRobotBitmap = null;
        }
        if (mChargingBitmap != null && !mChargingBitmap.isRecycled()) {
            mChargingBitmap.recycle();
            mChargingBitmap = null;
        }
        if (pointList != null && pointList.size() > 0) {
            pointList.clear();
        }
        if (lineList != null && lineList.size() > 0) {
            lineList.clear();
        }
    }

    /**
     * 缩放监听
     */
    public void setSizeChangeListener(CanvasSizeChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * 尺寸变化监听
     */
    public void setViewOnMeasureListener(ViewOnMeasureListener onMeasureListener) {
        this.onMeasureListener = onMeasureListener;
    }

    /**
     * Receives the width and height values from onSizeChanged, both equal to the new width.
     */
    public interface ViewOnMeasureListener {
        void onListener(int Width, int Height);
    }
}

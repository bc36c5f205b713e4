/*
 * Draws a robot's map as a custom view: grid points coloured by type, the travelled path as joined
 * line segments, a robot icon on the path's last point turned to face the last heading, and an
 * optional charger icon. Coordinates in both point lists are percentages of the view's width and
 * height, and the size is read once after the first layout. Callers must run setPaint before the
 * view draws, then supply data through setPointList, setLineList and setCharge. setLineList works
 * out the heading and stores a rotated icon as a string, which onDraw decodes. Pinch zooms between
 * 1x and 2x, drag pans, and a double tap resets both.
 */
package com.renvazo.renvazo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.module.deviceinfor.bean.FloatPoint;
import com.renvazo.renvazo.utils.PictureUtil;
import com.renvazo.renvazo.utils.YRLog;

import java.util.ArrayList;
import java.util.List;

/*
* 自定义view 用于显示地图
* */
public class MapViewNew extends View implements View.OnTouchListener {
    public static float SCALE = 1;
    private final String TAG = "MAPVIEW";
    private GestureDetector gestureDetector;
    private Matrix matrix = new Matrix(); // 总矩阵
    private Matrix matrix_translate = new Matrix();//平移矩阵
    private Matrix matrix_scale = new Matrix();// 缩放矩阵
    private float _scale = 1;// 缩放范围
    private float ZOOMSCALE = 4;// 临时最大缩放倍数
    private float NARROWSCALE = 0.5f;// 临时最小缩放倍数
    private Bitmap mRobotBitmap;//未充电机器人图片
    private Bitmap mNormalRobotBitmap;//机器人图标
    private Bitmap mChargingBitmap;//充电机器人图标
    private Paint _paint;//障碍
    private Paint _paint1;//无
    private Paint _paintUnKnown;//空
    private Paint _paintLine;
    private Paint _paintBot = null;
    private Paint paint = null;
    private float pos_x, pos_y; // 偏移
    /**
     * Each entry is drawn as one square point whose x and y are percentages of the view size.
     */
    private List<FloatPoint> pointList = new ArrayList<FloatPoint>();
    /**
     * Consecutive entries are joined by segments; the last entry is where the robot icon is drawn.
     */
    private List<FloatPoint> lineList = new ArrayList<FloatPoint>();
    private FloatPoint centerPoint = new FloatPoint(0, 0);
    //充电状态
    private boolean isHaveCharge;
    private float charge_x;
    private float charge_y = 1;
    //地图宽高
    int Width;
    int Height;
    private float old_x_down;
    private float old_y_down;
    private float old_translate_x;
    private float old_translate_y;
    /**
     * Canvas translation in unscaled units, built up by dragging and set back to 0 by a double
     * tap.
     */
    private float dx;//x轴平移距离
    private float dy;//y轴平移距离

    private float oldScale = 1;
    private float oldDist = 1;
    private PointF mid = new PointF();

    private final int MODE_DRAG = 0x00000001;
    private final int MODE_ZOOM = 0x00000002;
    /**
     * 0 when no gesture is active, MODE_DRAG after the first finger goes down, MODE_ZOOM once a
     * second finger joins.
     */
    private int mode = 0;
    int mBitWidth;
    int mBitHeight;
    /**
     * Encoded rotated robot icon, written by skewBitmap and decoded by onDraw on every frame once
     * the path has more than two points.
     */
    private String saveBitmap;

    private double startDis;
    private float centerX;
    private float centerY;
    private long mCurrentTime = 0;
    private long mTouchTime = 0;


    private float currentX;
    private float currentY;

    public MapViewNew(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // The listener removes itself on its first call, so the size is captured once and later
        // size changes are not picked up.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older releases only have the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                Height = getHeight();
                Width = getWidth();
            }
        });
        setBackgroundColor(Color.TRANSPARENT);

        gestureDetector = new GestureDetector(context, new GestureDetectorListener());
        setOnTouchListener(this);
        mRobotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.device_jqr);
        mNormalRobotBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.device_jqr);
        mChargingBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.device_cdq);
        // The unrotated icon's size is used to centre both robot icons in onDraw and as the crop
        // size in skewBitmap.
        mBitWidth = mNormalRobotBitmap.getWidth();
        mBitHeight = mNormalRobotBitmap.getHeight();
    }

    public MapViewNew(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    /**
     * Unlike the other two constructors this one does not call init, so no icons are decoded and
     * no layout listener records the view size.
     */
    public MapViewNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.TRANSPARENT);
        gestureDetector = new GestureDetector(context, new GestureDetectorListener());
        setOnTouchListener(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        YRLog.e("MapViewNew的onDraw=", "执行onDraw");
        try {
            // The canvas scales about the view centre first, so the later translate is in scaled
            // units; onTouch divides the finger's movement by the scale to match.
            canvas.scale(scale, scale, Width / 2, Height / 2);
            canvas.translate(dx, dy);
            // Only types 1, 10 and 8 are drawn, each with its own paint; entries of any other type
            // are skipped.
            if (pointList.size() > 0) {
                for (FloatPoint point : pointList) {
                    if (point.getType() == 1) {
                        // Percentage to pixels: x = 25 in an 800 px wide view gives 25 * 800 / 100
                        // = 200.
                        canvas.drawPoint(point.x * Width / 100, point.y * Height / 100, _paint);
                    } else if (point.getType() == 10) {
                        canvas.drawPoint(point.x * Width / 100, point.y * Height / 100, _paint1);
                    } else if (point.getType() == 8) {
                        canvas.drawPoint(point.x * Width / 100, point.y * Height / 100, _paintUnKnown);
                    }
                }
            }
            if (lineList.size() > 0) {
                _paintLine.setStrokeJoin(Paint.Join.ROUND);
                _paintLine.setStrokeCap(Paint.Cap.ROUND);
                // n points give n - 1 segments, so a single point draws no line but still gets the
                // robot icon.
                for (int i = 0; i < lineList.size() - 1; i++) {
                    canvas.drawLine(lineList.get(i).x * Width / 100, lineList.get(i).y * Height / 100, lineList.get(i + 1).x * Width / 100, lineList.get(i + 1).y * Height / 100, _paintLine);
                }
                // With more than two points the rotated icon from saveBitmap is used, otherwise
                // the unrotated one. Both are centred by subtracting half the icon size: last
                // point (50, 50) in an 800x600 view with a 40x40 icon gives left 380, top 280.
                if (lineList.size() > 2) {
                    canvas.drawBitmap(PictureUtil.base64ToBitmap(saveBitmap), lineList.get(lineList.size() - 1).x * Width / 100 - mBitWidth / 2, lineList.get(lineList.size() - 1).y * Height / 100 - mBitHeight / 2, _paintBot);
                    YRLog.e("计算角度 绘制了地图111", "绘制了地图");
                } else {

                    canvas.drawBitmap(mRobotBitmap, lineList.get(lineList.size() - 1).x * Width / 100 - mBitWidth / 2, lineList.get(lineList.size() - 1).y * Height / 100 - mBitHeight / 2, _paintBot);
                    YRLog.e("计算角度 绘制了地图333", "绘制了地图");
                }
                YRLog.e("机器人图标的Width=", "" + mBitWidth / 2);
                YRLog.e("机器人图标的Height=", "" + mBitHeight / 2);
                YRLog.e("机器人图标的left=", "" + lineList.get(lineList.size() - 1).x * Width / 100);
                YRLog.e("机器人图标的right=", "" + lineList.get(lineList.size() - 1).y * Height / 100);
            }

            // With nothing to draw the background is set back to transparent.
            if (pointList.size() == 0 && lineList.size() == 0) {
                setBackgroundColor(Color.TRANSPARENT);
            }

            if (isHaveCharge && mChargingBitmap != null) {
                // The charger sits in 7-unit cells, and 3.5 is half a cell. With charge_x = 10 and
                // both scales at 1, x = 73.5. The canvas scale set above zooms it with the
                // map.
                canvas.drawBitmap(mChargingBitmap, (charge_x * 7 + 3.5f) * BaoLeApplication.SCALE, (charge_y * 7 + 3.5f) * BaoLeApplication.SCALE, _paintBot);
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            // An index error while drawing is printed and the rest of this frame is skipped,
            // including the charger icon.
            e.printStackTrace();
        }
    }

    int degrees = 0;

    /**
     * Rotates a fresh copy of the robot icon by the given angle and keeps only its string encoding
     * in saveBitmap.
     */
    private void skewBitmap(float degrees) {
        Matrix m = new Matrix();
        int x = mBitWidth;
        int y = mBitHeight;
        m.postScale(1, 1);
        m.postRotate(degrees);
        //创建新的图片
        Bitmap oldBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.device_jqr);
        // The matrix rotates the whole icon, since the crop is the icon's full size, and filtering
        // smooths the rotated pixels.
        Bitmap resizedBitmap = Bitmap.createBitmap(oldBitmap, 0, 0, x, y, m, true);
        saveBitmap = PictureUtil.bitmapToString(resizedBitmap);
        //回收资源
        if (resizedBitmap != null && !resizedBitmap.isRecycled()) {
            // Both bitmaps can be recycled because only the encoded string is kept.
            resizedBitmap.recycle();
        }

        if (oldBitmap != null && !oldBitmap.isRecycled()) {
            oldBitmap.recycle();
        }
    }

    /**
     * Bytes held by a bitmap, using the most exact call the running API level offers.
     */
    public static int getBitmapSize(Bitmap bitmap) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return bitmap.getAllocationByteCount();
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }


    public void setPointList(List<FloatPoint> pointList) {
        // Keeps the caller's list itself and does not redraw; the new points appear on the next
        // invalidate.
        this.pointList = pointList;
    }

    public void setLineList(List<FloatPoint> lineList) {
        this.lineList = lineList;
        YRLog.e("计算角度lineList.size()=", lineList.size() + "");
        float w;
        float h;
        // A heading needs two points; with fewer, saveBitmap keeps whatever rotation it already
        // had.
        if (lineList.size() > 1) {
            int degree;
            //根据X和Y的坐标点来求旋转角度的坐标
            h = (lineList.get(lineList.size() - 1).y - lineList.get(lineList.size() - 2).y);
            w = (lineList.get(lineList.size() - 1).x - lineList.get(lineList.size() - 2).x);

            // The angle is clockwise from straight up: 0 up, 90 right, 180 down, 270 left. If the
            // last two points are equal, both deltas are 0 and this branch gives 270.
            if (h == 0) {
                if (w > 0) {
                    degree = 90;
                } else {
                    degree = 270;
                }
                skewBitmap(degree);
            } else if (w == 0) {
                if (h > 0) {
                    degree = 180;
                } else {
                    degree = 0;
                }
                skewBitmap(degree);
            } else {
                // Worked cases: w = 1, h = 1 gives atan(1) = 45, then +90 = 135. w = 1, h = -1
                // gives atan(1 / 1) = 45. w = -1, h = -1 gives atan(-1) = -45. w = -1, h = 1 gives
                // -45 - 90 = -135. The int casts truncate fractions.
                float k = Math.abs(h) / w;
                double angle = Math.atan(k);
                degree = (int) Math.toDegrees(angle);
                if (h < 0) {
                    degree = (int) Math.toDegrees(Math.atan(w / Math.abs(h)));
                }
                YRLog.e("计算角度degree 111=", degree + "");
                if (w < 0) {
                    if (h > 0) {
                        degree -= 90;
                    }
                } else if (w > 0) {
                    if (h > 0) {
                        degree += 90;
                    }
                }
                YRLog.e("计算角度 k=", k + "");
                YRLog.e("计算角度angle=", angle + "");
                skewBitmap(degree);
            }
            YRLog.e("计算角度 lineList.get(lineList.size() - 2).y=", lineList.get(lineList.size() - 2).y + "");
            YRLog.e("计算角度 lineList.get(lineList.size() - 2).x=", lineList.get(lineList.size() - 2).x + "");
            YRLog.e("计算角度 lineList.get(lineList.size() - 1).y=", lineList.get(lineList.size() - 1).y + "");
            YRLog.e("计算角度 lineList.get(lineList.size() - 1).x=", lineList.get(lineList.size() - 1).x + "");
            YRLog.e("计算角度 degree 222=", degree + "");
            YRLog.e("计算角度 degrees 333=", degrees + "");
        }
    }

    /**
     * The position is stored only when the flag is true; turning the charger off keeps the last
     * position.
     */
    public void setCharge(boolean flag, float charge_x, float charge_y) {
        this.isHaveCharge = flag;
        if (this.isHaveCharge) {
            this.charge_x = charge_x;
            this.charge_y = charge_y;
        }
    }

    public List<FloatPoint> getPointList() {
        return pointList;
    }

    public List<FloatPoint> getLineList() {
        return lineList;
    }

    /**
     * Builds every paint onDraw uses, so this must run before the view draws any points or lines.
     */
    public void setPaint(float scale) {
        _paint = new Paint();
        _paint.setColor(getResources().getColor(R.color.map_zhangai));//障碍
        // Points are drawn as squares whose side is the stroke width; scale 1 with an application
        // scale of 1.5 gives 10.5 px.
        _paint.setStrokeWidth(7 * scale * BaoLeApplication.SCALE);

        _paint1 = new Paint();
        _paint1.setColor(getResources().getColor(R.color.map_wu));//无
        _paint1.setStrokeWidth(7 * scale * BaoLeApplication.SCALE);

        _paintUnKnown = new Paint();
        _paintUnKnown.setColor(getResources().getColor(R.color.map_kong));//空
        _paintUnKnown.setStrokeWidth(7 * scale * BaoLeApplication.SCALE);

        _paintLine = new Paint();
        _paintLine.setColor(getResources().getColor(R.color.map_line));
        _paintLine.setStrokeWidth(1.3f * scale * BaoLeApplication.SCALE);
        _paintLine.setAntiAlias(true);

        _paintBot = new Paint();
        _paintBot.setAntiAlias(true);
        _paintBot.setColor(getResources().getColor(R.color.map_robot));
    }

    private float scale = 1.0f;//图片缩放倍数

    /**
     * Tracks pinch and drag itself, redraws on every event, and passes each event to the gesture
     * detector, which handles the double tap.
     */
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_DRAG;
                old_x_down = event.getX();
                old_y_down = event.getY();

                break;
            case MotionEvent.ACTION_UP:
            // Lifting any finger ends the gesture, so the finger left on screen does not pan until
            // a new first touch.
            case MotionEvent.ACTION_POINTER_UP:
                mode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = MODE_ZOOM;
                // The finger spacing at this moment is the baseline for the pinch ratio.
                oldDist = spacing(event);
                midPoint(mid, event);

                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_ZOOM) {
                    float newDist = spacing(event);
                    // The ratio is applied to the previous scale and clamped to 1..2. Example: 200
                    // px to 220 px at scale 1.2 gives 1.32.
                    scale = newDist / oldDist * oldScale;
                    if (scale > 2f) {
                        scale = 2f;
                    }
                    if (scale < 1) {
                        scale = 1;
                    }

                    Log.i("map缩放", "onTouchEvent: " + scale + "  ");
                    oldScale = scale;
                    // Saving newDist makes each move scale relative to the previous move rather
                    // than to the pinch start.
                    oldDist = newDist;

                } else if (mode == MODE_DRAG) {
                    //平移
                    dx = (event.getX() - old_x_down) / scale + old_translate_x;
                    dy = (event.getY() - old_y_down) / scale + old_translate_y;
                    Log.i("map平移", "onTouchEvent: " + dx + "  " + dy);
                    old_x_down = event.getX();
                    old_y_down = event.getY();
                    old_translate_x = dx;
                    old_translate_y = dy;
                }

                break;
        }
        invalidate();
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 触碰两点间距离
     *
     * @param event
     * @return
     */
    private float spacing(MotionEvent event) {
        // Reads pointers 0 and 1, so the event must carry at least two pointers; onTouch only
        // calls it in the two-finger cases.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 取手势中心点
     *
     * @param point
     * @param event
     */
    private void midPoint(PointF point, MotionEvent event) {
        // Sets point to the average of the first two pointers' positions.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    private double distance(MotionEvent event) {
        float x = event.getX(1) - event.getX(0);
        float y = event.getY(1) - event.getY(0);
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Adds a translation by pos_x + dx, pos_y + dy in front of the existing matrix, so repeated
     * calls build up.
     */
    private void move(View v, float dx, float dy) {
        matrix_translate.reset();
        matrix_translate.preTranslate(pos_x + dx, pos_y + dy);
        matrix.preConcat(matrix_translate);// 移动使用，调用preConcat
    }

    private void zoom(float fx, float fy, float scale) {
        // The product is clamped to NARROWSCALE..ZOOMSCALE (0.5..4) and applied about the view
        // centre; _scale itself is left unchanged.
        float tmpScale = _scale * scale;

        if (tmpScale > ZOOMSCALE)
            tmpScale = ZOOMSCALE;
        if (tmpScale < NARROWSCALE)
            tmpScale = NARROWSCALE;

        // 缩放
        matrix_scale.setScale(tmpScale, tmpScale, getWidth() / 2, getHeight() / 2);
    }

    public void cleanCanvas(Canvas canvas) {
        Paint paint = new Paint();
        // CLEAR mode sets every pixel of the canvas to fully transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPaint(paint);
    }

    /**
     * Frees the decoded icons and nulls the fields, so calling this twice does nothing the second
     * time.
     */
    public void recycledBitMap() {
        if (mRobotBitmap != null && !mRobotBitmap.isRecycled()) {
            mRobotBitmap.recycle();
            mRobotBitmap = null;
        }

        if (mNormalRobotBitmap != null && !mNormalRobotBitmap.isRecycled()) {
            mNormalRobotBitmap.recycle();
            mNormalRobotBitmap = null;
        }

        if (mChargingBitmap != null && !mChargingBitmap.isRecycled()) {
            mChargingBitmap.recycle();
            mChargingBitmap = null;
        }
        YRLog.e("计算角度 释放资源bitmap", "释放资源bitmap");
    }

    private class GestureDetectorListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            Log.d(TAG, "onSingleTapCofirmed");
            return super.onSingleTapConfirmed(e);
        }


        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Sets zoom and pan back to the start, including the stored drag offsets, so the next
            // drag begins from zero; returning true marks the tap as handled.
            matrix_translate.reset();
            matrix_scale.reset();
            scale = 1.0f;
            oldScale = 1;
            dx = 0;
            dy = 0;
            old_translate_x = 0;
            old_translate_y = 0;
            invalidate();
            Log.d(TAG, "onDoubleTap");
            return true;
        }
    }

    /**
     * Sets the pan fields to 0 and _scale to 1, then applies these to the matrices.
     */
    public void recover() {
        pos_x = 0.0f;
        pos_y = 0.0f;
        matrix_translate.reset();
        matrix_translate.preTranslate(pos_x, pos_y);
        _scale = 1.0f;
        matrix_scale.setScale(_scale, _scale, getWidth() / 2, getHeight() / 2);
        matrix.preConcat(matrix_translate);
    }

}

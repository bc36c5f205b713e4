/*
 * Draws a dial of numbered positions around a circle and lets the user pick one by touching or
 * dragging. Position i sits i steps of 2π/count clockwise from the top, so the last position is at
 * the top. onSizeChanged derives the center and radii. Touches become a clockwise angle and then a
 * position, and setSelection stores it, tells the listener and redraws. The draw methods share one
 * Paint and set its color before each shape. initContext must be called before the first draw,
 * because the outer circle and the labels read colors through mContext.
 */
package com.renvazo.renvazo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvazo.renvazo.R;

/**
 * 时间雷达图自定义控件
 **/

public class TimeCircleSelector extends View {
	
	public interface TimeAdapter {
		int getCount();
		String getNameByPosition(int position);
	}

	public interface OnSelectionChangeListener {
		void onPositionChange(int position, int oldPosition);
	}

	Context mContext;
	private TimeAdapter mAdapter;
	int mWidth = 0; // 控件总宽度
	int mHeight = 0;// 控件总高度
	private float mCircleRadius  = 0;//大圆半径
	private float mCircleInnerRadius = 0;//小圆半径
	private float mCircleCenterRadius = 0;//圆心半径
	private int mCircleCenterColor = 0;//圆心颜色
	private int mCirclePointWidth = 0;//小圆点宽度
	private int mCirclePointColor = 0;//小圆点颜色
	private int mCircleTargetRadius = 0;//目标圆半径
	private int mCircleTargetColor = 0;//目标圆颜色
	private int margin = 40;

	private Paint mPaint = null;
	private int mCircleCount = 24;
	private float mSingleRadian = 0; // 单个角度对应的弧度
	private Point mCenterPoint = null; // 圆心坐标
	private OnSelectionChangeListener mSelectionChangeListener;// 选择改变监听
	private final int INVALID_POSITION = -1;// 无效选择项
	/**
	 * reset() in the constructor replaces this with mCircleCount, so the dial starts at the top
	 * position.
	 */
	private int mSelectPosition = 2;// 当前选择项

	public void initContext(Context context){
		mContext=context;
	}
	/**
	 * Also moves the selection to the last position. Count must be positive; zero gives an
	 * infinite step, because the division is done in floating point.
	 */
	public void setCircleCount(int count) {
		this.mCircleCount = count;
		reset();
	}
	

	/**
	 * Names are requested for positions 1 to getCount(), not 0 to getCount()-1.
	 */
	public void setAdapter(TimeAdapter adapter) {
		this.mAdapter = adapter;
		setCircleCount(mAdapter.getCount());
	}
	
	public void setOnSelectionChangeListener(OnSelectionChangeListener listener) {
		this.mSelectionChangeListener = listener;
	}

	public TimeCircleSelector(Context context) {
		this(context, null);
	}

	public TimeCircleSelector(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		
	}

	public TimeCircleSelector(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Indices are positions in the Circle_Selector styleable. The center radius read here is
		// replaced by 5% of the outer radius in onSizeChanged.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.Circle_Selector);
		mCircleCenterColor = typedArray.getColor(1,context.getResources().getColor(R.color.black));
		mCirclePointColor = typedArray.getColor(3 , context.getResources().getColor(R.color.tv_red));
		mCircleTargetColor = typedArray.getColor(1 , context.getResources().getColor(R.color.tv_red));
		mCircleCenterRadius = typedArray.getInt(0, 5);
		mCirclePointWidth = typedArray.getInt(2, 5);
		mCircleTargetRadius = typedArray.getInt(4, 40);
		typedArray.recycle();   
		init();
	}

	private void init() {
		mCenterPoint = new Point();
		mPaint = new Paint();
		mPaint.setAlpha(80);
		mPaint.setAntiAlias(true);
		mPaint.setColor(0xFF00FFFF);
		reset();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		mWidth = w;
		mHeight = h;
		mCenterPoint.x = mWidth / 2;
		mCenterPoint.y = mHeight / 2;
		// Uses integer math. For 600x800 with a margin of 40, (600-80)/2 = 260, so the center
		// radius is 13 and the labels sit on radius 208.
		mCircleRadius  = ((w>h?h:w)-(margin*2)) / 2;
		mCircleCenterRadius = mCircleRadius*0.05f;
		mCircleInnerRadius = mCircleRadius*0.8f;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true keeps MOVE events coming after DOWN. Each DOWN or MOVE selects again, so
		// the listener fires even when the position is unchanged.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			getTouchPositionFromPoint(event.getX(), event.getY());
			break;
		}
		return true;
	}

	private void reset() {
		// 初始化刻度
		mSingleRadian = (float) (Math.PI * 2 / mCircleCount);
		// Position mCircleCount lies at angle 2π, straight up.
		mSelectPosition = mCircleCount;
	}

	private int getTouchPositionFromPoint(float x, float y) {
		double radian = getRadian(x, y);
		System.out.println("===radians===" + radian);
		// A half-step window on either side of the top maps to the last position. With 24
		// positions the step is about 0.2618, so angles up to 0.1309 or from 6.1523 select 24.
		if (radian <= mSingleRadian / 2 || radian >= Math.PI * 2 - mSingleRadian / 2) {
			setSelection(mCircleCount);
			return mCircleCount;
		}
		// Position i covers the angles in (i-0.5, i+0.5] steps. With 24 positions an angle of 0.5
		// falls in (0.3927, 0.6545] and selects 2.
		for (int i = 1; i <= mCircleCount; i++) {
			double start = (i - 0.5) * mSingleRadian;
			double end = (i + 0.5) * mSingleRadian;
			if (radian > start && radian <= end) {
				setSelection(i);
				return i;
			}
		}
		return mSelectPosition;
	}

	public void setSelection(int position) {
		if (mSelectionChangeListener != null) {
			// The listener gets the new and the previous position before the field changes. The
			// position is not range-checked.
			mSelectionChangeListener.onPositionChange(position, mSelectPosition);
		}
		mSelectPosition = position;
		invalidate();
	}

	/**
	 * Returns the angle clockwise from straight up, with y flipped so that up is positive. A touch
	 * 10 px right of and 10 px above the center gives atan(10/10) = π/4.
	 */
	private double getRadian(float x, float y) {
		double radian = 0;
		float lenX = x - mCenterPoint.x;
		float lenY = mCenterPoint.y - y;
		if (lenX > 0 && lenY > 0) {
			// 第一象限，正切值
			radian = Math.atan(lenX / lenY);
		} else if (lenX > 0 && lenY < 0) {
			// 第二象限，余切值
			radian = Math.atan(lenY / -lenX) + Math.PI / 2;
		} else if (lenX < 0 && lenY < 0) {
			// 第三象限，正切值
			radian = Math.atan(-lenX / -lenY) + Math.PI;
		} else if (lenX < 0 && lenY >= 0) {
			// 第四象限，余切值
			radian = Math.atan(lenY / -lenX) + 3 * Math.PI / 2;
		} else if (lenX == 0 && lenY > 0) {
			radian = 0;
		} else if (lenX == 0 && lenY < 0) {
			radian = Math.PI;
		} else if (lenX > 0 && lenY == 0) {
			radian = Math.PI / 2;
		} else if (lenX < 0 && lenY == 0) {
			radian = Math.PI * 2 / 3;
		}
		return radian;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The labels are drawn last so they sit on top of the target circle, and the selected
		// label is drawn in white over it.
		drawOutterCircle(canvas);
		drawCircleCenter(canvas);
		drawPoint(canvas);		
		drawCircleItem(canvas);
	}

	private void drawPoint(Canvas canvas) {
		if (mSelectPosition != INVALID_POSITION) {
			mPaint.setColor(mCirclePointColor);
			mPaint.setStrokeWidth(mCirclePointWidth);
			// Uses the same sin/cos mapping as the labels, with the offsets cut to whole pixels,
			// so the hand ends at the selected label's anchor.
			float pointX = (float) (mCenterPoint.x + (int) (mCircleInnerRadius * Math.sin(mSingleRadian * mSelectPosition)));
			float pointY = (float) (mCenterPoint.y - (int) (mCircleInnerRadius * Math.cos(mSingleRadian * mSelectPosition)));
			canvas.drawLine(mCenterPoint.x, mCenterPoint.y, pointX, pointY, mPaint);
			mPaint.setColor(mCircleCenterColor);
			canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mCircleCenterRadius, mPaint);
			mPaint.setColor(mCircleTargetColor);
			// The target circle is centered 7 px below the hand tip.
			canvas.drawCircle(pointX, pointY+7, mCircleTargetRadius, mPaint);// 目标			
		}
	}

	private void drawCircleItem(Canvas canvas) {
		String itemDesc;
		float itemWidth;
		int x;
		int y;
		
		mPaint.setColor(mContext.getResources().getColor(R.color.black));
		// This is 15 dp in pixels; at density 2 it is 30.
		int txtSize =TimeCircleSelector.dip2px(getContext(), 15);
		System.out.println("==txtSize="+txtSize);
		mPaint.setTextSize(txtSize);
		mPaint.setColor(mContext.getResources().getColor(R.color.black));
		for(int i=1;i<=mCircleCount;i++){
			if(mAdapter==null){
				itemDesc = i+"";			
			}else{
				itemDesc = mAdapter.getNameByPosition(i);
			}
			itemWidth = mPaint.measureText(itemDesc);
			if(i == mSelectPosition){
				mPaint.setColor(mContext.getResources().getColor(R.color.white));
			}else{
				mPaint.setColor(mContext.getResources().getColor(R.color.black));
			}
			
			// Half the text width is subtracted to center the label across. Half the text size is
			// added to y, so the baseline sits below the anchor and the glyphs are roughly
			// centered on it.
			x = (int) (mCenterPoint.x + mCircleInnerRadius
					* Math.sin(mSingleRadian * i) - itemWidth/2);
			y = (int) (mCenterPoint.y - mCircleInnerRadius
					* Math.cos(mSingleRadian * i)+txtSize/2);
			canvas.drawText(itemDesc, x, y,mPaint);
		}
		
		
	}
	
 	private void drawCircleCenter(Canvas canvas){
		mPaint.setColor(mCircleCenterColor);
		canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mCircleCenterRadius,mPaint);// 画圆心
	}
	
	private void drawOutterCircle(Canvas canvas){
		mPaint.setColor(mContext.getResources().getColor(R.color.time_circle_gray));
		canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, mCircleRadius,mPaint);// 画大圆
	}
	
	public static int dip2px(Context context, float dipValue){
        final float scale = context.getResources().getDisplayMetrics() .density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 15 dp at density 1.5 gives 22.5
        // + 0.5 = 23.
        return (int) (dipValue * scale + 0.5f);
    }

}

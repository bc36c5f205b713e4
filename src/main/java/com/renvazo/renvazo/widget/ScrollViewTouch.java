/*
 * A ScrollView that hides the soft keyboard when a touch ends within 200 px, vertically, of where
 * it started. Longer vertical moves leave the keyboard alone. Every event is then passed on to
 * ScrollView.
 */
package com.renvazo.renvazo.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.ScrollView;

//自定义ScrollView
public class ScrollViewTouch extends ScrollView {
    private float downY=0,upY=0;
    private Boolean flag = false;
    public ScrollViewTouch(Context context) {
        super(context);
    }

    public ScrollViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewTouch(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }



    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                //按下动作，记录按下位置的点
                downY = ev.getY();
                // Returning true keeps the gesture coming to this view, but ScrollView's own
                // handler never sees the down event.
                return true;
            case MotionEvent.ACTION_UP:
                //离开屏幕的动作，判断抬起与按下的两点之间的距离是否大于某个值，
                // 如果不大于这个值，就隐藏软键盘
                upY = ev.getY();
                flag = compareFloat();
                if (!flag){
                    // The context must be an Activity; any other context makes this cast throw.
                    Activity activity = (Activity) getContext();
                    InputMethodManager inputMethodManager =  (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden only when some view has focus and is attached to a
                    // window.
                    if(activity.getCurrentFocus()!=null&& activity.getCurrentFocus().getWindowToken()!=null){
                        inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),inputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
    private Boolean compareFloat(){
        // Only vertical travel counts: down at 500 and up at 650 is 150, so this returns false and
        // the keyboard is hidden.
        return Math.abs(upY-downY)>200;
    }
}

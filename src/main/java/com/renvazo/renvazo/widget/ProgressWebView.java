/*
 * A WebView with a thin horizontal progress bar laid over its top edge. The inner chrome client
 * fills the bar as a page loads and hides it at 100. onScrollChanged moves the bar by the scroll
 * offset so it stays at the top of the visible area. Zoom and its built-in controls are switched
 * off at construction.
 */
package com.renvazo.renvazo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.renvazo.renvazo.R;

public class ProgressWebView extends WebView {

    //创建ProgressBar对象
    private ProgressBar progressbar;

    //修改ProgressBar 与wevView 上下滚动一致
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt){
        // WebView is an AbsoluteLayout, so these params place the child by x and y in content
        // coordinates. After scrolling down 300 px, y = 300 puts the bar at the top of the
        // viewport.
        LayoutParams lp = (LayoutParams) progressbar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressbar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        //创建水平样式的ProgressBar
        progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);

        //设置ProgressBar 宽，高，与左侧位置，与顶部位置
        progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.MATCH_PARENT, 10, 0, 0));
        //调用drawable 设置颜色渐变
        Drawable drawable = context.getResources().getDrawable(R.drawable.progress_bar_states);
        progressbar.setProgressDrawable(drawable);

        //将ProgressBar 添加到view
        addView(progressbar);
        // This is the inner subclass, not the platform class of the same name. Setting another
        // chrome client later would replace it and stop the progress updates.
        setWebChromeClient(new WebChromeClient());
        //调用getSettings 对象，设置 setSupportZoom","不支持缩放,setBuiltInZoomControls", "不支持弹出缩放工具
        this.getSettings().setSupportZoom(false);
        this.getSettings().setBuiltInZoomControls(false);

    }

    public class WebChromeClient extends android.webkit.WebChromeClient{

        //更新进度条
        @Override
        public void onProgressChanged(WebView view, int newProgress){
            Log.e("newProgress",""+newProgress);
            // Progress runs from 0 to 100. Any value below 100 shows the bar again, so a new page
            // load brings it back after it was hidden.
            if(newProgress == 100){
                progressbar.setVisibility(GONE);
            }else {
                Log.e("newProgress",""+newProgress);
                if(progressbar.getVisibility() == GONE)
                    progressbar.setVisibility(VISIBLE);
                progressbar.setProgress(newProgress);
            }
            super.onProgressChanged(view,newProgress);
        }

    }
}

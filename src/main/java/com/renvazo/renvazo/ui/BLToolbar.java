package com.renvazo.renvazo.ui;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The app's toolbar: a Toolbar that can also show a title in its centre.
 */
public class BLToolbar extends Toolbar {

    private TextView centerTitle;

    public BLToolbar(Context context) {
        this(context, null);
    }

    public BLToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, android.support.v7.appcompat.R.attr.toolbarStyle);
    }

    public BLToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        centerTitle = new TextView(context);
        centerTitle.setSingleLine();
        centerTitle.setEllipsize(TextUtils.TruncateAt.END);
        centerTitle.setGravity(Gravity.CENTER);
        TextViewCompat.setTextAppearance(centerTitle, android.support.v7.appcompat.R.style.TextAppearance_Widget_AppCompat_Toolbar_Title);
        centerTitle.setVisibility(View.GONE);
        addView(centerTitle, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * Shows title in the centre of the bar.
     */
    public void setCenterTitle(String title) {
        centerTitle.setText(title);
        centerTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Hides both the centre title and the start title.
     */
    public void hideTitleText() {
        centerTitle.setVisibility(View.GONE);
        setTitle(null);
    }
}

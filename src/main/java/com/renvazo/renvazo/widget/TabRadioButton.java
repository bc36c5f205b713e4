/*
 * Tab button made of a text view with a top icon and a hidden tip image, all set from XML
 * attributes. The two-argument constructor inflates the child layout and stores the attribute
 * values. onFinishInflate then finds the children and applies those values. Only that constructor
 * does this work, so the view works only when it comes from XML; the other constructors leave the
 * children unset.
 */
package com.renvazo.renvazo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.utils.UIUtils;

public class TabRadioButton extends FrameLayout {
	TextView radioButton;
	ImageView tipImgView;
	Drawable topDrawable;
	CharSequence text;
	Drawable tipImg;
	
	public TabRadioButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TabRadioButton(Context context) {
		super(context);
	}
	
	public TabRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.radio_button_layout, this, true);
		// Indices 0, 1 and 2 are positions in the TabRadioButton styleable (top drawable, text,
		// tip image), so they must follow its attribute order.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.TabRadioButton);
		topDrawable = typedArray.getDrawable(0);
		text = typedArray.getText(1);
		tipImg = typedArray.getDrawable(2);
		typedArray.recycle();   
	}
	
	public TextView getText(){
		return radioButton;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		radioButton = (TextView) findViewById(R.id.tab_radio_btn);
		tipImgView = (ImageView) findViewById(R.id.tip_img);
		tipImgView.setVisibility(GONE);
		radioButton.setCompoundDrawablesWithIntrinsicBounds(null, topDrawable, null, null);
		radioButton.setCompoundDrawablePadding(UIUtils.dp2px(3.0f));
		radioButton.setText(text);
		radioButton.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
		tipImgView.setImageDrawable(tipImg);
	}

	/**
	 * Selection state goes only to the inner text view, so its selector states change while this
	 * frame's own selected flag is left as it was.
	 */
	@Override
	public void setSelected(boolean selected) {
		radioButton.setSelected(selected);
	}

	public void setText(String text) {
		radioButton.setText(text);
	}

}

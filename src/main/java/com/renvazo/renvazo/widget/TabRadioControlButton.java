/*
 * Text-only variant of the tab button. The two-argument constructor inflates the control layout
 * and reads the text, and onFinishInflate finds the inner text view and sets that text. Selection
 * and getText work on that inner view, so they need the view to come from XML.
 */
package com.renvazo.renvazo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvazo.renvazo.R;

public class TabRadioControlButton extends FrameLayout {
	TextView radioButton;
	CharSequence text;
	
	public TabRadioControlButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TabRadioControlButton(Context context) {
		super(context);
	}
	
	public TabRadioControlButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.radio_button_control_layout, this, true);
		// Reuses the TabRadioButton styleable, in which index 1 is the text attribute.
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.TabRadioButton);
		text = typedArray.getText(1);
		typedArray.recycle();   
	}
	
	public TextView getText(){
		return radioButton;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		radioButton = (TextView) findViewById(R.id.tab_radio_btn);
		radioButton.setText(text);
	}

	@Override
	public void setSelected(boolean selected) {
		radioButton.setSelected(selected);
	}

}

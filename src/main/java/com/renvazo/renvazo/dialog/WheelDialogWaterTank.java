/*
 * Bottom-anchored wheel picker with four fixed water-tank levels, Off, Low, Medium and High.
 * onCreate uses the constructor's msg code to choose the starting row, then styles the wheel and
 * sizes the window. Tapping a row sends DIALOG_CONFIRM, the row's WheelData and its position to
 * the OnButtonClickListener.
 */
package com.renvazo.renvazo.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.ViewGroup;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.deviceinfor.bean.ClearModel;
import com.renvazo.renvazo.utils.UIUtils;
import com.renvazo.renvazo.widget.wheelview.src.main.java.com.wx.wheelview.adapter.SimpleWheelAdapter;
import com.renvazo.renvazo.widget.wheelview.src.main.java.com.wx.wheelview.common.WheelData;
import com.renvazo.renvazo.widget.wheelview.src.main.java.com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮子图  water tank
 */

public class WheelDialogWaterTank extends AlertDialog {

    public static final int DIALOG_CONFIRM = 1;
    private Context context;
    private String types;
    /**
     * Level code for the initial selection. equals is called on it, so it must be non-null.
     */
    private String msg;

    private float size;
    private Object tag;
    private WheelView simpleWheelView;
    public OnButtonClickListener onButtonClickListener;
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    List<ClearModel> clearModelList = new ArrayList<>();
    public WheelDialogWaterTank(Context context, float size,String msg) {
        super(context);
        this.context = context;
        this.size = size;
        this.msg=msg;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mains);

        simpleWheelView = (WheelView)findViewById(R.id.simple_wheelview);
        simpleWheelView.setWheelAdapter(new SimpleWheelAdapter(context));

        simpleWheelView.setWheelSize(5);
        simpleWheelView.setWheelData(waterTankArrays());
        // Codes run in the reverse order of the rows: "20" selects row 3 (High), "40" row 2
        // (Medium), "60" row 1 (Low). Any other value, for example "80" or "0", selects row 0
        // (Off).
        if(msg.equals("20")){
            simpleWheelView.setSelection(3);
        }else if(msg.equals("40")){
            simpleWheelView.setSelection(2);
        }else if(msg.equals("60")){
            simpleWheelView.setSelection(1);
        }else{
            simpleWheelView.setSelection(0);
        }
        //标准样式
        simpleWheelView.setSkin(WheelView.Skin.Holo);
        //自定义样式
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.parseColor("#999999");
        style.selectedTextZoom= (float) 1.3;
        simpleWheelView.setStyle(style);
        simpleWheelView.setLoop(false);
        simpleWheelView.setWheelClickable(true);


        simpleWheelView.setOnWheelItemClickListener(new WheelView.OnWheelItemClickListener<WheelData>() {
            @Override
            public void onItemClick(int position, WheelData o) {
                // There is no null check, so a listener must be set before any tap; position is 0
                // to 3 in the order built by waterTankArrays.
                onButtonClickListener.onClick(DIALOG_CONFIRM,o,position);
            }
        });

        // The selection callback is empty, so scrolling to a row without tapping it does not
        // notify the caller.
        simpleWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<WheelData>() {
            @Override
            public void onItemSelected(int i, WheelData data) {
            }
        });
        // Width is size times the screen width, the height wraps the wheel, and the gravity pins
        // the window to the bottom.
        getWindow().setLayout(((int) (UIUtils.getScreenWidth() * size)), ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.BOTTOM);
    }
    public Object getTag() {
        return tag;
    }
    public void setTag(Object tag) {
        this.tag = tag;
    }


    /**
     * Builds four new entries on each call. The index fixes the label and drawable, so the rows
     * are always Off, Low, Medium, High.
     */
    private ArrayList<WheelData> waterTankArrays(){
        ArrayList<WheelData> arrayList=new ArrayList<>();
        for(int i=0;i<4;i++){
            WheelData wheelData = new WheelData();
            if(i==0){
                wheelData.setName(context.getString(R.string.Off));
                wheelData.setId(R.drawable.iv_selected_wheel_water);
            }
            if(i==1){
                wheelData.setName(context.getString(R.string.Low));
                wheelData.setId(R.drawable.iv_selected_wheel_water1);
            }
            if(i==2){
                wheelData.setName(context.getString(R.string.Medium));
                wheelData.setId(R.drawable.iv_selected_wheel_water2);
            }
            if(i==3){
                wheelData.setName(context.getString(R.string.High));
                wheelData.setId(R.drawable.iv_selected_wheel_water3);
            }

            arrayList.add(wheelData);
        }
        return arrayList;
    }



    public interface OnButtonClickListener {
        void onClick(int which, WheelData o, int position);
    }
}

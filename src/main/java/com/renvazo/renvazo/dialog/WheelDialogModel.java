/*
 * Bottom-anchored wheel picker whose rows come from a caller-supplied list of ClearModel entries
 * rather than a fixed set. setModel must be called before the dialog is first shown, because
 * onCreate converts clearModelList into WheelData rows. onCreate then picks the starting row by
 * matching msg against the row names. A tapped row is sent to the OnButtonClickListener with its
 * WheelData and position; scrolling alone reports nothing.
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
 * 轮子图
 */

public class WheelDialogModel extends AlertDialog {

    public static final int DIALOG_CONFIRM = 1;
    private Context context;
    private String types;
    /**
     * Name of the entry to preselect, compared by exact string equality; it must be non-null.
     */
    private String msg;

    private float size;
    private Object tag;
    private WheelView simpleWheelView;
    public OnButtonClickListener onButtonClickListener;
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    /**
     * Starts empty: if setModel is never called, the wheel gets no rows and no row is preselected.
     */
    List<ClearModel> clearModelList = new ArrayList<>();
    public WheelDialogModel(Context context, float size,String msg) {
        super(context);
        this.context = context;
        this.size = size;
        types=types;
        this.msg=msg;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mains);

        simpleWheelView = (WheelView)findViewById(R.id.simple_wheelview);
        simpleWheelView.setWheelAdapter(new SimpleWheelAdapter(context));

        // ModelArrays() builds a new list on every call, so the wheel data and each lookup in the
        // loop below are separate lists built from the same clearModelList.
        simpleWheelView.setWheelData(ModelArrays());
        simpleWheelView.setWheelSize(5);
        // The loop does not stop at a match, so with duplicate names the last matching row wins.
        // With no match, setSelection is never called and the wheel keeps its default position.
        for(int i=0;i<ModelArrays().size();i++){
            if(msg.equals(ModelArrays().get(i).getName())){
                simpleWheelView.setSelection(i);
            }
        }
        //标准样式
        simpleWheelView.setSkin(WheelView.Skin.Holo);
        //自定义样式
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.selectedTextColor = Color.parseColor("#333333");
        style.textColor = Color.parseColor("#999999");
        // A zoom of 1.0 leaves the selected row at normal size, unlike the 1.3 used by the fan and
        // water tank pickers.
        style.selectedTextZoom= (float) 1.0;
        simpleWheelView.setStyle(style);

         simpleWheelView.setLoop(false);
        simpleWheelView.setWheelClickable(true);

        simpleWheelView.setOnWheelItemClickListener(new WheelView.OnWheelItemClickListener<WheelData>() {
            @Override
            public void onItemClick(int position, WheelData o) {
                    // A listener must be set before any tap. position indexes the list given to
                    // setModel, one row per entry.
                    onButtonClickListener.onClick(DIALOG_CONFIRM,o,position);
            }
        });

        simpleWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<WheelData>() {
            @Override
            public void onItemSelected(int i, WheelData data) {

            }
        });
        // Width is size times the screen width, the height wraps the content, and the window sits
        // at the bottom of the screen.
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
     * Creates one WheelData per ClearModel in list order, copying the name and the sign. The sign
     * picks the drawable; for example, "clearModel_3" gets iv_selected_wheel_mode2. A sign outside
     * the listed ones leaves the id unset, and a null sign throws when equals is called on it.
     */
    private ArrayList<WheelData> ModelArrays(){
        ArrayList<WheelData> arrayList=new ArrayList<>();
        for(int i=0;i<clearModelList.size();i++){
            WheelData wheelData = new WheelData();
            wheelData.setName(clearModelList.get(i).getClearName());
            wheelData.setSign(clearModelList.get(i).getClearSign());
            if(clearModelList.get(i).getClearSign().equals("clearModel_1")){
                wheelData.setId(R.drawable.iv_selected_wheel_mode);
            }else if(clearModelList.get(i).getClearSign().equals("clearModel_2")){
                wheelData.setId(R.drawable.iv_selected_wheel_mode1);
            }else if(clearModelList.get(i).getClearSign().equals("clearModel_3")){
                wheelData.setId(R.drawable.iv_selected_wheel_mode2);
            }else if(clearModelList.get(i).getClearSign().equals("clearModel_4")){
                wheelData.setId(R.drawable.iv_selected_wheel_mode3);
            }else if(clearModelList.get(i).getClearSign().equals("clearModel_5")){
                wheelData.setId(R.drawable.iv_selected_wheel_mode4);
            }else if(clearModelList.get(i).getClearSign().equals("clearModel_6")){
                wheelData.setId(R.drawable.iv_selected_wheel_mode5);
            }else if(clearModelList.get(i).getClearSign().equals("clearModel_7")){
                wheelData.setId(R.drawable.iv_selected_wheel_mode6);
            }else if(clearModelList.get(i).getClearSign().equals("clearModel_8")){
                wheelData.setId(R.drawable.iv_selected_wheel_mode7);
            }else if(clearModelList.get(i).getClearSign().equals("clearModel_10")){
                wheelData.setId(R.drawable.iv_selected_wheel_mode9);
            }else if(clearModelList.get(i).getClearSign().equals("clearModel_11")){
                wheelData.setId(R.drawable.iv_selected_wheel_mode10);
            }
            arrayList.add(wheelData);
        }
        return arrayList;
    }

    /**
     * Keeps the caller's list reference, not a copy. The list is read when onCreate builds the
     * rows, so it must be set before the first show().
     */
    public void setModel(List<ClearModel> ModelName){
        clearModelList=ModelName;
    }

    public interface OnButtonClickListener {
        void onClick(int which, WheelData o, int position);
    }
}

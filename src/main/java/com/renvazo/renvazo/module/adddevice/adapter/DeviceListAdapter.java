/*
 * Binds a list of robot records to RecyclerView rows, showing each robot's image, display name and
 * a localized last-used label with a reordered date. The owner passes the list to the constructor
 * or to updateListView, which swaps the reference and redraws every row. getItemViewType returns
 * the body type for every position, so onCreateViewHolder inflates the device row layout and
 * onBindViewHolder fills a MyDeviceHolder. Row clicks go to the listener registered through
 * setOnItemClickListener, carrying the bound position.
 */
package com.renvazo.renvazo.module.adddevice.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.module.common.listener.MyItemClickListener;
import com.renvazo.renvazo.module.common.listener.MyItemLongClickListener;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfoData;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.DateUtils;
import com.renvazo.renvazo.utils.GlideUtils;
import com.renvazo.renvazo.utils.YRLog;

import java.util.ArrayList;
import java.util.List;

public class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Holds the caller's list by reference, because the constructor and updateListView assign it
     * directly; its size drives getItemCount.
     */
    List<RobotInfoData> robotInfoList = new ArrayList<>();

    /**
     * View type codes compared in onCreateViewHolder: 1 selects the head layout, any other value
     * the device row.
     */
    private int viewHead = 1;
    private int viewBody = 2;
    Context context;
    private MyItemClickListener mItemClickListener;
    private MyItemLongClickListener mItemLongClickListener;

    public DeviceListAdapter(Context mContext, List<RobotInfoData> robotInfoList) {

        this.context = mContext;
        this.robotInfoList = robotInfoList;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder rc = null;
        if (viewType == viewHead) {
            rc = new MyHeadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_devicelist_head, parent, false));
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_device_list, parent, false);
            rc = new MyDeviceHolder(v);
        }
        return rc;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        YRLog.e("首页适配器加载数据下标position=", position + "");
        if (holder instanceof MyDeviceHolder) {
            final MyDeviceHolder holderBody = (MyDeviceHolder) holder;

            // get throws if position is outside the list, so it depends on getItemCount reporting
            // that list's size. A null image URL falls back to the device_jqr drawable, which also
            // replaces any image left on a recycled row.
            final RobotInfoData infoData = robotInfoList.get(position);
            // The image is only loaded when a URL is present; otherwise the view is cleared.
            if (infoData.getRobotImg() != null)
                GlideUtils.displayImage(infoData.getRobotImg(), holderBody.iv_robot);
            else
                holderBody.iv_robot.setImageResource(R.drawable.device_jqr);

            YRLog.e("首页适配器加载数据下标position=", position + "");
            //设置字体

            holderBody.tv_robot_name.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
            holderBody.tv_time.setTypeface(BaoLeApplication.getInstance().getFontsRegular());


            // Both branches pick the name the same way: a non-empty device name wins, else a
            // non-null robot name; with neither, the view keeps its previous text. getIsBind must
            // not return null, since equals is called on it.
            if (infoData.getIsBind().equals("1")) {
                if (infoData.getDeviceName() != null && !infoData.getDeviceName().equals(""))
                    holderBody.tv_robot_name.setText(infoData.getDeviceName());
                else if (infoData.getRobotName() != null)
                    holderBody.tv_robot_name.setText(infoData.getRobotName());

            } else {
                if (infoData.getDeviceName() != null && !infoData.getDeviceName().equals(""))
                    holderBody.tv_robot_name.setText(infoData.getDeviceName());
                else if (infoData.getRobotName() != null)
                    holderBody.tv_robot_name.setText(infoData.getRobotName());
                YRLog.e("首页适配器加载数据机器人名称=", infoData.getDeviceName() + "");
                YRLog.e("首页适配器加载数据机器人名称=", holderBody.tv_robot_name.getText() + "");
            }

            // The DateUtils.getStrTime result is split on slashes and its three parts are written
            // in reverse, so a result x/y/z is shown as z/y/x. If conversion or splitting fails,
            // time stays empty and the row shows only the label and a trailing space.
            if (!TextUtils.isEmpty(infoData.getLastOnlineTime())) {
                String[] strTime;
                String time = "";
                try {
                    strTime = DateUtils.getStrTime(infoData.getLastOnlineTime()).split("/");
                    time = strTime[2] + "/" + strTime[1] + "/" + strTime[0];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holderBody.tv_time.setText(LanguageParserTool.getInstance().getStringValue("CONGA_MA_LasUse") + " " + time);
            } else {
                // Clears the text so that a recycled row does not keep another robot's time.
                holderBody.tv_time.setText("");
            }


            // position is captured as final, so the click reports the index at bind time. onClick
            // calls mItemClickListener without a null check, so setOnItemClickListener must run
            // before any row can be clicked.
            holderBody.rt_device.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(view, position);
                }
            });


        }
    }

    @Override
    public int getItemCount() {

        return robotInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Every position gets the body type, so this method never asks for a header row.
        return viewBody;
    }

    public class MyHeadHolder extends RecyclerView.ViewHolder {
        TextView tv_desc;

        public MyHeadHolder(View holderView) {
            super(holderView);

            tv_desc = holderView.findViewById(R.id.tv_desc);


        }

    }

    public class MyDeviceHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rt_device;
        public ImageView iv_robot;
        public TextView tv_robot_name;
        public TextView tv_time;

        public MyDeviceHolder(View holderView) {
            super(holderView);

            rt_device = holderView.findViewById(R.id.rt_device);
            iv_robot = holderView.findViewById(R.id.iv_robot);
            tv_robot_name = holderView.findViewById(R.id.tv_robot_name);
            tv_time = holderView.findViewById(R.id.tv_time);


        }

    }


    /**
     * Replaces the list reference and rebinds all rows at once rather than notifying per-item
     * changes.
     */
    public void updateListView(List<RobotInfoData> list) {
        robotInfoList = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        mItemClickListener = listener;
    }


    public void setOnItemLongClickListener(MyItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

}

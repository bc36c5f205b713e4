/*
 * Shows a firmware list for a device in a RecyclerView, one row per VersionData followed by a
 * single footer row. updateListView swaps in new data and flags, and resets the click lock and the
 * update flag before redrawing. onBindViewHolder compares each row's installed and offered
 * versions to pick one of three status labels, and sets shared flags that later clicks and the
 * footer read. Tapping "can update" either sends a broadcast carrying the row index or opens
 * DialogActivity with a code, depending on the charge flag and the wifi row's state.
 */
package com.renvazo.renvazo.module.deviceinfor.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.common.listener.MyItemClickListener;
import com.renvazo.renvazo.module.common.listener.MyItemLongClickListener;
import com.renvazo.renvazo.module.deviceinfor.activity.DialogActivity;
import com.renvazo.renvazo.module.deviceinfor.bean.VersionData;
import com.renvazo.renvazo.module.deviceinfor.holder.UpdateVersionHolder;
import com.renvazo.renvazo.tool.PixTool;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.YRLog;

import java.util.ArrayList;
import java.util.List;

public class UpdateVersionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context context;
    /**
     * A null or empty list still yields one item, the footer, through getItemCount and
     * getItemViewType.
     */
    List<VersionData> cleanRecordList = new ArrayList<>();
    /**
     * When false, tapping an updatable row opens DialogActivity with "5" instead of sending the
     * update broadcast.
     */
    boolean isCharge = true;
    private MyItemClickListener mItemClickListener;
    private MyItemLongClickListener mItemLongClickListener;
    /**
     * Soft name of the module currently being updated; a row whose soft name equals it shows only
     * the updating label. Null is turned into "" during binding so equals can be called on it.
     */
    private String modelName = "";
    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder.
     */
    private int viewBody = 1, viewFoot = 2;
    /**
     * Soft name of the last module whose update broadcast was sent; a second tap on that module
     * does nothing until updateListView clears it.
     */
    private String clickModule = "";
    /**
     * Set by any body row that is updating or updatable, cleared only by updateListView, and read
     * when the footer is bound to choose its message.
     */
    private boolean isUpdate = false;
    private String deviceId = "", authCode = "", robotId = "", softVer = "", deviceIP = "";
    /**
     * Taken from the visibility of the wifi row's "can update" label each time that row is bound;
     * the mcu row's click handler reads it at tap time.
     */
    private boolean isWifiCanUpdate = false;
    /**
     * When false, the footer text is left as the layout's own.
     */
    private boolean isGetDate = false;
    public UpdateVersionAdapter(Context context, List<VersionData> cleanRecordList, boolean isCharge, boolean isGetDate){
        this.context = context;
        this.cleanRecordList = cleanRecordList;
        this.isCharge = isCharge;
        this.isGetDate = isGetDate;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == viewBody) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_update_version, parent, false);
            holder = new UpdateVersionHolder(view, mItemClickListener, mItemLongClickListener);
        } else {
            holder = new MyFootHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_update_version_foot, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int index) {
        if (viewHolder instanceof UpdateVersionHolder) {
            final UpdateVersionHolder holder = (UpdateVersionHolder)viewHolder;
            // index is below the list size here, because getItemViewType returns the body type
            // only for positions before the footer.
            final VersionData versionData = cleanRecordList.get(index);
            holder.tv_soft_name.setText(versionData.getSoftName());
            holder.tv_version_code.setText(context.getString(R.string.当前版本)+versionData.getDeviceVer());
            // A non-empty description starts with the show arrow hidden and the hide arrow
            // visible; an empty one hides the text and both arrows, so the tap toggle below has
            // nothing to act on.
            if(versionData.getUpdateDesc() != null && !versionData.getUpdateDesc().equals("")){
                holder.tv_desc.setText(versionData.getUpdateDesc());
                holder.iv_show_desc.setVisibility(View.GONE);
                holder.iv_hide_desc.setVisibility(View.VISIBLE);
            }else{
                holder.tv_desc.setVisibility(View.GONE);
                holder.iv_show_desc.setVisibility(View.GONE);
                holder.iv_hide_desc.setVisibility(View.GONE);
            }

            if(modelName == null)
                modelName = "";
            // The updating state takes priority over any version comparison.
            if(modelName.equals(versionData.getSoftName())){
                isUpdate = true;
                holder.tv_updatting.setVisibility(View.VISIBLE);
                holder.tv_can_update.setVisibility(View.GONE);
                holder.tv_not_update.setVisibility(View.GONE);
            }else{
                // If either version string is null, the row shows only "not update".
                if(versionData.getDeviceVer() != null && versionData.getSoftVer() != null){
                    holder.tv_updatting.setVisibility(View.GONE);
                    // Identical strings, such as "1.2" and "1.2", skip the numeric comparison
                    // entirely.
                    if(versionData.getDeviceVer().equals(versionData.getSoftVer())){
                        holder.tv_can_update.setVisibility(View.GONE);
                        holder.tv_not_update.setVisibility(View.VISIBLE);
                    }else{
                        if(versionData.isHideUpdate()) {
                            holder.tv_can_update.setVisibility(View.GONE);
                            holder.tv_not_update.setVisibility(View.VISIBLE);
                        }else {
                            if(versionData.isHideUpdate()){
                                holder.tv_can_update.setVisibility(View.GONE);
                                holder.tv_not_update.setVisibility(View.VISIBLE);
                            }//如果显示升级的话
                            else{
                                // Everything from the first "(" onward is cut before comparing,
                                // for example "1.2.3(45)" becomes "1.2.3".
                                String deviceVer =  versionData.getDeviceVer();
                                int deviceIndex = deviceVer.indexOf("(");
                                if(deviceVer.contains("("))
                                    deviceVer = deviceVer.substring(0,deviceIndex);
                                String softVer = versionData.getSoftVer();
                                if(softVer.contains("("))
                                    softVer = softVer.substring(0,softVer.indexOf("("));
                                YRLog.e("比较大小deviceVer=",""+deviceVer);
                                YRLog.e("比较大小softVer=",""+softVer);
                                // Only a result of 0 or 1 is taken to mean nothing to install; any
                                // other value marks the row updatable and sets isUpdate.
                                int x = PixTool.compareVersion(deviceVer,softVer);
                                YRLog.e("比较大小x=",""+x);
                                YRLog.e("比较大小isCharge=",""+isCharge);
                                YRLog.e("比较大小versionData.isHideUpdate()=",""+versionData.isHideUpdate());
                                if(x == 0 || x == 1){
                                    holder.tv_can_update.setVisibility(View.GONE);
                                    holder.tv_not_update.setVisibility(View.VISIBLE);
                                }
                                else{
                                    isUpdate = true;
                                    holder.tv_can_update.setVisibility(View.VISIBLE);
                                    holder.tv_not_update.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }else{
                    holder.tv_updatting.setVisibility(View.GONE);
                    holder.tv_can_update.setVisibility(View.GONE);
                    holder.tv_not_update.setVisibility(View.VISIBLE);
                }
            }

            // Tapping the row flips the description text between shown and hidden, swapping which
            // arrow is visible; nothing happens when there is no description.
            holder.rt_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //更新日志存在
                    if(versionData.getUpdateDesc() != null && !versionData.getUpdateDesc().equals("")){
                        if (holder.tv_desc.getVisibility() == View.VISIBLE) {
                            holder.tv_desc.setVisibility(View.GONE);
                            holder.iv_show_desc.setVisibility(View.GONE);
                            holder.iv_hide_desc.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.tv_desc.setVisibility(View.VISIBLE);
                            holder.iv_show_desc.setVisibility(View.VISIBLE);
                            holder.iv_hide_desc.setVisibility(View.GONE);
                        }
                    }
                }
            });
            // Lower-cased so that "WiFi" or "MCU" match the checks below.
            final String softName = versionData.getSoftName().toLowerCase();
            // Must run after the status labels are set above, since the flag is read from the
            // label's current visibility.
            if(softName.equals("wifi")){
                if(holder.tv_can_update.getVisibility() == View.VISIBLE){
                    isWifiCanUpdate = true;
                }else {
                    isWifiCanUpdate = false;
                }
            }
            holder.tv_can_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on the module already sent are ignored, so the broadcast goes out at
                    // most once per module between data refreshes.
                    if(!clickModule.equals(versionData.getSoftName())){
                        if(isCharge) {
                            // The mcu module is held back with DialogActivity code "9" while the
                            // wifi row was last bound as updatable; clickModule is not set on that
                            // path, so the tap can be repeated.
                            if(softName.equals("mcu")){
                                if(isWifiCanUpdate){
                                    DialogActivity.launch(context,"9");
                                }else{
                                    //1 开始升级
                                    Intent intent = new Intent();
                                    intent.setAction(BoLoUtils.UPDATE_VERSION_CODE);
                                    intent.putExtra("type", "1");
                                    intent.putExtra("index", index);
                                    // The receiver gets the action, type "1" and the adapter
                                    // position captured at bind time.
                                    context.sendBroadcast(intent);
                                    clickModule = versionData.getSoftName();
                                }
                            }
                            else{
                                //1 开始升级
                                Intent intent = new Intent();
                                intent.setAction(BoLoUtils.UPDATE_VERSION_CODE);
                                intent.putExtra("type", "1");
                                intent.putExtra("index", index);
                                context.sendBroadcast(intent);
                                clickModule = versionData.getSoftName();
                            }
                        }else{
                            DialogActivity.launch(context,"5");
                        }
                    }
                }
            });
            // This listener makes the updating label clickable, but a tap on it does nothing.
            holder.tv_updatting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        //尾部的
        else {
            MyFootHolder myHolder = (MyFootHolder)viewHolder;
            // The footer chooses between two messages based on isUpdate, so it reflects only the
            // body rows bound before it.
            if(isGetDate) {
                //显示更新内容
                if (!isUpdate) {
                    myHolder.tv_desc.setText(context.getString(R.string.没有更新的固件));
                } else {
                    myHolder.tv_desc.setText(context.getString(R.string.update_notice));
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The footer always adds one row, for example 3 versions give 4 items with the footer at
        // position 3.
        return cleanRecordList == null || cleanRecordList.isEmpty() ? 1 : cleanRecordList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position equal to the list size, or any position when the list is empty, is the footer;
        // all others are body rows.
        return cleanRecordList == null || cleanRecordList.isEmpty() ? viewFoot : position == cleanRecordList.size() ? viewFoot : viewBody;
    }

    public void updateListView(List<VersionData> cleanRecordList, boolean isCharge, String modelName,String deviceId
            ,String robotId,String authCode,String softVer,String deviceIP,boolean isGetDate){
        // Clearing these first lets the new data start with no locked module and no pending update
        // before the rows are rebound.
        clickModule = "";
        isUpdate = false;
        this.cleanRecordList = cleanRecordList;
        this.isCharge = isCharge;
        this.modelName = modelName;
        this.deviceId = deviceId;
        this.robotId = robotId;
        this.authCode = authCode;
        this.softVer = softVer;
        this.deviceIP = deviceIP;
        this.isGetDate = isGetDate;
        // Rebinding every row recomputes isUpdate and isWifiCanUpdate from the new list.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(MyItemLongClickListener listener){
        this.mItemLongClickListener = listener;
    }

    /**
     * Footer holder, which holds only the message TextView filled in onBindViewHolder.
     */
    public class MyFootHolder extends RecyclerView.ViewHolder{
        TextView tv_desc;
        public MyFootHolder(View itemView) {
            super(itemView);
            tv_desc = (TextView)itemView.findViewById(R.id.tv_desc);
        }
    }
}

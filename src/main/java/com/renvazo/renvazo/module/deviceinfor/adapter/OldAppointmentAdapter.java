/*
 * Shows a weekly schedule of seven rows from a list of Orders, each row with a weekday label, a
 * time and an On/Off state. The order id picks the weekday, with "1" to "6" mapping Monday to
 * Saturday and "0" mapping Sunday. An open flag of "0" blanks the time and shows Off. Any other
 * value shows On with a zero-padded HH:MM time. The row count is fixed at seven, click and
 * long-click listeners go to each holder when it is created, and updateListView replaces the list
 * and redraws.
 */
package com.renvazo.renvazo.module.deviceinfor.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.common.listener.MyItemClickListener;
import com.renvazo.renvazo.module.common.listener.MyItemLongClickListener;
import com.renvazo.renvazo.module.deviceinfor.bean.Orders;
import com.renvazo.renvazo.module.deviceinfor.holder.OldAppointmentHolder;

import java.util.ArrayList;
import java.util.List;

/**
 *  定时
 */
public class OldAppointmentAdapter extends RecyclerView.Adapter<OldAppointmentHolder> {

    /**
     * Starts empty, but the constructor and updateListView replace it with the list they are
     * given.
     */
    List<Orders> timeList = new ArrayList<Orders>();

    private FragmentManager fragmentManager;

    Context context;

    /**
     * Both listeners are handed to each holder at creation, so they must be set before the first
     * rows are created; later changes reach only holders made afterwards.
     */
    private MyItemClickListener mItemClickListener;
    private MyItemLongClickListener mItemLongClickListener;

    public OldAppointmentAdapter(Context context, List<Orders> timeList, String userid, FragmentManager fragmentManager) {
        this.context = context;
        this.timeList = timeList;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public OldAppointmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_oldappointment, parent, false);
        return new OldAppointmentHolder(view, mItemClickListener, mItemLongClickListener);
    }

    @Override
    public void onBindViewHolder(OldAppointmentHolder holder, int position) {
        // Guards against the fixed count of seven: with a list of 5, positions 5 and 6 are not
        // bound from data.
        if (timeList.size() > 0 && position < timeList.size()) {
            Orders timeinfo = timeList.get(position);

            String timestr = "";
            // Ids outside "0" to "6" leave the weekday label empty.
            if (timeinfo.getOrderId().equals("1")) {
                timestr = context.getString(R.string.周一);
            }
            else if (timeinfo.getOrderId().equals("2")) {
                timestr = context.getString(R.string.周二);
            }
            else if (timeinfo.getOrderId().equals("3")) {
                timestr = context.getString(R.string.周三);
            }
            else if (timeinfo.getOrderId().equals("4")) {
                timestr = context.getString(R.string.周四);
            }
            else if (timeinfo.getOrderId().equals("5")) {
                timestr = context.getString(R.string.周五);
            }
            else if (timeinfo.getOrderId().equals("6")) {
                timestr = context.getString(R.string.周六);
            }
            else if (timeinfo.getOrderId().equals("0")) {
                timestr = context.getString(R.string.周日);
            }
            holder.tv_day.setText(timestr);
            // Unpadded time, which stays when the schedule is on but hour or minute is null.
            holder.tv_time.setText(timeinfo.getHour() + ":" + timeinfo.getMinute());

            //日程开关状态
            if (timeinfo.getOpen() != null && timeinfo.getOpen().equals("0")) {
                holder.tv_time.setText("");
                holder.tv_switch.setText(context.getString(R.string.Off));
            } else {
                holder.tv_switch.setText(context.getString(R.string.On));
                if (timeinfo.getHour() != null && timeinfo.getMinute() != null) {
                    int H = Integer.parseInt(timeinfo.getHour());
                    int M = Integer.parseInt(timeinfo.getMinute());
                    // Example: hour "8" and minute "5" show "08:05", while hour "14" and minute
                    // "30" stay "14:30".
                    if (H < 10) {
                        if (M < 10) {
                            holder.tv_time.setText("0" + timeinfo.getHour() + ":" + "0" + timeinfo.getMinute());
                        } else {
                            holder.tv_time.setText("0" + timeinfo.getHour() + ":" + timeinfo.getMinute());
                        }
                    } else {
                        if (M < 10) {
                            holder.tv_time.setText(timeinfo.getHour() + ":" + "0" + timeinfo.getMinute());
                        } else {
                            holder.tv_time.setText(timeinfo.getHour() + ":" + timeinfo.getMinute());
                        }
                    }
                }

            }
        }
    }

    @Override
    public int getItemCount() {
        return 7;
    }

    public void updateListView(List<Orders> timeList) {
        this.timeList = timeList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(MyItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setOnItemLongClickListener(MyItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }

}

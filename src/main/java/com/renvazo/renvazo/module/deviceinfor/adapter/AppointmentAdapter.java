/*
 * Shows a device's scheduled cleaning orders in a RecyclerView, one row per Orders entry. Each
 * bind builds the repeat-day label, a zero-padded time, and a mode label from the clear model
 * list, the fan value and the water value, then sets the switch from the order's valid flag. Taps
 * on the switch, the row and its delete button are passed with the row position to the
 * AppointItemClickListener. setOnItemClickListener must supply that listener before rows are
 * created, since the holder receives it at creation and the handlers call it with no null check.
 * updateListView swaps in a new order list and redraws all rows.
 */
package com.renvazo.renvazo.module.deviceinfor.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.module.common.listener.AppointItemClickListener;
import com.renvazo.renvazo.module.deviceinfor.bean.ClearModel;
import com.renvazo.renvazo.module.deviceinfor.bean.Orders;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.deviceinfor.holder.AppointmentHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约列表
 */
public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentHolder> {
    private AppointItemClickListener mItemClickListener;
    /**
     * Scratch value for the name matched by the "clearModel_" prefixed mode; it is reset to empty
     * on every bind.
     */
    String modeContent1;
    List<Orders> timeList = new ArrayList<>();

    List<ClearModel> clearModelList = new ArrayList<>();

    Context context;

    private FragmentManager fragmentManager;

    public AppointmentAdapter(Context context, List<Orders> timeList,
                              List<ClearModel> clearModelList, FragmentManager fragmentManager) {
        this.context = context;
        this.timeList = timeList;
        this.clearModelList = clearModelList;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public AppointmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rc_item_appointment, parent, false);
        return new AppointmentHolder(view, mItemClickListener);
    }

    @Override
    public void onBindViewHolder(final AppointmentHolder holder, final int position) {
        //日期
        Orders orders = timeList.get(position);
        // Days are appended in a fixed order, 1 through 6 and then 0, whatever order the ids
        // arrive in. For ids 1, 3 and 0 the text is "Repeat " followed by the 星期一, 星期三 and 星期日
        // strings, each with a trailing space.
        String RepeatStr = "Repeat ";
        if (orders.getOrderIds() != null) {
            if (orders.getOrderIds().contains("1")) {// 0：星期日 1：星期一 2：星期二 3：星期三 4：星期四 5：星期五 6：星期六
                RepeatStr = "Repeat " + context.getString(R.string.星期一) + " ";
            }
            if (orders.getOrderIds().contains("2")) {
                RepeatStr = RepeatStr + context.getString(R.string.星期二) + " ";
            }
            if (orders.getOrderIds().contains("3")) {
                RepeatStr = RepeatStr + context.getString(R.string.星期三) + " ";
            }
            if (orders.getOrderIds().contains("4")) {
                RepeatStr = RepeatStr + context.getString(R.string.星期四) + " ";
            }
            if (orders.getOrderIds().contains("5")) {
                RepeatStr = RepeatStr + context.getString(R.string.星期五) + " ";
            }
            if (orders.getOrderIds().contains("6")) {
                RepeatStr = RepeatStr + context.getString(R.string.星期六) + " ";
            }
            if (orders.getOrderIds().contains("0")) {
                RepeatStr = RepeatStr + context.getString(R.string.星期日) + " ";
            }
        }
        // The row shows the 每天 string only when all seven ids from 0 to 6 are present; a null id
        // list leaves the label as "Repeat ".
        if (orders.getOrderIds() != null && orders.getOrderIds().contains("0") && orders.getOrderIds().contains("1") && orders.getOrderIds().contains("2") && orders.getOrderIds().contains("3")
                && orders.getOrderIds().contains("4") && orders.getOrderIds().contains("5") && orders.getOrderIds().contains("6")) {
            holder.tv_day.setText(context.getResources().getString(R.string.每天));
        } else {
            holder.tv_day.setText(RepeatStr);
        }
        // This unpadded time stays only when hour or minute is null; otherwise the padding block
        // below overwrites it.
        holder.tv_time.setText(orders.getHour() + ":" + orders.getMinute());
        String modeContent = "";
        String carMode = orders.getMode();
        // The first lookup compares the raw mode with each clear sign, and the last match wins.
        for (final ClearModel model : clearModelList) {
            if (model.getClearSign().equals(carMode)) {
                modeContent = model.getClearName();
            }
        }
        // The fan value maps "2", "3" and "4" to Normal, Turbo and Eco, and any other value to
        // Off. The water value maps below 40 to High, exactly 40 to Medium, 41 to 199 to Low, and
        // 200 and up to Off, so "60" adds the Low string. A null fan or a non-numeric water value
        // throws, and the catch keeps whatever text was built so far.
        try {
            if (orders.getFan().equals("2")) {
                modeContent = modeContent + context.getString(R.string.Normal) + " ";
            } else if (orders.getFan().equals("3")) {
                modeContent = modeContent + context.getString(R.string.Turbo) + " ";
            } else if (orders.getFan().equals("4")) {
                modeContent = modeContent + context.getString(R.string.Eco) + " ";
            } else {
                modeContent = modeContent + context.getString(R.string.Off) + " ";
            }
            if (orders.getWaterTank() != null && !orders.getWaterTank().isEmpty()) {
                if (Integer.parseInt(orders.getWaterTank()) < 40) {
                    modeContent = modeContent + context.getString(R.string.High) + " ";
                } else if (Integer.parseInt(orders.getWaterTank()) == 40) {
                    modeContent = modeContent + context.getString(R.string.Medium) + " ";
                } else if (Integer.parseInt(orders.getWaterTank()) < 200 && Integer.parseInt(orders.getWaterTank()) > 40) {
                    modeContent = modeContent + context.getString(R.string.Low) + " ";
                } else {
                    modeContent = modeContent + context.getString(R.string.Off) + " ";
                }
            }
        } catch (Exception e) {
        }
        // The robot info saved in preferences adds its clear models to the list. A second lookup
        // then matches "clearModel_" plus the mode, so mode "2" matches the sign "clearModel_2",
        // and the matched name goes in front of the fan and water text.
        RobotInfo robotInfo = YouRenPreferences.getRobotInfo(context);
        clearModelList.addAll(robotInfo.getRobot().getModules().getClearModel());
        modeContent1 = "";
        if (orders.getMode() != null && !orders.getMode().isEmpty()) {
            String modeStr = "clearModel_" + orders.getMode();
            for (final ClearModel model : clearModelList) {
                if (model.getClearSign().equals(modeStr)) {
                    modeContent1 = model.getClearName() + " ";
                }
            }
        }
        holder.tv_mode.setText(modeContent1 + modeContent);

        // Only a valid value of "0" turns the switch off; null or any other value shows it on.
        if (orders.getValid() != null && orders.getValid().equals("0")) {
            holder.iv_switch.setSelected(false);
        } else {
            holder.iv_switch.setSelected(true);
        }
        // Pads hour and minute below 10 with a leading zero, so hour 7 and minute 5 show as
        // "07:05" while 12 and 30 stay "12:30"; both values must parse as integers.
        if (orders.getHour() != null && orders.getMinute() != null) {
            int carHour = Integer.parseInt(orders.getHour());
            int carMinute = Integer.parseInt(orders.getMinute());
            if (carHour < 10) {
                //时小于10
                if (carMinute < 10) {
                    //时小于10，分钟小于10
                    holder.tv_time.setText("0" + orders.getHour() + ":" + "0" + orders.getMinute());
                } else {
                    //时小于10，分钟不小于10
                    holder.tv_time.setText("0" + orders.getHour() + ":" + orders.getMinute());
                }
            } else {//时不小于10
                if (carMinute < 10) {
                    //时不小于10，分钟小于10
                    holder.tv_time.setText(orders.getHour() + ":" + "0" + orders.getMinute());
                } else {
                    //时不小于10，分钟不小于10
                    holder.tv_time.setText(orders.getHour() + ":" + orders.getMinute());
                }
            }
        }
        // The switch flips its own selected state first, then reports the new state for this
        // position, true when it was turned on.
        holder.iv_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.iv_switch.isSelected()) {
                    holder.iv_switch.setSelected(false);
                    mItemClickListener.onSwitchClick(v, position, false);
                } else {
                    holder.iv_switch.setSelected(true);
                    mItemClickListener.onSwitchClick(v, position, true);
                }

            }
        });
        holder.lt_appoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClick(v, position);
            }
        });

        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemDeleteClick(v, position);
            }
        });

    }


    @Override
    public int getItemCount() {
        return timeList.size();
    }

    /**
     * Keeps the passed list itself rather than a copy, so later changes to that list show after
     * the next notify.
     */
    public void updateListView(List<Orders> cleanRecordList) {
        this.timeList = cleanRecordList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AppointItemClickListener listener) {
        this.mItemClickListener = listener;
    }
}

package com.renvazo.renvazo.module.deviceinfor.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.common.listener.AppointItemClickListener;

/**
 * Holds the views of one schedule row: its time, days and cleaning settings, the on/off switch
 * (selected when on) and the delete button. The adapter sets the row's click listeners itself.
 */
public class AppointmentHolder extends RecyclerView.ViewHolder {
    public LinearLayout lt_appoint;
    public TextView tv_time;
    public TextView tv_day;
    public TextView tv_mode;
    public ImageView iv_switch;
    public TextView btn_delete;

    public AppointmentHolder(View itemView, AppointItemClickListener mListener) {
        super(itemView);
        lt_appoint = (LinearLayout) itemView.findViewById(R.id.lt_appoint);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_day = (TextView) itemView.findViewById(R.id.tv_day);
        tv_mode = (TextView) itemView.findViewById(R.id.tv_mode);
        iv_switch = (ImageView) itemView.findViewById(R.id.iv_switch);
        btn_delete = (TextView) itemView.findViewById(R.id.btn_delete);
    }
}

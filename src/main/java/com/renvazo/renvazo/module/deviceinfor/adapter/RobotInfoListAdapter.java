/*
 * Lists robots with model, name and picture, and marks each one either as connected or with a
 * connect button. A robot whose bind flag is "1" shows the connected label and hides the connect
 * button; any other flag reverses that. Row taps go to onItemClick and connect-button taps to
 * onSetDefault, both with the row position. Both are dropped while UIUtils reports a fast double
 * click. setData replaces the list and redraws it.
 */
package com.renvazo.renvazo.module.deviceinfor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfoData;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.GlideUtils;
import com.renvazo.renvazo.utils.UIUtils;

import java.util.List;

public class RobotInfoListAdapter extends RecyclerView.Adapter<RobotInfoListAdapter.MyViewHolder> {

    private LayoutInflater mInfalter;

    private Context mContext;
    private List<RobotInfoData> robotInfoData;
    private onItemClickListener onItemClick;

    private String strDefault = "";

    /**
     * Replaces the list and asks the RecyclerView to rebind every row.
     */
    public void setData(List<RobotInfoData> listData) {
        robotInfoData = listData;
        notifyDataSetChanged();
    }

    public RobotInfoListAdapter(Context context, List<RobotInfoData> datas) {
        mInfalter = LayoutInflater.from(context);
        mContext = context;
        strDefault = mContext.getResources().getString(R.string.Connected);

        robotInfoData = datas;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        MyViewHolder viewHolder = new MyViewHolder(mInfalter.inflate(R.layout.item_robot_list, parent, false));
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final RobotInfoData robotInfo = robotInfoData.get(position);
        holder.tvModel.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
        holder.tvDefault.setTypeface(BaoLeApplication.getInstance().getFontsBold());
        holder.tvSetDefault.setTypeface(BaoLeApplication.getInstance().getFontsBold());
        holder.tvName.setTypeface(BaoLeApplication.getInstance().getFontsRegular());

        // A null bind flag takes the connect branch. Both labels come from LanguageParserTool by
        // key rather than from Android string resources.
        if (robotInfo.getIsBind() != null && robotInfo.getIsBind().equals("1")) {
            holder.tvModel.setText(robotInfo.getRobotModel());
            holder.tvDefault.setVisibility(View.VISIBLE);
            holder.tvSetDefault.setVisibility(View.GONE);
            holder.tvDefault.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_Connected"));
        } else {
            holder.tvModel.setText(robotInfo.getRobotModel());
            holder.tvDefault.setVisibility(View.GONE);
            holder.tvSetDefault.setVisibility(View.VISIBLE);
            holder.tvSetDefault.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CL_Connect"));
        }

        // The device name is used when set; otherwise the robot name is shown.
        holder.tvName.setText(robotInfo.getDeviceName() != null ? robotInfo.getDeviceName() : robotInfo.getRobotName());
        GlideUtils.displayImage(robotInfo.getRobotImg(), holder.imgRobot);

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so setOnItemClick may be called after rows are
                // bound, and taps are ignored while it is null.
                if (onItemClick != null && !UIUtils.isFastDoubleClick()) {
                    onItemClick.onItemClick(position);
                }
            }
        });


        holder.tvSetDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null && !UIUtils.isFastDoubleClick()) {
                    onItemClick.onSetDefault(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        // Same as the list size, so an empty list yields 0 rows.
        return robotInfoData.size() > 0 ? robotInfoData.size() : 0;
    }

    /**
     * Views are looked up once per holder by id, and rl_item is the whole-row tap target.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvModel;
        private TextView tvName;
        private TextView tvSetDefault;
        private TextView tvDefault;
        private ImageView imgRobot;
        private RelativeLayout relativeLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvModel = (TextView) itemView.findViewById(R.id.tv_model);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSetDefault = (TextView) itemView.findViewById(R.id.tv_set_default);
            tvDefault = (TextView) itemView.findViewById(R.id.tv_default);
            imgRobot = (ImageView) itemView.findViewById(R.id.img_robot);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
        }

    }

    public void setOnItemClick(onItemClickListener onItemClicks) {
        onItemClick = onItemClicks;
    }

    /**
     * Callbacks for the two tap targets; onSetDefault can only fire from the connect button, which
     * is visible only for robots whose bind flag is not "1".
     */
    public interface onItemClickListener {
        void onItemClick(int position);

        void onSetDefault(int position);
    }

}

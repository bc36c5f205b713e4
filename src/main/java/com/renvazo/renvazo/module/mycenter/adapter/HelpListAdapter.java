/*
 * Lists RobotHelp entries as device rows followed by one fixed footer with contact options.
 * getItemViewType marks positions below the list size as body rows and the single extra position
 * as the footer, and both onCreateViewHolder and onBindViewHolder branch on that type. Body rows
 * show an image and a model name and pass clicks to the item click listener together with the row
 * position. The footer shows the session's suggested mail and phone, and its taps open an email
 * chooser, the dialer, or a web page in FeedQuestinInfoActivity. setData replaces the list and
 * refreshes every row.
 */
package com.renvazo.renvazo.module.mycenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.module.common.listener.MyItemClickListener;
import com.renvazo.renvazo.module.common.listener.MyItemLongClickListener;
import com.renvazo.renvazo.module.login.bean.RobotHelp;
import com.renvazo.renvazo.module.login.bean.Session;
import com.renvazo.renvazo.module.mycenter.activity.FeedQuestinInfoActivity;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class HelpListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty list is replaced by the constructor argument, so it only matters if null is never
     * passed.
     */
    List<RobotHelp> robotInfoList = new ArrayList<>();

    /**
     * viewBody and viewFoot are view-type keys; they only need to differ from each other.
     */
    private int viewBody = 1;
    Context context;

    private int viewFoot = 2;

    public HelpListAdapter(Context context, List<RobotHelp> robotInfoList) {
        this.context = context;
        this.robotInfoList = robotInfoList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any type other than viewBody, including an unexpected one, gets a footer holder.
        if (viewType == viewBody) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_help_list, parent, false);
            holder = new MyDeviceHolder(view);
        } else {
            holder = new MyFootHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rc_item_helplist_foot, parent, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof MyDeviceHolder) {
            final MyDeviceHolder holderItem = (MyDeviceHolder) holder;
            // position is always below the list size here, because only body positions produce a
            // MyDeviceHolder.
            final RobotHelp robotInfo = robotInfoList.get(position);
            // A null image skips loading and shows the default image.
            if (robotInfo.getRobotImg() != null)
                GlideUtils.displayImage(robotInfo.getRobotImg(), holderItem.iv_robot);
            else
                holderItem.iv_robot.setImageResource(R.drawable.device_jqr);
            holderItem.tv_robot_model.setText(robotInfo.getRobotModel());
            holderItem.tv_robot_model.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
            // A new listener is attached on each bind and captures the position at bind time;
            // setOnItemClickListener must have been called before any row is tapped, since the
            // field is used as is.
            holderItem.rt_device.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mItemClickListener.onItemClick(view, position);
                }
            });
        } else if (holder instanceof MyFootHolder) {
            MyFootHolder holderFoot = (MyFootHolder) holder;
            // The session is read again on every footer bind, and its getSystem() result must be
            // non-null for the lines below.
            final Session session = YouRenPreferences.getSession(context);
            holderFoot.tv_email.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
            holderFoot.tv_call.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
            holderFoot.tv_desc.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
            holderFoot.tv_email_title.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
            holderFoot.tv_call_title.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
            holderFoot.tv_url.setTypeface(BaoLeApplication.getInstance().getFontsRegular());
            // An empty mail or phone value leaves whatever text the layout already holds.
            if (!TextUtils.isEmpty(session.getSystem().getSuggestMail())) {
                holderFoot.tv_email.setText(session.getSystem().getSuggestMail());
            }
            if (!TextUtils.isEmpty(session.getSystem().getSuggestPhone())) {
                holderFoot.tv_call.setText(session.getSystem().getSuggestPhone());
            }
            holderFoot.lt_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The address is read when the tap happens, so it reflects the session
                    // captured at bind time.
                    Uri uri = Uri.parse("mailto:" + session.getSystem().getSuggestMail());
                    // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle
                    // email; the chooser title is empty.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                    intent.putExtra(Intent.EXTRA_SUBJECT, ""); // 主题
                    intent.putExtra(Intent.EXTRA_TEXT, ""); // 正文
                    context.startActivity(Intent.createChooser(intent, ""));
                }
            });
            holderFoot.lt_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ACTION_DIAL opens the dialer with the number filled in but places no call,
                    // so no call permission is involved.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + session.getSystem().getSuggestPhone()));
                    context.startActivity(intent);
                }
            });

            holderFoot.lt_web.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FeedQuestinInfoActivity.launch(context, "http://www.vendor.example");
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer; an empty list gives a count of 1, with only the footer
        // shown.
        return robotInfoList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items, positions 0–2 are body rows and position 3, equal to the size, is the
        // footer.
        return (position < robotInfoList.size()) ? viewBody : viewFoot;
    }

    public void setData(List<RobotHelp> robotInfoList) {
        this.robotInfoList = robotInfoList;
        // notifyDataSetChanged rebinds all rows, including the footer.
        notifyDataSetChanged();
    }

    public class MyDeviceHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rt_device;
        public ImageView iv_robot;
        public TextView tv_robot_model, tv_time;

        public MyDeviceHolder(View view) {
            super(view);
            // findViewById returns null for a missing id, which surfaces only later as a failure
            // when the field is used in onBindViewHolder.
            rt_device = (RelativeLayout) view.findViewById(R.id.rt_device);
            iv_robot = (ImageView) view.findViewById(R.id.iv_robot);
            tv_robot_model = (TextView) view.findViewById(R.id.tv_robot_model);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }
    }

    public class MyFootHolder extends RecyclerView.ViewHolder {
        RelativeLayout lt_web;
        LinearLayout lt_email, lt_call;
        TextView tv_desc, tv_email, tv_call, tv_email_title, tv_call_title, tv_url;

        public MyFootHolder(View view) {
            super(view);
            tv_desc = (TextView) view.findViewById(R.id.tv_desc);
            lt_email = (LinearLayout) view.findViewById(R.id.lt_email);
            tv_email = (TextView) view.findViewById(R.id.tv_email);
            lt_call = (LinearLayout) view.findViewById(R.id.lt_call);
            tv_call = (TextView) view.findViewById(R.id.tv_call);
            lt_web = (RelativeLayout) view.findViewById(R.id.lt_web);
            tv_email_title = (TextView) view.findViewById(R.id.tv_email_title);
            tv_call_title = (TextView) view.findViewById(R.id.tv_call_title);
            tv_url = (TextView) view.findViewById(R.id.tv_url);
            // Both titles are looked up by key once, when the holder is created, not on each bind.
            tv_email_title.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CT_SendEmail"));
            tv_call_title.setText(LanguageParserTool.getInstance().getStringValue("CONGA_CT_Call"));
        }
    }

    /**
     * Receives body-row clicks along with the adapter position captured at bind time.
     */
    private MyItemClickListener mItemClickListener;
    private MyItemLongClickListener mItemLongClickListener;

    public void setOnItemClickListener(
            MyItemClickListener myItemClickListener) {
        this.mItemClickListener = myItemClickListener;
    }

    public void setOnItemLongClickListener(
            MyItemLongClickListener myItemLongClickListener) {
        this.mItemLongClickListener = myItemLongClickListener;
    }

}

/*
 * Shows a list of robots in a RecyclerView, one row per RobotInfoData, and turns taps on a row
 * into broadcasts with the BoLoUtils.SENT_DEFAULT action. onBindViewHolder fills each row from its
 * data entry (picture, bound flag, name, model, battery icon and work state) and attaches two
 * click handlers: type "1" for a row tap and type "2" for selecting a robot. The static fields
 * context, clickTime and cleck are shared by every instance and every row. A separate popup menu,
 * built by getPopupWindowContentView and placed by calculatePopWindowPos, sends a help-list
 * broadcast or opens QuestionListActivity, and restores full window alpha when it closes.
 */
package com.renvazo.renvazo.module.mycenter.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfoData;
import com.renvazo.renvazo.module.mycenter.activity.QuestionListActivity;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.GlideUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.UIUtils;

import java.util.List;

public class RobotListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * View type codes that onCreateViewHolder uses to pick a row layout.
     */
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_SUB = 2;
    public static final int TYPE_FOOT = 3;

    /**
     * Because this field is static, every adapter shares it and each constructor call replaces it;
     * the popup's dismiss handler casts it to Activity, so it must be an Activity whenever a popup
     * is shown.
     */
    private static Context context;
    private List<RobotInfoData> data;
    private View mHeaderView;
    private View mFooterView;
    private static Dialog dialog1;
    /**
     * Time of the last row bind or accepted selection, in milliseconds since the epoch; every row
     * shares it, so binding any row restarts the 2000 ms selection lock for all rows.
     */
    private static long clickTime;
    private PopupWindow mPopupWindow;
    String deviceId = "";
    private boolean isHasHeader = false;
    private boolean isHasFooter = false;
    /**
     * A selection sets this to false; while it is false, each row bound afterwards gets a
     * non-clickable select icon and row. This class never sets it back to true.
     */
    public static boolean cleck = true;



    public RobotListAdapter(Context context, List<RobotInfoData> data) {
        RobotListAdapter.context = context;
        this.data = data;
    }

    /**
     * Replaces the list reference only and calls no notify method, so the RecyclerView keeps its
     * current rows until one is called.
     */
    public void setData(List<RobotInfoData> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // getItemViewType returns TYPE_SUB for every position, so this branch inflates every row;
        // a type other than TYPE_SUB or TYPE_FOOT leaves holder null.
        if (viewType == TYPE_SUB) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_mycenter, parent, false);
            holder = new VodItemViewHolder(view);
        } else if (viewType == TYPE_FOOT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_foot, parent, false);
            holder = new FootItemViewHolder(view);
        }
        return holder;
    }

    /**
     * Holds the back, name and add views of a header row, filled by ButterKnife.bind in the
     * constructor.
     */
    class HeadItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.back)
        TextView back;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.add)
        ImageView add;

        HeadItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds one robot row's views; onBindViewHolder rewrites all of them on each bind, because
     * RecyclerView reuses the holder for other positions.
     */
    class VodItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.workState)
        TextView workState;
        @BindView(R.id.rl)
        LinearLayout rl;
        @BindView(R.id.battery)
        TextView battery;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.robootname)
        TextView robootname;
        @BindView(R.id.img_robot)
        ImageView img_robot;
        @BindView(R.id.img_select)
        ImageView img_select;

        VodItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class FootItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl)
        FrameLayout rl;

        FootItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int getItemCount() {
        // Counts only the data entries, with no extra header or footer rows; data must not be
        // null.
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_SUB;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        if (holder instanceof VodItemViewHolder) {//列表
            // Records the bind time, so a tap on the select icon within 2000 ms of any row being
            // bound is refused as too frequent.
            clickTime = System.currentTimeMillis();
            final RobotInfoData info = data.get(position);
            final VodItemViewHolder vodItemViewHolder = ((VodItemViewHolder) holder);
            // Both branches set the image, so a reused holder never keeps the previous robot's
            // picture.
            if (info.getRobotImg() != null) {
                GlideUtils.displayImage(info.getRobotImg(), vodItemViewHolder.img_robot);
            } else {
                vodItemViewHolder.img_robot.setImageResource(R.drawable.device_jqr);
            }

            // An isBind value of "1" shows the select icon as selected; the click handler below
            // then ignores taps on it.
            if (info.getIsBind().equals("1")) {
                vodItemViewHolder.img_select.setSelected(true);
            } else {
                vodItemViewHolder.img_select.setSelected(false);
            }
//            机器人名称
            if (info.getDeviceName()!=null&&!info.getDeviceName().equals("")){
                vodItemViewHolder.robootname.setText(info.getDeviceName());

            }else if (info.getRobotName()!=null&&!info.getRobotName().equals("")){
            vodItemViewHolder.robootname.setText(info.getRobotName());
             }else{
                // Reached when both the device name and the robot name are null or empty; clearing
                // the text stops a reused holder from showing the previous row's name.
                vodItemViewHolder.robootname.setText("");
            }

            //机器人型号 类别
            if (info.getRobotModel() != null && !info.getRobotModel().equals("")) {
                vodItemViewHolder.name.setText(info.getRobotModel());
            } else {
                vodItemViewHolder.name.setText("");
            }

            //电池tag
            if (info.getBattery() != null && !info.getBattery().equals("")) {
                if (info.getBattery() != null && !info.getBattery().equals("")) {
                    Drawable drawable = null;
                    // Maps the percentage to four icons in bands of 25: 0 to 25, 26 to 50, 51 to
                    // 75 and 76 to 100; any value outside 0 to 100 falls to the third icon. For
                    // example, "60" parses to 60, which lands in 50 < bat <= 75 and shows
                    // ic_bat_lvl_three.
                    int bat = Integer.parseInt(info.getBattery());
                    if (bat >= 0 && bat <= 25) {
                        drawable = context.getResources().getDrawable(R.drawable.ic_bat_lvl_one);
                    } else if (25 < bat && bat <= 50) {
                        drawable = context.getResources().getDrawable(R.drawable.ic_bat_lvl_two);
                    } else if (50 < bat && bat <= 75) {
                        drawable = context.getResources().getDrawable(R.drawable.ic_bat_lvl_three);
                    } else if (75 < bat && bat <= 100) {
                        drawable = context.getResources().getDrawable(R.drawable.ic_bat_lvl_four);
                    } else {
                        drawable = context.getResources().getDrawable(R.drawable.ic_bat_lvl_three);
                    }
                    // Puts the icon to the left of the battery text, drawn at its own size.
                    vodItemViewHolder.battery.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                }
                vodItemViewHolder.battery.setVisibility(View.VISIBLE);
            } else {
                // With no battery value the view is hidden entirely instead of showing an empty
                // icon.
                vodItemViewHolder.battery.setVisibility(View.GONE);
            }
            //workState:
            //0离线,1工作中,2待机,3完成工作, 4回充中
            if (info.getWorkState() != null && !info.getWorkState().equals("")) {
                // Codes 7 and 0 are checked before the general branch because each has its own
                // styling: 7 gets its own text in app_red and shows as selected, 0 gets its own
                // text in gray_word and shows as unselected.
                if (info.getWorkState().equals("7")) {
                    vodItemViewHolder.workState.setText(context.getString(R.string.故障));
                    vodItemViewHolder.workState.setSelected(true);
                    vodItemViewHolder.workState.setTextColor(context.getResources().getColor(R.color.app_red));
                } else if (info.getWorkState().equals("0")) {
                    vodItemViewHolder.workState.setText(context.getString(R.string.离线));
                    vodItemViewHolder.workState.setSelected(false);
                    vodItemViewHolder.workState.setTextColor(context.getResources().getColor(R.color.gray_word));
                } else {
                    // Colour and selection are set before the code is matched. An unlisted code
                    // therefore shows no text.
                    vodItemViewHolder.workState.setSelected(true);
                    vodItemViewHolder.workState.setTextColor(context.getResources().getColor(R.color.app_red));
                    vodItemViewHolder.workState.setText("");
                    if (info.getWorkState().equals("1")) {
                        //打扫中
                        vodItemViewHolder.workState.setText(context.getString(R.string.工作中));
                    } else if (info.getWorkState().equals("2")) {
                        //待机
                        vodItemViewHolder.workState.setText(context.getString(R.string.待机));
                    } else if (info.getWorkState().equals("3")) {
                        //完成打扫
                        vodItemViewHolder.workState.setText(context.getString(R.string.完成工作));
                    } else if (info.getWorkState().equals("4") || info.getWorkState().equals("9")) {
                        //回充中
                        vodItemViewHolder.workState.setText(context.getString(R.string.回充中));
                    } else if (info.getWorkState().equals("5") || info.getWorkState().equals("10")) {
                        //充电中
                        vodItemViewHolder.workState.setText(context.getString(R.string.充电中));
                    } else if (info.getWorkState().equals("6")) {
                        //充电结束
                        vodItemViewHolder.workState.setText(context.getString(R.string.充电完成));
                    } else if (info.getWorkState().equals("8")) {
                        //低电量
                        vodItemViewHolder.workState.setText(context.getString(R.string.电量不足));
                    } else if (info.getWorkState().equals("30") || info.getWorkState().equals("31") || info.getWorkState().equals("32")) {
                        vodItemViewHolder.workState.setText(context.getString(R.string.更新中));
                    } else if (info.getWorkState().equals("100")) {
                        //在线
                        vodItemViewHolder.workState.setText(UIUtils.getString(R.string.在线));
                    }

                }
            } else {
                // A missing or empty code gets the same grey, unselected styling as offline, but
                // with blank text.
                vodItemViewHolder.workState.setText("");
                vodItemViewHolder.workState.setSelected(false);
                vodItemViewHolder.workState.setTextColor(context.getResources().getColor(R.color.gray_word));
            }

            // Selection is throttled by clickTime: a tap counts only if more than 2000 ms have
            // passed since the last bind or accepted selection. For example, a row bound at
            // t=10000 and tapped at t=11500 gives 1500, which shows the too-frequent notice; a tap
            // at t=12100 gives 2100 and goes on.
            vodItemViewHolder.img_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (System.currentTimeMillis() - clickTime > 2000) {
                        // An icon that is already selected ignores the tap, so only an unselected
                        // robot sends a type "2" broadcast carrying its device id and work state.
                        if (!vodItemViewHolder.img_select.isSelected()) {// 没选中切换为选中
                            vodItemViewHolder.img_select.setSelected(true);
                            Intent intent = new Intent();
                            intent.setAction(BoLoUtils.SENT_DEFAULT);
                            intent.putExtra("deviceId", info.getDeviceId());
                            intent.putExtra("workState", info.getWorkState());
                            intent.putExtra("type", "2");
                            context.sendBroadcast(intent); //发送广播
                            // Clearing cleck makes rows bound after this point unclickable, and
                            // resetting clickTime starts a new 2000 ms lock.
                            cleck = false;
                            clickTime = System.currentTimeMillis();
                        }
                    } else {
                        NotificationsUtil.newShow(context, context.getResources().getString(R.string.请求过于频繁));
                    }
                }
            });
            // A row tap sends a type "1" broadcast with only the device id, and it is not
            // throttled.
            vodItemViewHolder.rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.SENT_DEFAULT);
                    intent.putExtra("type", "1");
                    intent.putExtra("deviceId", info.getDeviceId());
                    context.sendBroadcast(intent); //发送广播

                }
            });

            // This must come after the setOnClickListener calls, because setting a click listener
            // makes a view clickable and would undo setClickable(false).
            if (!cleck) {
                vodItemViewHolder.img_select.setClickable(false);
                vodItemViewHolder.rl.setClickable(false);
            } else {
                vodItemViewHolder.img_select.setClickable(true);
                vodItemViewHolder.rl.setClickable(true);
            }

        }
    }

    /**
     * Sets the activity window's alpha; a value of exactly 1 also clears FLAG_DIM_BEHIND, and any
     * other value sets it. For example, 0.5 draws the window at half opacity with dimming on, and
     * 1 restores it.
     */
    public static void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Changes made to lp take effect only after they are written back here.
        activity.getWindow().setAttributes(lp);
    }

    private void showPopupWindow(View view) {


        View contentView = getPopupWindowContentView();

        // The final true makes the popup focusable, so it takes key and touch focus while it is
        // shown.
        mPopupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // 设置动画
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        // On dismissal the window goes back to full alpha; both the null check and the Activity
        // cast rely on the static context field.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (context == null) {
                    return;
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                setBackgroundAlpha((Activity) context, 1);
            }
        });

        // The position comes from calculatePopWindowPos, then x is moved 150 pixels to the left;
        // with START|TOP gravity, both values are offsets from the top-left corner.
        int[] location = calculatePopWindowPos(view, contentView);
        //适当调整它的位置
        location[0] -= 150;
        mPopupWindow.showAtLocation(view, Gravity.START | Gravity.TOP, location[0], location[1]);
    }

    /**
     * Returns the screen x and y for a popup of contentView placed next to anchorView. The popup
     * opens below the anchor unless the space under the anchor is smaller than the content height,
     * in which case it opens above. For example, screen height 1920 with anchor top 1700 and
     * height 100 leaves 120 pixels, less than a 300-pixel content, so y = 1700 - 300 = 1400. In
     * both cases x = screenWidth - contentWidth, which lines up the popup's right edge with the
     * screen's.
     */
    public static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = UIUtils.getScreenHeight();

        final int screenWidth = UIUtils.getScreenWidth();
        // 计算contentView的高宽
        if (null != contentView) {
            // measure(0, 0) passes UNSPECIFIED specs, so the content measures at the size it wants
            // with no limit; this has to run before the measured width and height are read.
            contentView.measure(0, 0);
        }
        final int contentHeight = contentView.getMeasuredHeight();
        final int contentWidth = contentView.getMeasuredWidth();

        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < contentHeight);
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - contentWidth;
            windowPos[1] = anchorLoc[1] - contentHeight;
        } else {
            windowPos[0] = screenWidth - contentWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }


        return windowPos;
    }

    /**
     * Inflates the menu without a parent, then gives both items one shared click listener and one
     * shared touch listener.
     */
    private View getPopupWindowContentView() {
        // 一个自定义的布局，作为显示的内容
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.popup_home_add_layout1, null);

        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The textview_my item broadcasts BoLoUtils.HELP_LIST and the guide item opens
                // QuestionListActivity; either way, the popup is dismissed afterwards.
                switch (v.getId()) {
                    case R.id.textview_my:
                        //我的
                        Intent intent = new Intent();
                        intent.setAction(BoLoUtils.HELP_LIST);
                        context.sendBroadcast(intent); //发送广播
                        break;
                    case R.id.textview_operation_manual:
                        //使用指南
                        QuestionListActivity.launch(context);
                        break;
                }

                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }

            }
        };
        View.OnTouchListener OnTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Shows a press highlight on whichever item was touched: gray_round on touch down
                // and white on touch up.
                switch (v.getId()) {
                    case R.id.textview_my:
                        //我的
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: //触摸按下事件
                                contentView.findViewById(R.id.textview_my).setBackgroundColor(context.getResources().getColor(R.color.gray_round));
                                break;
                            case MotionEvent.ACTION_UP://触摸抬起事件
                                contentView.findViewById(R.id.textview_my).setBackgroundColor(context.getResources().getColor(R.color.white));
                                break;
                        }
                        break;
                    case R.id.textview_operation_manual:
                        //使用指南
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN: //触摸按下事件
                                contentView.findViewById(R.id.textview_operation_manual).setBackgroundColor(context.getResources().getColor(R.color.gray_round));
                                break;
                            case MotionEvent.ACTION_UP://触摸抬起事件
                                contentView.findViewById(R.id.textview_operation_manual).setBackgroundColor(context.getResources().getColor(R.color.white));
                                break;
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the view still runs its own
                // handling and the click listener fires.
                return false;
            }
        };
        contentView.findViewById(R.id.textview_my).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.textview_operation_manual).setOnClickListener(menuItemOnClickListener);

        contentView.findViewById(R.id.textview_my).setOnTouchListener(OnTouchListener);
        contentView.findViewById(R.id.textview_operation_manual).setOnTouchListener(OnTouchListener);
        return contentView;
    }

}

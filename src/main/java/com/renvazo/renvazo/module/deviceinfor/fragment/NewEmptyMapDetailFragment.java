/*
 * Shows one cleaning record: its start time, day and area, plus the cleaning mode, fan level and
 * water level fetched from the server, and lets the user delete it. launch stores the record in
 * the arguments. onCreateView binds the views and then calls initMyView, which reads the record
 * and creates the receiver, before getCleanDate, which needs clearId. Only after that is the
 * receiver registered. A confirmed delete calls the server, broadcasts WORK_RECORD_DELETE with
 * type "2", and pops this page. onDestroyView unregisters the receiver and releases the dialog and
 * bindings.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.common.activity.BaseFragment;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.api.DeviceInforApi;
import com.renvazo.renvazo.module.deviceinfor.bean.CleanRecord;
import com.renvazo.renvazo.module.deviceinfor.bean.ClearDialogBean;
import com.renvazo.renvazo.module.deviceinfor.bean.ExtParam;
import com.renvazo.renvazo.module.deviceinfor.bean.MapDetailInfo;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.DateUtils;
import com.renvazo.renvazo.utils.FragmentUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.YRLog;
import com.google.gson.Gson;

import java.util.List;

/**
 * 空地图地图详情
 */
public class NewEmptyMapDetailFragment extends BaseFragment {

    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_day)
    TextView tv_day;

    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_clean_the_area)
    TextView tv_clean_the_area;
    @BindView(R.id.tv_water)
    TextView tv_water;
    @BindView(R.id.tv_fan)
    TextView tv_fan;
    @BindView(R.id.tv_mode)
    TextView tv_mode;
    @BindView(R.id.rt_power)
    RelativeLayout rt_power;
    @BindView(R.id.rt_water)
    RelativeLayout rt_water;
    @BindView(R.id.view_power)
    View view_power;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.iv_mode)
    ImageView iv_mode;
    @BindView(R.id.iv_water)
    ImageView iv_water;
    @BindView(R.id.iv_fan)
    ImageView iv_fan;
    @BindView(R.id.view_mode)
    View view_mode;

    Unbinder unbinder;
    @BindView(R.id.rt_mode)
    RelativeLayout rt_mode;
    /**
     * Created on the first delete tap and reused afterwards; its button listener is set again on
     * each show.
     */
    private SelectDialog mDeleteDialog;
    private CleanRecord cleanRecord;
    private String type = "1";

    /**
     * Starts as "" and is only replaced by a non-null id, so getCleanDate's null check always
     * passes and the request goes out even with an empty id.
     */
    private String clearId = "";//清扫id
    private DeleteBroadCast deleteBroadCast;
    /**
     * Loading indicator shown while the delete request runs; it is cancelled and nulled in
     * onDestroyView.
     */
    private LoadDialog dialog;

    public static void launch(FragmentManager fm, CleanRecord cleanRecord) {
        NewEmptyMapDetailFragment fragment = new NewEmptyMapDetailFragment();
        Bundle bundle = new Bundle();
        // The "cleanRecord" key must match the one initMyView reads back.
        bundle.putSerializable("cleanRecord", cleanRecord);
        fragment.setArguments(bundle);
        // Puts the page into the flt_map_fragment container through
        // FragmentUtils.addWithDefaultAnim.
        FragmentUtils.addWithDefaultAnim(fm, fragment, R.id.flt_map_fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_empty_map_detail, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initMyView();
        getCleanDate();
        // Registration comes after initMyView because deleteBroadCast is only created there;
        // registering earlier would pass a null receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.WORK_RECORD_DELETE);
        getActivity().registerReceiver(deleteBroadCast, intentFilter);
        return rootView;
    }

    public void initMyView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            cleanRecord = (CleanRecord) bundle.getSerializable("cleanRecord");
            if (cleanRecord != null && cleanRecord.getClearId() != null) {
                clearId = cleanRecord.getClearId();
            }
        }
        dialog = new LoadDialog(getActivity());
        tv_clean_the_area.setText(getString(R.string.Area));
        // cleanRecord is used here without a null check, so the arguments set by launch are
        // expected.
        if (cleanRecord.getClearArea() != null) {
            tv_area.setText(cleanRecord.getClearArea());
        }
        if (cleanRecord.getClearTime() != null) {
            // clearTime is stored as text and must be a number that parses as long before
            // DateUtils.toMinute formats it.
            tv_start_time.setText(DateUtils.toMinute(Long.parseLong(cleanRecord.getClearTime())));
        }
        if (cleanRecord.getCreateTime() != null) {
            tv_day.setText(DateUtils.getStrTime11(cleanRecord.getCreateTime()));
        }
        deleteBroadCast = new DeleteBroadCast();

    }

    @OnClick({R.id.tv_delete, R.id.iv_back, 2131820912})
    public void onClick(View v) {
        // Ids without a case fall through the switch and do nothing.
        switch (v.getId()) {
            case R.id.tv_delete:
                showPopuWin();
                break;
            case R.id.iv_back:
                getFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(deleteBroadCast);
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        unbinder.unbind();
    }

    /**
     * 删除提示弹框
     */
    public void showPopuWin() {
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(this.getActivity(), 0.8f);
        }
        mDeleteDialog.show();
        // The text is set after show() and the listener is replaced each time, so the reused
        // dialog always acts on the current clearId.
        mDeleteDialog.setinistView(getString(R.string.是否删除清扫记录));
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int index) {
                // Index 0 only closes the dialog; index 1 closes it and starts the delete.
                switch (index) {
                    case 0:
                        mDeleteDialog.dismiss();
                        break;
                    case 1:
                        mDeleteDialog.dismiss();
                        // The isShowing check keeps a second confirm from stacking another show on
                        // the loading dialog.
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }
                        DeviceInforApi.delRobotClearRecord(clearId, new YRResultCallback<ResultCall>() {
                            @Override
                            public void onSuccess(ResultCall<ResultCall> re) {
                                dismissDialog();
                                // A reply that comes after the page is gone has nothing to show.
                                if (!isAdded()) {
                                    return;
                                }
                                NotificationsUtil.newShow(getActivity(), getString(R.string.操作成功));
                                Intent intent = new Intent();
                                intent.setAction(BoLoUtils.WORK_RECORD_DELETE);
                                // Type "2" tells receivers of WORK_RECORD_DELETE that a record was
                                // deleted; this page's own receiver ignores "2", so it pops itself
                                // on the next line instead.
                                intent.putExtra("type", "2");
                                getActivity().sendBroadcast(intent);
                                getFragmentManager().popBackStack();
                            }

                            @Override
                            public void onError(YRErrorCode yrErrorCode) {
                                dismissDialog();
                                // Only closes the loading dialog; the page stays open so the user
                                // can retry.
                                if (isAdded() && yrErrorCode != null && yrErrorCode.getErrorMsg() != null) {
                                    NotificationsUtil.newShow(getActivity(), yrErrorCode.getErrorMsg());
                                }
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Safe to call from either callback because it checks both that the dialog exists and that it
     * is showing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 获取清扫记录详情
     */
    public void getCleanDate() {
        if (clearId != null) {
            DeviceInforApi.getRobotClearRecordInfo(clearId, new YRResultCallback<MapDetailInfo>() {
                @Override
                public void onSuccess(ResultCall<MapDetailInfo> re) {
                    try {
                        // Empty data leaves the views as the layout and initMyView set them.
                        if (re.getData() != null) {
                            if (re.getData().getClearModuleName() != null) {
                                tv_mode.setText(re.getData().getClearModuleName());
                            }
                            // With no module code the method returns here, so the fan and water
                            // rows keep their layout defaults and are not hidden.
                            if (re.getData().getClearModule() == null) {
                                return;
                            }
                            String mode = re.getData().getClearModule();
                            // beanList is a static list on EmptyMapFragment; if it has not been
                            // filled, the outer catch below swallows the failure and the icon is
                            // never set.
                            List<ClearDialogBean> listDate = EmptyMapFragment.beanList;
                            for (int i = 0; i < listDate.size(); i++) {
                                // "clearModel_" has 11 characters, so the length check needs at
                                // least one character after that prefix. For example,
                                // "clearModel_6" becomes "6", and when mode is "6" that entry's
                                // clearName replaces clearModuleName. If several entries match,
                                // the last one wins.
                                if (listDate.get(i).getClearSign() != null && listDate.get(i).getClearSign().length() > 11) {
                                    try {
                                        String strMode = listDate.get(i).getClearSign().replace("clearModel_", "");
                                        if (strMode != null && strMode.equals(mode)) {
                                            tv_mode.setText(listDate.get(i).getClearName() != null ? listDate.get(i).getClearName() : "");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // Each known code picks an icon. "0", and any code not listed (for
                            // example "9"), hide the icon instead.
                            if (mode.equals("0")) {
                                iv_mode.setVisibility(View.GONE);
                            } else if (mode.equals("1")) {
                                iv_mode.setImageDrawable(getResources().getDrawable(R.drawable.ic_newgyro_black));
                            } else if (mode.equals("2")) {//清扫地
                                iv_mode.setImageDrawable(getResources().getDrawable(R.drawable.ic_scrubbing_black));
                            } else if (mode.equals("3")) {//随机
                                iv_mode.setImageDrawable(getResources().getDrawable(R.drawable.ic_random_black));
                            } else if (mode.equals("4")) {//清扫边角
                                iv_mode.setImageDrawable(getResources().getDrawable(R.drawable.ic_edges_black));
                            } else if (mode.equals("5")) {//清扫地
                                iv_mode.setImageDrawable(getResources().getDrawable(R.drawable.ic_scrubbing_black));
                            } else if (mode.equals("6")) {//按区域清扫
                                iv_mode.setImageDrawable(getResources().getDrawable(R.drawable.ic_area_black));
                            } else if (mode.equals("7")) {
                                iv_mode.setImageDrawable(getResources().getDrawable(R.drawable.ic_scrubbing_black));
                            } else if (mode.equals("8")) {
                                iv_mode.setImageDrawable(getResources().getDrawable(R.drawable.ic_twice_black));
                            } else if (mode.equals("10")) {
                                iv_mode.setImageDrawable(getResources().getDrawable(R.drawable.ic_scrubbing_black));
                            } else if (mode.equals("11")) {
                                iv_mode.setImageDrawable(getResources().getDrawable(R.drawable.ic_newauto_black));
                            } else {
                                iv_mode.setVisibility(View.GONE);
                            }
                            // The fan and water settings arrive as a JSON string; when it is empty
                            // or null, both rows keep their defaults.
                            if (TextUtils.isEmpty(re.getData().getExtParam())) {
                                return;
                            }
                            ExtParam extParam = new Gson().fromJson(re.getData().getExtParam(), ExtParam.class);

                            if (extParam.getFan() != null) {

                                // "0" and "1", and any other code not listed, show Off. Off sets
                                // the view's background drawable, while the other levels set its
                                // image.
                                if (extParam.getFan().equals("0") || extParam.getFan().equals("1")) { //关闭

                                    tv_fan.setText(getActivity().getString(R.string.Off));
                                    iv_fan.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_poweroff_black));

                                } else if (extParam.getFan().equals("4")) {//Eco

                                    tv_fan.setText(R.string.Eco);
                                    iv_fan.setImageDrawable(getResources().getDrawable(R.drawable.ic_eco_black));
                                } else if (extParam.getFan().equals("2")) {//标准

                                    tv_fan.setText(R.string.Normal);
                                    iv_fan.setImageDrawable(getResources().getDrawable(R.drawable.ic_normal_black));
                                } else if (extParam.getFan().equals("3")) {//强力

                                    tv_fan.setText(R.string.Turbo);
                                    iv_fan.setImageDrawable(getResources().getDrawable(R.drawable.ic_turbo_black));
                                } else {
                                    tv_fan.setText(getActivity().getString(R.string.Off));
                                    iv_fan.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_poweroff_black));
                                }
                            } else {
                                // With no fan value the whole power row and its divider are
                                // hidden, not just the text.
                                rt_power.setVisibility(View.GONE);
                                view_power.setVisibility(View.GONE);
                            }

                            if (extParam.getWaterTank() != null) {
                                try {

                                    String waterTank = extParam.getWaterTank();
                                    // The value is compared both as text and as a number. "255" is
                                    // Off, 41 to 199 is Low, exactly "40" is Medium, and below 40
                                    // is High. For example, "100" gives Low and "30" gives High.
                                    // "220", or "040" (which parses to 40 but is not equal to
                                    // "40"), matches no branch and leaves the row unchanged.
                                    if (waterTank.equals("255")) {
                                        //关闭
                                        tv_water.setText(getActivity().getString(R.string.Off));
                                        iv_water.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_dropoff_black));
                                    } else if (Integer.parseInt(waterTank) > 40 && Integer.parseInt(waterTank) < 200) {
                                        //低
                                        tv_water.setText(R.string.Low);
                                        iv_water.setImageDrawable(getResources().getDrawable(R.drawable.ic_drop_1_black));
                                    } else if (waterTank.equals("40")) {
                                        //中
                                        tv_water.setText(R.string.Medium);
                                        iv_water.setImageDrawable(getResources().getDrawable(R.drawable.ic_drop_2_black));
                                    } else if (Integer.parseInt(waterTank) < 40) {
                                        //高
                                        tv_water.setText(R.string.High);
                                        iv_water.setImageDrawable(getResources().getDrawable(R.drawable.ic_drop_3_black));
                                    }
                                } catch (Exception e) {

                                }
                            } else {
                                // Unlike the power row, no divider is hidden here, only the water
                                // row.
                                rt_water.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        // Any other failure, such as bad JSON or a view that is no longer there,
                        // is printed and ends the update partway.
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(YRErrorCode yrErrorCode) {
                    YRLog.e("获取清扫记录详情返回错误数据1111", "111");
                    if (yrErrorCode != null && yrErrorCode.getErrorMsg() != null) {
                        YRLog.e("获取清扫记录详情返回错误数据", yrErrorCode.getErrorMsg());
                    }

                    // Unlike the delete callbacks, this toast does not check isAdded first.
                    if (yrErrorCode != null && yrErrorCode.getErrorMsg() != null) {
                        NotificationsUtil.newShow(getActivity(), yrErrorCode.getErrorMsg());
                    }
                }
            });
        }


    }

    /**
     * 删除广播
     */
    public class DeleteBroadCast extends BroadcastReceiver {

        /**
         * The sender must put a "type" extra; without it, type is null and the equals call throws.
         * Types "1" and "2" are accepted but do nothing here. Only "3" closes the page.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");//1:分享;2:删除;3.按钮栏下一页
            if (type.equals("1")) {

            } else if (type.equals("2")) {


            } else if (type.equals("3")) {
                getFragmentManager().popBackStack();
            }
        }
    }
}

/*
 * Shows a paged list of cleaning records for the robot stored in preferences. It reloads from page
 * 1 on swipe, on a tap of the retry panel, when the fragment becomes visible and on some
 * broadcasts, and it appends further pages when the list is scrolled to its end. getData is the
 * one path to the server, and its callbacks read the shared page counter to decide whether to
 * replace or append to cleanRecordList and which spinner to stop. A broadcast receiver registered
 * in initMyView handles single-record delete requests, reload requests and a device switch.
 * Deletions go through a confirmation dialog before the matching delete call, and the list is
 * reloaded afterwards. isMap, read from the robot's map module, sets the adapter's mode and picks
 * which detail fragment an item tap opens.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.common.activity.BaseFragment;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.common.listener.MyItemClickListener;
import com.renvazo.renvazo.module.deviceinfor.adapter.CleanRecordAdapter;
import com.renvazo.renvazo.module.deviceinfor.api.DeviceInforApi;
import com.renvazo.renvazo.module.deviceinfor.bean.CleanRecord;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.RxBus;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CleanRecordFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener, MyItemClickListener, LoadMoreRecyclerView.OnLoadMoreListener {

    @BindView(R.id.flt_map_fragment)
    FrameLayout flt_map_fragment;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout srl_refresh;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView rv_list;
    /**
     * Built around the same cleanRecordList instance; every change to that list is followed by
     * updateListView so the adapter shows it.
     */
    CleanRecordAdapter adapter;
    @BindView(R.id.tv_clear)
    TextView tv_clear;

    /**
     * Listens for BoLoUtils.WORK_RECORD_DELETE; registered in initMyView and unregistered in
     * onDestroy.
     */
    DeleteBroadCast deleteBroadCast;

    private LoadDialog dialog;
    private SelectDialog mDeleteDialog;

    Unbinder unbinder;

    @BindView(R.id.refreshL)
    LinearLayout refreshL;

    private String deviceId = "";
    private String authCode = "";

    /**
     * The 1-based page last requested; getData sends it, and the callbacks read it to choose
     * between replace and append.
     */
    int page = 1;
    int pageSize = 20;
    /**
     * Recomputed from the server's total count on each non-empty successful reply; onLoadMore
     * stops paging once page reaches it.
     */
    int pageCount = 1;

    List<CleanRecord> cleanRecordList = new ArrayList<>();

    /**
     * Id of the record named by the last type-1 broadcast, read by deleteClearRecord once the user
     * confirms.
     */
    private String cleanId = "";
    private boolean isShowDelete = false;
    /**
     * Set by a type-3 broadcast and cleared by the next getData callback, whether it succeeds or
     * fails.
     */
    private boolean isSetNewDevice = false;

    /**
     * True only when the robot's map module value is non-null and not "0".
     */
    boolean isMap = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_clean_record, container, false);
        unbinder = ButterKnife.bind(this, view);
        initMyView();
        return view;
    }

    /**
     * Reads the device id, auth code and map flag from the stored RobotInfo, builds the adapter,
     * then registers the delete receiver. Any earlier receiver is unregistered first, so running
     * this again after the view is recreated does not leave two receivers handling each broadcast.
     */
    public void initMyView() {
        srl_refresh.setColorSchemeResources(R.color.tv_red);
        srl_refresh.setOnRefreshListener(this);
        rv_list.setOnLoadMoreListener(this);
        RobotInfo robotMsg = YouRenPreferences.getRobotInfo(getActivity());
        deviceId = robotMsg.getDeviceId();
        // When the stored code is null, authCode keeps its previous value, which starts as an
        // empty string.
        if (robotMsg.getAuthCode()!=null){
            authCode = robotMsg.getAuthCode();
        }
        if(robotMsg!=null&&robotMsg.getRobot().getModules().getMap()!=null&&!robotMsg.getRobot().getModules().getMap().equals("0")){
            isMap = true;
        }else{
            isMap = false;
        }
        adapter = new CleanRecordAdapter(getActivity(), cleanRecordList,getChildFragmentManager(),isMap);
        if (deleteBroadCast != null) {
            getActivity().unregisterReceiver(deleteBroadCast);
        }
        deleteBroadCast = new DeleteBroadCast();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.WORK_RECORD_DELETE);
        getActivity().registerReceiver(deleteBroadCast, intentFilter);
        srl_refresh.setColorSchemeResources(R.color.tv_red);
        rv_list.setAdapter(adapter);
        srl_refresh.setOnRefreshListener(this);
        adapter.setOnItemClickListener(this);
        dialog = new LoadDialog(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        YRLog.e("fragment清扫记录isVisibleToUser=",""+isVisibleToUser);
        // Each time the fragment becomes visible, the list reloads from the first page.
        if (isVisibleToUser) {
            page = 1;
            getData();
        }
    }

    /**
     * tv_clear asks to confirm deleting every record (the index argument 0 is not used on that
     * path); refreshL is the empty/error panel, and tapping it hides the panel and reloads page 1.
     */
    @OnClick({R.id.tv_clear, R.id.refreshL})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_clear:
                showPopuWin(getString(R.string.是否清空所有记录), 0,true);
                break;
            case R.id.refreshL:
                refreshL.setVisibility(View.GONE);
                page=1;
                getData();
                break;
        }
    }

    public void onRefresh() {
        page = 1;
        getData();
    }

    @Override
    public void onLoadMore() {
        YRLog.e("上啦加载pageCount=",""+pageCount);
        // With pageCount 3, successive scrolls request page 2 and then page 3; a further scroll
        // only stops the footer and shows the all-shown toast.
        if (page < pageCount) {
            page++;
            getData();
        } else {
            rv_list.setLoadMoreFinish();
            NotificationsUtil.newShow(getActivity(), getString(R.string.已展示全部));
        }
    }

    @Override
    public void onItemClick(View view, final int position) {
        YRLog.e("点击了onItemClick","点击了onItemClick");
        // position indexes cleanRecordList directly, the same list the adapter displays.
        if (isMap){
            MapDetailFragment.launch(getChildFragmentManager(),cleanRecordList.get(position));
        }else{
            NewEmptyMapDetailFragment.launch(getChildFragmentManager(),cleanRecordList.get(position));
        }
    }

    /**
     * Dispatches on the string extra "type": "1" asks to delete the record given by the extras
     * index and cleanId, "2" reloads page 1, and "3" switches to the device now stored in
     * preferences; other values do nothing.
     */
    public class DeleteBroadCast extends BroadcastReceiver {

        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if ("1".equals(type)) {
                int index = intent.getIntExtra("index", 0);
                cleanId = intent.getStringExtra("cleanId");
                showPopuWin(getString(R.string.是否删除清扫记录), index, false);
            } else if ("2".equals(type)) {
                page = 1;
                getData();
            }else if ("3".equals(type)){
                //==========设置新设备==================
                RobotInfo robotMsg = YouRenPreferences.getRobotInfo(getActivity());
                isSetNewDevice = true;
                // Clearing the list and showing the panel before the reload keeps the previous
                // device's records off screen while the new device's first page loads.
                cleanRecordList.clear();
                adapter.updateListView(cleanRecordList,isMap);
                refreshL.setVisibility(View.VISIBLE);
                deviceId = robotMsg.getDeviceId();
                if (robotMsg.getAuthCode()!=null){
                    authCode = robotMsg.getAuthCode();
                }
                // Resetting page before getData makes the reply replace the list instead of
                // appending to it.
                page = 1;
                if(robotMsg!=null&&robotMsg.getRobot().getModules().getMap()!=null&&!robotMsg.getRobot().getModules().getMap().equals("0")){
                    isMap = true;
                }else{
                    isMap = false;
                }
                getData();
            }
        }
    }

    /**
     * Requests page `page` of pageSize records for deviceId; the callbacks read page when the
     * reply arrives, so a change to page in the meantime changes how that reply is applied.
     */
    public void getData() {
        DeviceInforApi.getRobotClearList(deviceId, page+"", pageSize+"", new YRResultCallback<List<CleanRecord>>() {
            @Override
            public void onSuccess(ResultCall<List<CleanRecord>> resultCall) {
                if ((isSetNewDevice)){
                    isSetNewDevice = false;
                }
                // Page 1 comes from a refresh or reload, so the swipe spinner stops; later pages
                // stop the load-more footer instead.
                if (page == 1) {
                    srl_refresh.setRefreshing(false);
                } else {
                    rv_list.setLoadMoreFinish();
                }
                // A result of "0" counts as success; any other result shows the server's message
                // and leaves the list as it was.
                if(resultCall.getResult().equals("0")){
                    // An empty reply clears the list only for page 1; on a later page the list and
                    // pageCount stay unchanged.
                    if(resultCall.getData()==null||resultCall.getData().isEmpty()){
                        if (page == 1) {
                            cleanRecordList.clear();
                            adapter.updateListView(cleanRecordList,isMap);
                            refreshL.setVisibility(View.VISIBLE);
                        }
                    }else {
                        // Rounded-up division: 45 records with pageSize 20 gives (45+19)/20 = 3 pages.
                        pageCount=(resultCall.getPage().getCount()+pageSize-1)/pageSize;
                        if (page == 1) {
                            cleanRecordList.clear();
                            cleanRecordList.addAll(resultCall.getData());
                            adapter.updateListView(cleanRecordList,isMap);
                            refreshL.setVisibility(View.GONE);
                        } else {
                            cleanRecordList.addAll(resultCall.getData());
                            adapter.updateListView(cleanRecordList,isMap);
                        }
                    }
                }else{
                    NotificationsUtil.newShow(getActivity(),resultCall.getMsg());
                }
                // Whatever branch ran, the retry panel ends up visible exactly when the list is
                // empty.
                if(cleanRecordList.size()>0){
                    refreshL.setVisibility(View.GONE);
                }else{
                    refreshL.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                if((isSetNewDevice)){
                    isSetNewDevice = false;
                }
                if (page == 1) {
                    srl_refresh.setRefreshing(false);
                } else {
                    rv_list.setLoadMoreFinish();
                    // Rolling page back lets the next scroll retry the same page; if page 3 fails,
                    // page returns to 2 and the next onLoadMore requests 3 again.
                    page--;
                }
                if (errorCode.getErrorMsg() != null) {
                    NotificationsUtil.newShow(getActivity(),errorCode.getErrorMsg());
                }
                if(cleanRecordList.size()>0){
                    refreshL.setVisibility(View.GONE);
                }else{
                    refreshL.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    
    //显示删除窗口
    public void showPopuWin(String name, final int index, final boolean isDeleteAll) {
        // Created once and reused; the button listener is replaced on each call so it captures
        // this call's index and isDeleteAll.
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(getActivity(), 0.8f);
        }
        mDeleteDialog.show();
        mDeleteDialog.setinistView(name);
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int index1) {
                switch (index1) {
                    case 0:
                        mDeleteDialog.dismiss();
                        break;
                    case 1:
                        mDeleteDialog.dismiss();
                        if (isDeleteAll) {
                            // The list is cleared on screen before the request, and both outcomes
                            // reload page 1 so the screen ends up matching the server.
                            cleanRecordList.clear();
                            adapter.updateListView(cleanRecordList,isMap);
                            DeviceInforApi.delRobotAllClearRecord(deviceId, new YRResultCallback<ResultCall>() {
                                @Override
                                public void onSuccess(ResultCall<ResultCall> resultCall) {
                                    NotificationsUtil.newShow(getActivity(), getString(R.string.操作成功));
                                    // Only a successful delete-all posts DELETE_MY_ROBOT on RxBus.
                                    RxBus.get().post(BoLoUtils.DELETE_MY_ROBOT, "true");
                                    page = 1;
                                    getData();
                                }

                                @Override
                                public void onError(YRErrorCode errorCode) {
                                    if (errorCode.getErrorMsg() != null) {
                                        NotificationsUtil.newShow(getActivity(),errorCode.getErrorMsg());
                                    }
                                    page = 1;
                                    getData();
                                }
                            });
                        } else {
                            // The record is removed on screen at once while the delete request
                            // runs; an index outside the list skips the removal, but the request
                            // for cleanId is still sent.
                            deleteClearRecord();
                            if (index >= 0 && index < cleanRecordList.size()) {
                                cleanRecordList.remove(index);
                            }
                            adapter.updateListView(cleanRecordList,isMap);
                            if (cleanRecordList.size() < 1) {
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //删除一条清扫记录
    public void deleteClearRecord() {
        // Deletes the record whose id the last type-1 broadcast stored in cleanId; success and
        // failure both reload page 1.
        DeviceInforApi.delRobotClearRecord(cleanId, new YRResultCallback<ResultCall>() {
            @Override
            public void onSuccess(ResultCall<ResultCall> resultCall) {
                NotificationsUtil.newShow(getActivity(), getString(R.string.操作成功));
                page = 1;
                getData();
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                if (errorCode.getErrorMsg() != null) {
                    NotificationsUtil.newShow(getActivity(),errorCode.getErrorMsg());
                }
                page = 1;
                getData();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in initMyView and cancels the load dialog, after
        // which dismissDialog does nothing.
        getActivity().unregisterReceiver(deleteBroadCast);
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
    }

    public void dismissDialog() {
        // Dismisses only a dialog that exists and is showing.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}

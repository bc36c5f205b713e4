/*
 * Shows one cleaning record: the record passed in the arguments fills the area and start time,
 * then the full record is fetched from DeviceInforApi and its charger position, cleaning track and
 * obstacle grid are drawn on the EmptyESMapView. onCreateView runs initMyView before getMapDate
 * and before registering the receiver, because initMyView sets clearId and creates the
 * DeleteBroadCast. The delete button opens a confirm dialog; confirming deletes the record on the
 * server, broadcasts WORK_RECORD_DELETE and leaves the page. onDestroyView undoes the view-time
 * setup: map release, receiver unregistration, dialog cancel and ButterKnife unbind.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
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
import com.renvazo.renvazo.module.deviceinfor.bean.FloatPoint;
import com.renvazo.renvazo.module.deviceinfor.bean.MapDetailInfo;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.DateUtils;
import com.renvazo.renvazo.utils.FragmentUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.widget.EmptyESMapView;
import com.allevan.client.protocol.Base64Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图详情Fragment
 */
public class EmptyMapDetailFragment extends BaseFragment {

    @BindView(R.id.view_map)
    EmptyESMapView mapView;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.maplayout)
    RelativeLayout mapLayout;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.tv_delete)
    TextView tv_delete;

    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_clean_the_area)
    TextView tv_clean_the_area;
    @BindView(R.id.tv_map)
    TextView tv_map;
    Unbinder unbinder;
    /**
     * Grid of 100 by 100 cells, rebuilt on each map reply and indexed as row * 100 + column.
     */
    private List<FloatPoint> obstacleList = new ArrayList<>();
    private CleanRecord cleanRecord;
    private SelectDialog mDeleteDialog;
    private LoadDialog dialog;
    /**
     * Only "1" lets the map reply overwrite the area and start time; no other value is assigned in
     * this class.
     */
    private String type="1";
    /**
     * Stays empty unless the arguments carry a record id; the same id is used for fetching and for
     * deleting.
     */
    private String clearId="";
    @BindView(R.id.rv_nomap)
    RelativeLayout rv_nomap;

    private DeleteBroadCast deleteBroadCast;
    /**
     * 跳转到MapDetailFragment
     *
     * @param fragmentManager
     *            FragmentManager
     */
    public static void launch(FragmentManager fragmentManager, CleanRecord record) {
        MapDetailFragment createMapBottomFragment = new MapDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cleanRecord", record);
        createMapBottomFragment.setArguments(bundle);
        FragmentUtils.addWithDefaultAnim(fragmentManager, createMapBottomFragment,
                R.id.flt_map_fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_empty_map_detail, container, false);
        unbinder = ButterKnife.bind(this, root);
        initMyView();
        getMapDate();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BoLoUtils.WORK_RECORD_DELETE);
        // Paired with unregisterReceiver in onDestroyView.
        getActivity().registerReceiver(deleteBroadCast, intentFilter);

        return root;
    }

    public void initMyView() {
        Bundle extras = getArguments();
        if (null != extras) {
            cleanRecord = (CleanRecord) extras.getSerializable("cleanRecord");
            if (cleanRecord!=null&&cleanRecord.getClearId()!=null){
                clearId=cleanRecord.getClearId();
            }
            if (cleanRecord!=null&&cleanRecord.getClearModule()!=null){
                // Module "3" shows the rv_nomap overlay and any other value hides it; a null
                // module leaves the layout default.
                if (cleanRecord.getClearModule().equals("3")){
                    rv_nomap.setVisibility(View.VISIBLE);
                }else{
                    rv_nomap.setVisibility(View.GONE);
                }
            }
        }
        dialog=new LoadDialog(getActivity());


        tv_clean_the_area.setText(getString(R.string.Area));

        if (cleanRecord.getClearArea() != null) {
            tv_area.setText(cleanRecord.getClearArea());
        }
        if (cleanRecord.getClearTime() != null) {
            // The clear time is text holding a long number; text that is not a number throws
            // NumberFormatException here.
            tv_start_time.setText(DateUtils.toMinute(Long.parseLong(cleanRecord.getClearTime())));
        }
        deleteBroadCast=new DeleteBroadCast();
        mapView.noRotateBitmap(true);
    }

    @OnClick({R.id.iv_back, R.id.tv_delete,R.id.rl_top })
    public void onClick(View view) {
        switch (view.getId()) {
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
        // Released before unbinder.unbind(), which sets mapView to null.
        mapView.release();
        getActivity().unregisterReceiver(deleteBroadCast);
        if (dialog!=null){
            dialog.cancel();
            dialog=null;
        }
        unbinder.unbind();
    }
    /**
     * 显示popuWindows
     */
    public void showPopuWin() {
        // Built once and reused; the button listener is replaced on every show.
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(getActivity(), 0.8f);
        }
        mDeleteDialog.show();
        mDeleteDialog.setinistView(getString(R.string.是否删除清扫记录));
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                // Button 0 only closes the dialog, button 1 confirms the deletion.
                switch (which) {
                    case 0:
                        mDeleteDialog.dismiss();
                        break;
                    case 1:
                        mDeleteDialog.dismiss();
                        // The loading dialog stays up during the request; both callbacks close it
                        // through dismissDialog.
                        if (null != dialog && !dialog.isShowing()) {
                            dialog.show();
                        }
                        DeviceInforApi.delRobotClearRecord(clearId, new YRResultCallback<ResultCall>() {
                            @Override
                            public void onSuccess(ResultCall<ResultCall> body) {
                                dismissDialog();
                                // A reply that comes after the page is gone has nothing to show.
                                if (!isAdded()) {
                                    return;
                                }
                                NotificationsUtil.newShow(getActivity(), getString(R.string.操作成功));
                                //发广播，更新数据
                                Intent intent = new Intent();
                                intent.setAction(BoLoUtils.WORK_RECORD_DELETE);
                                // Receivers of WORK_RECORD_DELETE get type "2"; this fragment's
                                // own DeleteBroadCast ignores "2", so the page is closed by the
                                // popBackStack below.
                                intent.putExtra("type", "2");
                                getActivity().sendBroadcast(intent);
                                getFragmentManager().popBackStack();

                            }

                            @Override
                            public void onError(YRErrorCode errorCode) {
                                dismissDialog();
                                if (isAdded() && errorCode != null && errorCode.getErrorMsg() != null)
                                    NotificationsUtil.newShow(getActivity(), errorCode.getErrorMsg());
                            }
                        });
                        break;
                }
            }
        });
    }

    public void dismissDialog(){
        if (dialog!=null&&dialog.isShowing())dialog.dismiss();
    }

    /** 获取地图数据
     */
    public void getMapDate() {
        if (clearId!=null){
            DeviceInforApi.getRobotClearRecordInfo(clearId,new YRResultCallback<MapDetailInfo>() {
                @Override
                public void onSuccess(ResultCall<MapDetailInfo> body) {
                    // An exception in any step is printed and skips every later step, including
                    // mapView.notifyDate().
                    try {
                        if (type.equals("1")){
                        if (body.getData()!= null) {
                            if (body.getData().getClearArea() != null) {
                                tv_area.setText(body.getData().getClearArea() );
                            }
                            if (body.getData().getClearTime() != null) {
                                tv_start_time.setText(DateUtils.toMinute(Long.parseLong(body.getData().getClearTime())));
                            }
                        }
                        }

                        if (body.getData() != null&&body.getData().getChargerPos()!=null) {
                            String chaPosStr = body.getData().getChargerPos();
                            // The charger position is "x,y" text; text without a comma sets no
                            // charger.
                            if (chaPosStr.contains(",")) {
                                String[] s = chaPosStr.split(",");
                                float xPos = Float.parseFloat(s[0]);
                                float yPos = Float.parseFloat(s[1]);
                                mapView.setCharge(true, xPos, yPos);
                            }
                        }
                            if (body.getData().getChargerPos() != null) {
                                String chaPosStr = body.getData().getChargerPos();
                                if (chaPosStr.contains(",")) {
                                    String[] s = chaPosStr.split(",");
                                    float xPos = Float.parseFloat(s[0]);
                                    float yPos = Float.parseFloat(s[1]);
                                    mapView.setCharge(true, xPos, yPos);
                                }
                            }


                        // The decoded track holds x,y byte pairs starting at index 4; the loop
                        // stops once fewer than two bytes remain, so a 9-byte track gives points
                        // from bytes 4-5 and 6-7 and drops byte 8.
                        byte[] track = null;
                        if (body.getData().getTrack()!=null){
                            track = Base64Util.decode(body.getData().getTrack());
                            List<FloatPoint> lineList = new ArrayList<FloatPoint>();
                            for (int i = 4; i + 1 <= (track.length-1); i += 2) {
                                FloatPoint point = new FloatPoint(track[i], track[i + 1]);
                                if (i == 4) {
                                    // The first point takes its type from byte 1 of the track;
                                    // every later point gets type 9.
                                    point.type = track[1] ;
                                } else {
                                    point.type = 9;
                                }
                                lineList.add(point);
                            }
                            mapView.setLineList(lineList);
                        }
                        if (body.getData().getMap()!=null){
                            byte[]  mapByte = Base64Util.decode(body.getData().getMap());
                            // The first 9 bytes of the decoded map are skipped before
                            // decompression.
                            byte[] temp = new byte[mapByte.length - 9];
                            System.arraycopy(mapByte, 9, temp, 0, mapByte.length - 9);
                            byte[] mapRes = upcompress(temp, temp.length);
                            obstacleList.clear();
                            // Pre-filled so getFloatPointList can write by index; cells whose
                            // value is 0 keep this (0,0) placeholder.
                            for (int i = 0; i < 10000; i++) {
                                obstacleList.add(new FloatPoint(0, 0));
                            }
                            getFloatPointList(mapRes, obstacleList);
                            mapView.setPointList(obstacleList);
                        }
                        // Redraws once after all setters have run.
                        mapView.notifyDate();


                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(YRErrorCode errorCode) {
                    YRLog.e("获取地图数据返回错误数据1111", "111");
                    // Logs the message and shows it to the user when the error carries one.
                    if (errorCode != null&&errorCode.getErrorMsg()!=null)
                        YRLog.e("获取地图数据返回错误数据", errorCode.getErrorMsg());
                    if (errorCode != null&&errorCode.getErrorMsg()!=null)
                    NotificationsUtil.newShow(getActivity(), errorCode.getErrorMsg());
                }
            });
        }

    }
    /**
     * Unpacks the 2500-byte grid into the list: each byte holds four cells as 2-bit pairs, high
     * pair first, and every 25 bytes start a new row of 100 cells. For example 0x63 (0110 0011)
     * gives cell types 1, 10, none, 11 in that order.
     */
    private List<FloatPoint> getFloatPointList(byte[] data, List<FloatPoint> list) {
        int height = 0, width = 0;
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                if (i % 25 == 0) {
                    height++;
                    width = 0;
                }
            }
            for (int j = 7; j > 0; j -= 2) {
                FloatPoint basePoint = new FloatPoint(width, height);
                byte highBit = (byte) ((data[i] >> j) & 0x1);
                byte lowBit = (byte) ((data[i] >> (j - 1)) & 0x1);
                // The two bits are joined as decimal text, so bits 1 and 0 give "10", which parses
                // as 10; possible types are 1, 10 and 11.
                int finalPoint = Integer.parseInt(String.valueOf(highBit) + String.valueOf(lowBit));
                if (finalPoint != 0) {
                    basePoint.type = finalPoint;
                    // Only non-zero cells overwrite the placeholder at row * 100 + column.
                    list.set(height * 100 + width, basePoint);
                }
                width++;
            }
        }
        return list;
    }

    /**
     * Run-length decoding into a fixed 2500-byte buffer: a byte with both top bits set is a count
     * byte holding 6 bits of count, and the next byte that is not a count byte is written that
     * many times; without a count it is written once. For example 0xC3, 0x05 writes 0x05 three
     * times.
     */
    private byte[] upcompress(byte[] in, int insize) {
        byte[] res = new byte[50 * 50];
        int ci = 0;
        int pi = 0;
        int num = 0;

        while (pi < insize) {
            if ((in[pi] & 0xc0) != 0xc0) {
                if (num != 0) {
                    for (int i = 0; i < num; i++) {
                        res[ci++] = in[pi];
                    }
                    num = 0;
                } else {
                    res[ci++] = in[pi];
                }
            } else {
                // Consecutive count bytes build the count in base 64: 0xC1 then 0xC2 gives (1 <<
                // 6) + 2 = 66.
                num = (num << 6) + (in[pi] & 0x3f);
            }
            pi++;
        }

        assert (ci != 2500);

        return res;
    }
    /**
     * Only type "3" closes the page; types "1", "2" and all others are ignored.
     */
    public class DeleteBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            switch (type){
                case "1":
                    break;
                case "2":
                    break;
                case "3":
                    getFragmentManager().popBackStack();
                    break;
                default:
                    break;
            }
        }
    }

}

/*
 * Shows one saved cleaning record as a detail page with its mode, suction, water setting, area,
 * start time and a redrawn map, and lets the user delete that record. The record arrives through
 * the fragment arguments, and its clearId is used to fetch the full record from DeviceInforApi.
 * getMapDate fills the labels, then decodes the Base64 track into a Path scaled to the measured
 * map view, and the run-length-packed map into a 100 by 100 cell list for ESMapView. A receiver on
 * BoLoUtils.WORK_RECORD_DELETE is registered in onCreateView and unregistered in onDestroyView, so
 * the two must stay paired.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Path;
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
import com.renvazo.renvazo.module.deviceinfor.bean.FloatPoint;
import com.renvazo.renvazo.module.deviceinfor.bean.MapDetailInfo;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.DateUtils;
import com.renvazo.renvazo.utils.FragmentUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.widget.ESMapView;
import com.google.gson.Gson;
import com.allevan.client.protocol.Base64Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail page pushed by launch; every field below is filled from the record passed in the
 * arguments and from the server reply, never from saved instance state.
 */
public class MapDetailFragment extends BaseFragment {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_fan)
    ImageView iv_fan;
    @BindView(R.id.iv_mode)
    ImageView iv_mode;
    @BindView(R.id.iv_water)
    ImageView iv_water;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.tv_fan)
    TextView tv_fan;
    @BindView(R.id.tv_mode)
    TextView tv_mode;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_clean_the_area)
    TextView tv_clean_the_area;

    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_water)
    TextView tv_water;

    /**
     * Map canvas that receives the charger position, the track Path and the obstacle cells; its
     * measured size scales the track.
     */
    @BindView(R.id.view_map)
    ESMapView mapView;
    /**
     * Released in onDestroyView after the other view work, because the bound views are cleared by
     * unbind.
     */
    Unbinder unbinder;

    /**
     * Stores the record under the "cleanRecord" key, which initMyView reads back, and adds the
     * page into the flt_map_fragment container with the default animation.
     */
    public static void launch(FragmentManager fragmentManager, CleanRecord cleanRecord){
        MapDetailFragment mapDetailFragment = new MapDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("cleanRecord",cleanRecord);
        mapDetailFragment.setArguments(bundle);
        FragmentUtils.addWithDefaultAnim(fragmentManager,
                mapDetailFragment, R.id.flt_map_fragment);
    }
/**
 * Record passed by launch; initMyView reads its area and start time before the server reply
 * arrives, so the page has text at once.
 */
private CleanRecord cleanRecord;
    /**
     * Created in initMyView, which runs before registerReceiver in onCreateView, so the registered
     * receiver is never the null initial value.
     */
    private DeleteBroadCast deleteBroadCast;

    /**
     * Measured width and height of the map view in pixels; track bytes are percentages of these,
     * so they stay 0 until the first nonzero measure.
     */
    private float widthCoefficient, heightCoefficient;
    /**
     * Reused for every track decode and reset before each fill, so an old track is never drawn
     * under a new one.
     */
    private Path trackPath;
    @BindView(R.id.rl_top)RelativeLayout rlTop;
    @BindView(R.id.maplayout)RelativeLayout mapLayout;
    @BindView(R.id.rv_nomap)RelativeLayout rv_nomap;
    @BindView(R.id.rt_mode)RelativeLayout rt_mode;
    @BindView(R.id.rt_power)RelativeLayout rt_power;
    @BindView(R.id.rt_water)RelativeLayout rt_water;
    @BindView(R.id.view_power)
    View view_power;
    @BindView(R.id.tv_map)
    TextView tv_map;
    @BindView(R.id.view_mode)
    View view_mode;
    /**
     * Set only here and shadowed by a local in DeleteBroadCast, so it stays "1" and the area and
     * time block in getMapDate always runs.
     */
    private String type = "1";
    /**
     * Empty until initMyView copies the record id; getMapDate and the delete call both send this
     * value.
     */
    private String clearId = "";
    /**
     * Order matters: initMyView needs the bound views and creates the receiver, and getMapDate
     * needs clearId, which initMyView sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_map_detail, container, false);
        unbinder = ButterKnife.bind(this, view);
        initMyView();
        getMapDate();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.WORK_RECORD_DELETE);
        getActivity().registerReceiver(deleteBroadCast, filter);
        return view;
    }

    /**
     * Copies the record from the arguments into the page, shows the no-map overlay for mode "3",
     * and installs the measure listener that supplies the track scale.
     */
    public void initMyView() {
        Bundle bundle=getArguments();
        if (bundle!=null){
            cleanRecord= (CleanRecord) bundle.getSerializable("cleanRecord");
            if (cleanRecord!=null&&cleanRecord.getClearId()!=null){
                clearId=cleanRecord.getClearId();
            }
            // Only mode "3" shows the rv_nomap overlay; any other non-null mode hides it, and a
            // null mode leaves the layout default.
            if (cleanRecord!=null&&cleanRecord.getClearModule()!=null){
                if (cleanRecord.getClearModule().equals("3")){
                 rv_nomap.setVisibility(View.VISIBLE);
                }else {
                    rv_nomap.setVisibility(View.GONE);
                }
            }
        }

        dialog = new LoadDialog(getActivity());
        tv_clean_the_area.setText(getString(R.string.Area));
        if (cleanRecord.getClearArea()!=null){
            tv_area.setText(cleanRecord.getClearArea());
        }
        // The clear time is a decimal string of a long; a non-numeric value makes Long.parseLong
        // throw here.
        if (cleanRecord.getClearTime()!=null){
            tv_start_time.setText(DateUtils.toMinute(Long.parseLong(cleanRecord.getClearTime())));
        }
        deleteBroadCast = new MapDetailFragment.DeleteBroadCast();
        trackPath = new Path();
        // Only nonzero sizes are kept, so a measure pass during layout with zero size does not
        // wipe an earlier scale.
        mapView.setViewOnMeasureListener(new ESMapView.ViewOnMeasureListener() {
            @Override
            public void onListener(int width, int height) {
                if (width != 0 && height != 0) {
                    widthCoefficient = width;
                    heightCoefficient = height;
                    YRLog.e("地图详情viewMap","Width="+width);
                    YRLog.e("地图详情viewMap","Height="+height);
                }
            }
        });
    }

    /**
     * tv_clean_the_area is bound to this handler but has no case, so a tap on it does nothing.
     */
    @OnClick({R.id.tv_delete,R.id.iv_back,R.id.tv_clean_the_area})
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

    /**
     * Releases the map and unregisters the receiver while getActivity still returns the host, and
     * cancels the loading dialog so it cannot outlive the view.
     */
    @Override
    public void onDestroyView() {
        mapView.release();
        getActivity().unregisterReceiver(deleteBroadCast);
        if (dialog != null) {
            dialog.cancel();
            dialog = null;
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Created once on first use and reused; the button listener is set again on each show.
     */
    private SelectDialog mDeleteDialog;
    /**
     * Button 0 just closes the prompt; button 1 closes it, shows the loading dialog and asks the
     * server to delete the record with clearId.
     */
    public void showPopuWin() {
        if (mDeleteDialog == null) {
            mDeleteDialog = new SelectDialog(getActivity(), 0.8f);
        }
        mDeleteDialog.show();
        mDeleteDialog.setinistView(getString(R.string.是否删除清扫记录));
        mDeleteDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int which) {
                switch (which) {
                    case 0:
                        mDeleteDialog.dismiss();
                        break;
                    case 1:
                        mDeleteDialog.dismiss();
                        // The loading dialog is only shown if it exists and is not already up, so
                        // a second tap does not stack a second show.
                        if (dialog != null && !dialog.isShowing()) {
                            dialog.show();
                        }

                        DeviceInforApi.delRobotClearRecord(clearId, new YRResultCallback<ResultCall>() {
                            @Override
                            public void onSuccess(ResultCall<ResultCall> result) {
                                // The loading dialog is closed before the isAdded check, so it
                                // never stays up even when the page is gone.
                                dismissDialog();
                                // A reply that comes after the page is gone has nothing to show.
                                if (!isAdded()) {
                                    return;
                                }
                                NotificationsUtil.newShow(getActivity(), getString(R.string.操作成功));
                                // Tells other listeners the record was deleted with type "2"; this
                                // page's own receiver ignores "2", so the popBackStack below is
                                // what closes it.
                                Intent intent = new Intent();
                                intent.setAction(BoLoUtils.WORK_RECORD_DELETE);
                                intent.putExtra("type", "2");
                                getActivity().sendBroadcast(intent);
                                getFragmentManager().popBackStack();
                            }
                            @Override
                            public void onError(YRErrorCode error) {
                                dismissDialog();
                                // Both the message and the page must exist before showing a toast,
                                // since getActivity is needed for it.
                                if (isAdded() && error != null && error.getErrorMsg() != null) {
                                    NotificationsUtil.newShow(getActivity(), error.getErrorMsg());
                                }

                            }

                        });
                        break;
                }
            }
        });
    }
    private LoadDialog dialog;

    /**
     * Safe to call at any time: it only dismisses when the dialog exists and is showing.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Listens for WORK_RECORD_DELETE; only type "3" closes this page, while "1" and "2" leave it
     * open.
     */
    public class DeleteBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            if (type.equals("1")) {
            } else if (type.equals("2")) {

            } else if (type.equals("3")) {
                getFragmentManager().popBackStack();
            }
        }
    }


    /**
     * Makes one request for the full record and, on success, fills the page in this order: mode,
     * fan and water, area and time, charger, track, map, then asks the map to redraw.
     */
    public void getMapDate() {
        if (clearId != null) {
            // Every step of onSuccess sits in one try, so a parse failure in one part, such as a
            // bad charger position, skips all later parts including the redraw.
            DeviceInforApi.getRobotClearRecordInfo(clearId, new YRResultCallback<MapDetailInfo>() {
                @Override
                public void onSuccess(ResultCall<MapDetailInfo> result) {
                    try {
                        if (result.getData().getClearModule() != null) {
                            String s = result.getData().getClearModule();



                            // Looks up the mode name in MapFragment.beanList: a clearSign of
                            // "clearModel_5" loses its 11-character prefix to give "5", which
                            // matches mode "5".
                            List<ClearDialogBean> list = MapFragment.beanList;
                            for (int i = 0; i < list.size(); i++){
                                // Signs of 11 characters or fewer cannot carry a code after the
                                // prefix, so they are skipped.
                                if(list.get(i).getClearSign()!=null&&list.get(i).getClearSign().length()>11){
                                    try {
                                        String cleanModelid = list.get(i).getClearSign().replace("clearModel_","");
                                        if(cleanModelid!=null&&cleanModelid.equals(s)){
                                            tv_mode.setText(list.get(i).getClearName()!=null?list.get(i).getClearName():"");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }

                            // Each known mode code selects one icon; "0" and any code not listed
                            // hide the icon instead.
                            if (s.equals("0")) {
                                iv_mode.setVisibility(View.GONE);
                            } else if (s.equals("1")) {
                                iv_mode.setImageDrawable(getResources().getDrawable(R.drawable.ic_newgyro_black));
                            } else if (s.equals("2")) {
                                iv_mode.setImageDrawable(getResources().getDrawable(R.drawable.ic_scrubbing_black));
                            } else if (s.equals("3")) {
                                iv_mode.setImageDrawable(getResources().getDrawable(R.drawable.ic_random_black));
                            } else if (s.equals("4")) {
                                iv_mode.setImageDrawable(getResources().getDrawable(R.drawable.ic_edges_black));
                            } else if (s.equals("5")) {
                                iv_mode.setImageDrawable(getResources().getDrawable(R.drawable.icspiral_hs));
                            } else if (s.equals("6")) {
                                iv_mode.setImageDrawable(getResources().getDrawable(R.drawable.ic_area_black));
                            } else if (s.equals("7")) {
                                iv_mode.setImageDrawable(getResources().getDrawable(R.drawable.ic_scrubbing_black));
                            } else if (s.equals("8")) {
                                iv_mode.setImageDrawable(getResources().getDrawable(R.drawable.ic_twice_black));
                            } else if (s.equals("10")) {
                                iv_mode.setImageDrawable(getResources().getDrawable(R.drawable.ic_scrubbing_black));
                            }else if (s.equals("11")) {
                                iv_mode.setImageDrawable(getResources().getDrawable(R.drawable.ic_newauto_black));
                            } else {
                                iv_mode.setVisibility(View.GONE);
                            }

                            // extParam is a JSON string parsed with Gson into ExtParam; when it is
                            // empty, the fan and water rows keep their layout defaults.
                            if (!TextUtils.isEmpty(result.getData().getExtParam())) {
                                Gson gson = new Gson();
                                ExtParam extParam = gson.fromJson(result.getData().getExtParam(), ExtParam.class);
                                if (extParam.getFan() != null) {
                                    // Fan "0" or "1" shows the Off label, "4" Eco, "2" Normal and
                                    // "3" Turbo; any other value falls back to Off, and a missing
                                    // fan hides the row and its divider.
                                    if (extParam.getFan().equals("0") || extParam.getFan().equals("1")) {
                                        tv_fan.setText(getActivity().getString(R.string.Off));
                                        iv_fan.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_poweroff_black));
                                    } else if (extParam.getFan().equals("4")) {
                                        tv_fan.setText(R.string.Eco);
                                        iv_fan.setImageDrawable(getResources().getDrawable(R.drawable.ic_eco_black));
                                    } else if (extParam.getFan().equals("2")) {
                                        tv_fan.setText(R.string.Normal);
                                        iv_fan.setImageDrawable(getResources().getDrawable(R.drawable.ic_normal_black));
                                    } else if (extParam.getFan().equals("3")) {
                                          tv_fan.setText(R.string.Turbo);
                                        iv_fan.setImageDrawable(getResources().getDrawable(R.drawable.ic_turbo_black));
                                    } else {
                                        tv_fan.setText(getActivity().getString(R.string.Off));
                                        iv_fan.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_poweroff_black));
                                    }
                                } else {
                                    rt_power.setVisibility(View.GONE);
                                    view_power.setVisibility(View.GONE);
                                }
                                // The water level is a numeric string: "255" shows Off, 41 to 199
                                // Low, exactly 40 Medium and below 40 High, so 120 gives Low and
                                // 30 gives High.
                                if (extParam.getWaterTank() != null) {
                                    try {
                                        String water = extParam.getWaterTank();
                                        if (water.equals("255")) {
                                            tv_water.setText(getActivity().getString(R.string.Off));
                                            iv_water.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.ic_dropoff_black));
                                        } else if (Integer.parseInt(water) > 40 && Integer.parseInt(water) < 200) {
                                            tv_water.setText(R.string.Low);
                                            iv_water.setImageDrawable(getResources().getDrawable(R.drawable.ic_drop_1_black));
                                        } else if (water.equals("40")) {
                                            tv_water.setText(R.string.Medium);
                                            iv_water.setImageDrawable(getResources().getDrawable(R.drawable.ic_drop_2_black));
                                        } else if (Integer.parseInt(water) < 40) {
                                            tv_water.setText(R.string.High);
                                            iv_water.setImageDrawable(getResources().getDrawable(R.drawable.ic_drop_3_black));
                                        }
                                    } catch (Exception e) {

                                    }
                                } else {
                                    rt_water.setVisibility(View.GONE);
                                }
                            }
                        }
                        // Server values overwrite what initMyView took from the passed record, so
                        // the page shows the fetched area and time when present.
                        if (type.equals("1")) {
                            if (result.getData() != null) {
                                if (result.getData().getClearArea() != null) {
                                    tv_area.setText(result.getData().getClearArea());
                                }
                                if (result.getData().getClearTime() != null) {
                                    tv_start_time.setText(DateUtils.toMinute(Long.parseLong(result.getData().getClearTime())));
                                }
                            }
                        }

                        // The charger position is "x,y"; "12.5,30" passes x 12.5 and y 30 to the
                        // map, and a value without a comma is ignored.
                        if (result.getData() != null && result.getData().getChargerPos() != null) {
                            String position = result.getData().getChargerPos();
                            if (position.contains(",")) {
                                String[] strs = position.split(",");
                                float x = Float.parseFloat(strs[0]);
                                float y = Float.parseFloat(strs[1]);

                                mapView.setCharge(true, x, y);
                            }

                        }

                        if (result.getData().getChargerPos() != null) {
                            String position = result.getData().getChargerPos();
                            if (position.contains(",")) {
                                String[] strs = position.split(",");
                                float x = Float.parseFloat(strs[0]);
                                float y = Float.parseFloat(strs[1]);

                                mapView.setCharge(true, x, y);
                            }

                        }

                        // The decoded track is a 4-byte header followed by x,y byte pairs, each a
                        // percentage of the measured view size.
                        if (result.getData().getTrack() != null && !result.getData().getTrack().equals("")) {
                            float pointX = 0;
                            float pointY = 0;
                            trackPath.reset();
                            byte[] bytes = Base64Util.decode(result.getData().getTrack());
                            // The bound i + 1 <= length - 1 keeps both bytes of a pair in range,
                            // so a trailing single byte is dropped.
                            for (int i = 4; i + 1 <= bytes.length - 1; i += 2) {
                                if (trackPath.isEmpty()) {
                                    // Only the first pair starts the path; with a width of 800, an
                                    // x byte of 50 maps to 50 * 800 / 100 = 400 pixels.
                                    trackPath.moveTo(bytes[i] * widthCoefficient / 100, bytes[i + 1] * heightCoefficient / 100);
                                }
                                trackPath.lineTo(bytes[i] * widthCoefficient / 100, bytes[i + 1] * heightCoefficient / 100);
                                pointX = bytes[i] * widthCoefficient / 100;
                                pointY = bytes[i + 1] * heightCoefficient / 100;
                            }
                            // The last pair decoded is passed as the end point; with no pairs it
                            // stays 0,0.
                            mapView.setTrackPath(trackPath, pointX, pointY);
                        }
                        if (result.getData().getMap() != null && !result.getData().getMap().equals("")) {
                            // The decoded map has a 9-byte header; the rest is run-length data
                            // that upcompress expands into 2500 bytes.
                            byte[] bytes = Base64Util.decode(result.getData().getMap());
                            byte[] mapdatas = new byte[bytes.length - 9];
                            System.arraycopy(bytes, 9, mapdatas, 0, bytes.length - 9);
                            byte[] result2 = upcompress(mapdatas, mapdatas.length);
                            obstacleList.clear();
                            // Fills 10000 empty cells first, since getFloatPointList writes with
                            // set by index and needs every slot to exist.
                            for (int i = 0; i < 10000; i++) {
                                obstacleList.add(new FloatPoint(0, 0));
                            }
                            getFloatPointList(result2, obstacleList);
                            mapView.setPointList(obstacleList);
                        }
                        // Runs even when no track or map was sent, so the charger position alone
                        // is still redrawn.
                        mapView.notifyDate();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Shows the server message as a toast and logs it; with no message nothing is
                // shown.
                @Override
                public void onError(YRErrorCode error) {
                    if (error != null && error.getErrorMsg() != null) {
                        NotificationsUtil.newShow(getActivity(), error.getErrorMsg());
                        YRLog.e("获取地图数据返回错误数据",error.getErrorMsg());
                    }
                }
            });
        }
    }

    /**
     * Reused across fetches and refilled with 10000 zero points before each decode.
     */
    private List<FloatPoint> obstacleList = new ArrayList<FloatPoint>();

    /**
     * Reads 25 bytes per row, each byte holding four 2-bit cells from the high bits down, so one
     * row has 100 cells and 2500 bytes fill a 100 by 100 grid at index y * 100 + x.
     */
    private List<FloatPoint> getFloatPointList(byte[] resData, List<FloatPoint> obstacleList) {
        int y = 0;
        int x = 0;
        for (int i = 0; i < resData.length; i++) {
            // Byte 27 falls in row 1, since a new row starts at byte 25, and its cells are x 8 to
            // 11.
            if (i > 0 && i % 25 == 0) {
                y++;
                x = 0;

            }
            // k takes 7, 5, 3 and 1, so each step reads bits k and k - 1 as one cell.
            for (int k = 7; k > 0; k -= 2) {
                FloatPoint point = new FloatPoint(x, y);
                byte highBit = (byte) ((resData[i] >> k) & 1);
                byte lowBit = (byte) ((resData[i] >> (k - 1)) & 1);
                // The two bits are joined as text and parsed, so the cell type is 1, 10 or 11
                // rather than 1, 2 or 3; byte 0b01001100 gives types 1, 0, 11, 0.
                int cellType = Integer.parseInt(String.valueOf(highBit) + String.valueOf(lowBit));
                if (cellType != 0) {
                    point.type = cellType;
                    // Cells of type 0 keep their placeholder point, so only non-empty cells carry
                    // a position.
                    obstacleList.set(y * 100 + x, point);
                }
                x++;
            }
        }
        return obstacleList;
    }

    /**
     * Expands run-length data into a fixed 2500-byte buffer; unused tail bytes stay 0, and output
     * past 2500 bytes throws ArrayIndexOutOfBoundsException, which the try in getMapDate catches.
     */
    private byte[] upcompress(byte[] data, int datalen)
    {
        byte[] buf=new byte[2500];
        int repeat = 0, pos = 0;

        for (int i1 = 0; i1 < datalen; i1++)
        {
            // A byte with both top bits set is a count, not data; its low 6 bits are added to the
            // running count.
            if ((data[i1] & 0xc0) == 0xc0)
            {
                // Consecutive count bytes build a larger number 6 bits at a time, so 0xC1 then
                // 0xC2 give (1 << 6) + 2 = 66.
                repeat = (repeat << 6) + ((int) data[i1] & 0x3f);
            }
            else if (repeat != 0)
            {
                // A data byte after a count is written count times, so 0xC3 then 0x05 write three
                // 0x05 bytes, and the count resets for the next run.
                for (int i2 = 0; i2 < repeat; i2++)
                {
                    buf[pos++] = (byte) data[i1];
                }
                repeat = 0;
            }
            else
            {
                // A data byte with no count before it is copied once.
                buf[pos++] = (byte) data[i1];
            }
        }
        assert (pos != 2500);
        return buf;
    }

}

/*
 * Shows the device found from a scanned QR code and lets the user continue to the reset step.
 * initView takes the model from the QR text, and onCreate looks that model up on the io scheduler,
 * with results delivered on the main thread. A good reply fills in the toolbar title, name, model
 * and image, replaces the stored robot fields and clears isError. A bad reply or an error shows a
 * message and sets isError, which blocks the next button. Next passes the looked-up robot data,
 * plus type and isBin, to ResetDeviceActivity.
 */
package com.renvazo.renvazo.module.adddevice.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.module.adddevice.api.DeviceConnectApi;
import com.renvazo.renvazo.module.adddevice.bean.RobotBean;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.GlideUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 查询设备界面
 */

public class SearchResultsActivity extends BaseActivity {


    @BindView(R.id.image_robot)
    ImageView imageRobot;
    @BindView(R.id.tv_model)
    TextView tvModel;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;


    private String robotModel;
    private String robotImg;
    private String robotName;
    private String robotId;
    private String type;
    private boolean isBin;
    /**
     * Gates the next button; only a successful lookup sets it to false.
     */
    private boolean isError = true;

    public static void launch(Context context, String result, String type,boolean isBin) {
        Intent intent = new Intent(context, SearchResultsActivity.class);
        intent.putExtra("QRCode_Url", result);
        intent.putExtra("type", type);
        intent.putExtra("isBin",isBin);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_results;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // initView must run first, because the lookup uses the robotModel parsed there.
        getRobotGoodInfo();
    }

    private void initView() {
        initToolbar(tbTool);
        Intent intent = getIntent();
        String QRCodeUrl = intent.getStringExtra("QRCode_Url");
        type = intent.getStringExtra("type");
        isBin = intent.getBooleanExtra("isBin",false);
        // The model is the text after the first "robot_type_model=", so "...?robot_type_model=A1"
        // gives "A1". If the marker appears again, only the text before the second one is kept.
        // The QR text must contain the marker for index 1 to exist.
        robotModel = QRCodeUrl.split("robot_type_model=")[1];
    }

    @OnClick({R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_next:

                // isError starts true, so a tap before the lookup answers does nothing.
                if (!isError) {
                    // robotModel sent here comes from the server reply, which replaced the value
                    // parsed from the QR text.
                    ResetDeviceActivity.launch(this, robotId, robotImg, robotName, robotModel, type, isBin);
                    // This screen stays open and is handed to BaoLeApplication's addActivity.
                    BaoLeApplication.getInstance().addActivity(this);
                }


                break;
            default:
                break;
        }
    }

    // 二维码去查询设备
    private void getRobotGoodInfo() {
        DeviceConnectApi.getInstans().getRobotGoodInfo(robotModel)
         .subscribeOn(Schedulers.io()) //线程调度
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<HttpResult<RobotBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<RobotBean> httpResult) {
                        // A reply counts only when it is ok and holds both data and a robot;
                        // anything else is treated like a failed lookup.
                        if (httpResult.isResultOk() && null != httpResult.getData() && httpResult.getData().getRobot() != null) {
                            robotId = httpResult.getData().getRobot().getRobotId();
                            robotImg = httpResult.getData().getRobot().getRobotImg();
                            robotName = httpResult.getData().getRobot().getRobotName();
                            // Replaces the QR-derived model with the server's value, which the
                            // next button then forwards.
                            robotModel = httpResult.getData().getRobot().getRobotModel();
                            tbTool.setCenterTitle(robotName);
                            tvName.setText(robotName);
                            tvModel.setText(robotModel);
                            isError = false;
                            GlideUtils.displayImage(httpResult.getData().getRobot().getRobotImg(), imageRobot);
                        } else {
                            NotificationsUtil.newShow(SearchResultsActivity.this,
                                    getResources().getString(R.string.空));
                            // Set again on failure, so a later failed reply blocks the button even
                            // after an earlier success.
                            isError = true;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network error shows a message and blocks the next button.
                        NotificationsUtil.newShow(SearchResultsActivity.this,
                                getResources().getString(R.string.空));
                        isError = true;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

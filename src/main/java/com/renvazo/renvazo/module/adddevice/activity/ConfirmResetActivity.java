/*
 * Shows reset information for a robot. launch packs the robot's id, image, name, model, origin and
 * a boolean flag into the Intent. onCreate reads them back and titles the toolbar with the model,
 * then requests the robot's reset information by id and shows its explanation text when the reply
 * arrives. The view binder routes tv_how_reset clicks to onClick.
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
import com.renvazo.renvazo.module.adddevice.api.DeviceConnectApi;
import com.renvazo.renvazo.module.adddevice.bean.RobotResetInfoBean;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.ui.BLToolbar;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ConfirmResetActivity extends BaseActivity {
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_how_reset)
    TextView tvHowReset;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_reset;
    }

    /**
     * These extra keys must match the ones read in initView. The robtImg parameter is stored under
     * "robotImg", and from is stored under "type".
     */
    public static void launch(Context context, String robotId, String robtImg, String robotName, String robotModel, String from, boolean isBin) {
        Intent intent = new Intent(context, ConfirmResetActivity.class);
        intent.putExtra("robotId", robotId);
        intent.putExtra("robotImg", robtImg);
        intent.putExtra("robotName", robotName);
        intent.putExtra("robotModel", robotModel);
        intent.putExtra("type", from);
        intent.putExtra("isBin", isBin);
        context.startActivity(intent);
    }

    @BindView(R.id.image_)
    ImageView image;
    private String robotId, robotImg, robotName, robotModel, type;
    private boolean isBin;
    private RobotResetInfoBean mRobotResetInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must run first, because getData sends the robotId that initView reads from the
        // Intent.
        initView();
        getData();
    }

    private void initView() {
        initToolbar(tbTool);
        Intent intent = getIntent();
        robotId = intent.getStringExtra("robotId");
        robotImg = intent.getStringExtra("robotImg");
        robotName = intent.getStringExtra("robotName");
        robotModel = intent.getStringExtra("robotModel");
        // A missing "isBin" extra reads as false. Missing string extras read as null, so a null
        // robotId would be passed to getRobotResetInfo.
        isBin = intent.getBooleanExtra("isBin", false);
        type = intent.getStringExtra("type");

        tbTool.setCenterTitle(robotModel);
    }

    public void getData() {
        DeviceConnectApi.getInstans().getRobotResetInfo(robotId).
                subscribe(new Observer<HttpResult<RobotResetInfoBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<RobotResetInfoBean> result) {
                        // The text and the stored bean change only when the call succeeded and
                        // both the data and its explanation are non-null. Otherwise the previous
                        // text stays.
                        if (result.isResultOk() && result.getData() != null && result.getData().getResetExplain() != null) {
                            mRobotResetInfoBean = result.getData();
                            tvReset.setText(result.getData().getResetExplain());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only printed, and the screen keeps whatever text it already
                        // had.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @OnClick({R.id.tv_how_reset})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_how_reset:
                break;
            default:
                break;
        }
    }
}

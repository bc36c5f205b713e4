/*
 * Shows the add-robot entry screen, with a logout action that appears only when start passes true.
 * Tapping add fetches a robot list through DeviceConnectApi and opens ResetDeviceActivity for its
 * first entry. Tapping logout asks for confirmation in a SelectDialog and stops the IM service. It
 * then calls LoginApi.logout and, on success, LoginApi.initSoft to store a new session, clears the
 * saved login data and returns to LoginActivity. The list request's subscription is held in a
 * CompositeDisposable that onDestroy clears, so its callbacks stop when the activity is destroyed.
 */
package com.renvazo.renvazo.module.adddevice.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.HttpResult;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.adddevice.api.DeviceConnectApi;
import com.renvazo.renvazo.module.adddevice.bean.SelectDeviceBean;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.imsocket.socketService.IMService;
import com.renvazo.renvazo.module.login.activity.LoginActivity;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.Account;
import com.renvazo.renvazo.module.login.bean.Session;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.YRLog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class MainAddRobotActivity extends BaseActivity {
    private static final String KEY_SHOW_OUT = "SHOW_OUT";
    /**
     * Bound by MainAddRobotActivity_ViewBinding, and made visible only when the launching intent
     * asks for it.
     */
    @BindView(R.id.tvloginOut)
    TextView textViewLoginout;// 退出登陆
    private boolean isShowButton;// 是否显示退出登录
    private SelectDialog mSelectDialog;
    /**
     * Holds the first entry of the last non-empty list result, and is set just before
     * ResetDeviceActivity is launched.
     */
    SelectDeviceBean robot;
    private int robotCount;
    /**
     * Created with the activity and cleared in onDestroy; clear disposes the current subscriptions
     * but leaves the container usable.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * The caller decides whether the logout text is shown, and the flag travels in the
     * KEY_SHOW_OUT extra.
     */
    public static void start(Context context,boolean isShowButton){
        Intent intent=new Intent(context,MainAddRobotActivity.class);
        intent.putExtra(KEY_SHOW_OUT,isShowButton);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_add_robot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the extra is absent, so an intent built without start leaves
        // logout hidden.
        isShowButton = getIntent().getBooleanExtra(KEY_SHOW_OUT, false);
        // Nothing here hides the view, so its initial visibility stands when the flag is false.
        if (isShowButton) {
            textViewLoginout.setVisibility(View.VISIBLE);
        }
        YRLog.e("添加设备页创建", "添加设备页创建");
    }

    @Override
    protected void onDestroy() {
        // Disposes any pending list request so its consumers are not called after the activity is
        // destroyed.
        mDisposables.clear();
        super.onDestroy();
    }

    // 退出登录弹窗
    private void showDialog() {
        // The dialog is created once and reused, while its button listener is set again on every
        // show.
        if (mSelectDialog == null) {
            mSelectDialog = new SelectDialog(this,0.8f);
        }
        mSelectDialog.show();
        mSelectDialog.setinistView(getResources().getString(R.string.退出));
        mSelectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
            @Override
            public void onClick(int index) {
                // Any index other than 0 or 1 falls through and leaves the dialog open.
                switch (index) {
                    case 0:// 取消
                        mSelectDialog.dismiss();
                        break;
                    case 1:// 退出
                        mSelectDialog.dismiss();
                        // The IM service is stopped through the application context before the
                        // server call, so it stays stopped even if logout then fails.
                        Intent intent = new Intent(BaoLeApplication.getInstance(), IMService.class);
                        BaoLeApplication.getInstance().stopService(intent);
                        // One progress dialog covers both the logout call and the initSoft call,
                        // and every callback path below dismisses it.
                        final ProgressDialog dialog = ProgressDialog.show(MainAddRobotActivity.this, null, getString(R.string.正在加载数据));
                        LoginApi.logout(new YRResultCallback() {
                            @Override
                            public void onSuccess(ResultCall resultCall) {
                                if (resultCall.isSuccess()) {
                                    // A new session is requested only after the server accepted
                                    // the logout, and the local cleanup waits for that answer.
                                    LoginApi.initSoft(new YRResultCallback<Session>() {
                                        @Override
                                        public void onSuccess(ResultCall<Session> resultCall) {
                                            dialog.dismiss();
                                            if (resultCall.getData() != null) {
                                                Session session = resultCall.getData();
                                                YouRenPreferences.storeSession(MainAddRobotActivity.this, session);
                                                Account account = YouRenPreferences.getAccount(MainAddRobotActivity.this);
                                                // Saved credentials are wiped when the select value
                                                // is null, empty or "0". Any other value keeps the
                                                // account and password in the stored account.
                                                if (account.getSelect() == null || account.getSelect().isEmpty()) {
                                                    account.setAccount("");
                                                    account.setPassWord("");
                                                    YouRenPreferences.cleanAccount(MainAddRobotActivity.this); // 保存账号密码的

                                                } else {
                                                    if (account.getSelect().equals("0")) {
                                                        account.setAccount("");
                                                        account.setPassWord("");
                                                        YouRenPreferences.cleanAccount(MainAddRobotActivity.this); // 保存账号密码的
                                                    }
                                                }
                                                // The profile fields and the token are blanked
                                                // whatever the select value, before the account is
                                                // stored again.
                                                account.setNickName("");
                                                account.setVersion("");
                                                account.setUserId("");
                                                account.setFace("");
                                                account.setToken("");

                                                YRLog.e("保存账密码 MainActivity  pwd=", "******");
                                                YouRenPreferences.storeAccount(MainAddRobotActivity.this, account);
                                                // Both login flags are set to false before
                                                // LoginActivity is opened and this screen is
                                                // finished.
                                                YouRenPreferences.saveIsLogin(MainAddRobotActivity.this, false);
                                                //标记java登陆存储
                                                YouRenPreferences.saveIsLoginJava(MainAddRobotActivity.this, false);
                                                LoginActivity.launch(MainAddRobotActivity.this);
                                                MainAddRobotActivity.this.finish();
                                            }
                                        }

                                        @Override
                                        public void onError(YRErrorCode yrErrorCode) {
                                            dialog.dismiss();
                                            BaseActivity.showToast(yrErrorCode.getErrorMsg());
                                        }
                                    });
                                    // Runs right after initSoft is started, so the success notice
                                    // appears before the session request has answered.
                                    NotificationsUtil.newShow(MainAddRobotActivity.this, getResources().getString(R.string.操作成功));
                                } else {
                                    dialog.dismiss();
                                    NotificationsUtil.newShow(MainAddRobotActivity.this, resultCall.getMsg());
                                }
                            }

                            @Override
                            public void onError(YRErrorCode yrErrorCode) {
                                dialog.dismiss();
                                NotificationsUtil.newShow(MainAddRobotActivity.this, yrErrorCode.getErrorMsg());
                            }
                        });

                        break;
                }
            }
        });
    }

    @OnClick({R.id.tvloginOut, R.id.tv_add_robot})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvloginOut:// 退出登陆
                showDialog();
                break;
            case R.id.tv_add_robot:
               // The loading dialog is dismissed in both the result consumer and the error
               // consumer.
               final LoadDialog dialogs= LoadDialog.show(this);
                // The request's disposable joins mDisposables so that onDestroy can cancel it, and
                // only the first robot of the result is used.
                mDisposables.add(DeviceConnectApi.getInstans().getAllRobotGoodsList(1,5).subscribe(new Consumer<HttpResult<List<SelectDeviceBean>>>() {
                    @Override
                    public void accept(HttpResult<List<SelectDeviceBean>> result) throws Exception {
                        dialogs.dismiss();
                        if (result.isResultOk()){
                            // An empty list shows the server message instead of opening the reset
                            // screen.
                            if (result.getData().size()>0) {
                                robot = result.getData().get(0);
                                robotCount = result.getData().size();
                                // Passes the first robot's id, image, name and model, with an
                                // empty string and false as the last two arguments.
                                ResetDeviceActivity.launch(MainAddRobotActivity.this, robot.getRobotId(), robot.getRobotImg(), robot.getRobotName(), robot.getRobotModel(), "", false);
                            }
                            else
                                Toast.makeText(MainAddRobotActivity.this,result.getMsg(),Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(MainAddRobotActivity.this,result.getMsg(),Toast.LENGTH_SHORT).show();

                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The throwable's message becomes the toast text after the loading dialog
                        // is closed.
                        throwable.printStackTrace();
                        dialogs.dismiss();
                        Toast.makeText(MainAddRobotActivity.this,throwable.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }));
                break;
        }
    }
}

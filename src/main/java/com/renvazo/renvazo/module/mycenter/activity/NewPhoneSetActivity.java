/*
 * Second step of changing the account phone number: it receives the old number and the code
 * already verified for it, lets the user request an SMS code for a new number, and submits all
 * four values together. A send-code tap calls isVery to read the new number. On success it starts
 * the 60-second MyCount countdown, and any edit to the number field stops that countdown and shows
 * the send button again. A confirm tap calls isCanRegister, which refreshes newPhone and codeStr.
 * If the change succeeds, the stored user gets the new number, a broadcast announces it and the
 * screen closes.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.User;
import com.renvazo.renvazo.tool.RegEx;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;

/**
 * <p/>
 * 更改手机号码
 */

public class NewPhoneSetActivity extends BaseActivity {
    @BindView(R.id.phone_get)
    EditText phone_get;         //输入的手机号码EditText
    @BindView(R.id.code)
    EditText code;              //输入的验证码EditText
    @BindView(R.id.sendCode)
    TextView sendCode;          //发送验证码的TextView
    @BindView(R.id.sendCode_number)
    TextView sendCode_number;   //显示发送验证码后倒计时的TextView

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;           //标题
    @BindView(R.id.login)
    TextView login;             //确认提交的TextView
    @BindView(R.id.phone)
    TextView phone;             //显示电话号码文本提示

    /**
     * Result of the last isVery check; only isVery writes and returns it.
     */
    boolean isPhone = false;
    /**
     * 倒计时对象
     */
    MyCount mc;
    /**
     * 进度对话框
     */
    Dialog dialog;
    /**
     * 老电话号码
     */
    String phoneStr;
    /**
     * 新电话号码
     */
    String newPhone;
    /**
     * 旧电话号码发送的验证Code
     */
    String oldCodeStr;
    /**
     * 新电话号码发送的验证Code
     */
    String codeStr;
    @BindView(R.id.code_tv)
    TextView code_tv;
    @BindView(R.id.rl)
    RelativeLayout rl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_setnewphone;
    }


    /**
     * Puts the old number and its verified code under the keys "phone" and "oldCodeStr", which
     * initView reads back and changePhone later sends unchanged.
     */
    public static void launch(Context activity,String phone,String oldCodeStr){
        Intent intent = new Intent(activity, NewPhoneSetActivity.class);
        intent.putExtra("phone",phone);     //老电话号码-变量phone
        intent.putExtra("oldCodeStr",oldCodeStr);   //发送的老电话对应的验证码
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * 初始化设置
     */
    private void initView() {
        initToolbar(tbTool);    //设置标题
        // Title and label text come from string resources; the labels get a trailing colon.
        tbTool.setCenterTitle(getResources().getString(R.string.空));
        phone.setText(getResources().getString(R.string.空)+":");
        code_tv.setText(getResources().getString(R.string.验证码)+":");
        dialog = new LoadDialog(this);
        phoneStr = getIntent().getStringExtra("phone"); //老电话号码
        oldCodeStr = getIntent().getStringExtra("oldCodeStr"); //老电话对应的验证码
        phone_get.requestFocus();   //新电话号码输入框获取焦点
        // 60000 ms in total with 1000 ms ticks gives a one-minute countdown, updated about once
        // per second by onTick.
        mc = new MyCount(60000, 1000);//设置倒计时对象
        //TextView监听事件
        phone_get.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                sendCode.setVisibility(View.VISIBLE);
                sendCode_number.setVisibility(View.GONE);
                if (mc != null){
                    mc.cancel();    //停止倒计时
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Cancelling the timer stops onTick and onFinish from touching views after destruction;
     * nulling dialog makes the network callbacks skip dismissing it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mc != null){
            mc.cancel();
        }
        if (dialog != null){
            dialog.cancel();
            dialog = null;
        }
    }
    @OnClick({R.id.rl,R.id.login,R.id.sendCode})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.rl:
                // Tapping the background layout hides the soft keyboard.
                InputMethodManager  imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.login:    //确认提交按钮
                // isCanRegister also reloads newPhone and codeStr from the fields, so the values
                // sent below are the ones just validated.
                if (isCanRegister()){ //判断输入新号码和其验证码是否有效
                    dialog.show();  //显示进度对话框
                    // Old number, old code, new number and new code go out in one request; the old
                    // pair comes from the intent read in initView.
                    LoginApi.changePhone(phoneStr, oldCodeStr, newPhone, codeStr
                            , new YRResultCallback() {  //调更改手机号码的接口
                        @Override
                        public void onSuccess(ResultCall result) {  //更改成功
                            if (dialog != null) dialog.dismiss();
                            NotificationsUtil.newShow(NewPhoneSetActivity.this, getResources().getString(R.string.操作成功));
                            // The locally stored user record is updated so that later reads
                            // through YouRenPreferences return the new phone.
                            User userInfo = YouRenPreferences.getUserInfo(NewPhoneSetActivity.this);
                            userInfo.setPhone(newPhone);    //保存新电话号码
                            YouRenPreferences.storeUserInfo(NewPhoneSetActivity.this, userInfo);
                            //发送广播:更改电话-7
                            Intent p = new Intent();
                            // Receivers registered for SENT_DEFAULT get type "7" together with the
                            // new number under "newPhone".
                            p.setAction(BoLoUtils.SENT_DEFAULT);
                            p.putExtra("type", "7");
                            p.putExtra("newPhone",newPhone);
                            sendBroadcast(p);
                            finish();   //结束此界面
                        }

                        @Override
                        public void onError(YRErrorCode e) {    //更改失败信息
                            if (dialog != null) dialog.dismiss();
                            NotificationsUtil.newShow(NewPhoneSetActivity.this, e.getErrorMsg());
                        }
                    });
                }

                break;
            case R.id.sendCode: //向新电话号码发送验证信息
                // The dialog is shown before validation, so the empty-number branch below has to
                // dismiss it again.
                dialog.show();
                if (isVery()){    //判断新电话号码是否为空
                    // The new number is sent with the fixed arguments "3" and "1", the same pair
                    // PhoneSetActivity uses for the old number.
                    LoginApi.sendSMS(newPhone, "3", "1", new YRResultCallback<ResultCall>() {
                        @Override
                        public void onSuccess(ResultCall<ResultCall> result) {
                            if (dialog != null) dialog.dismiss();
                            // Only result "0" counts as sent; any other value shows the server
                            // message and leaves the send button visible.
                            if (result.getResult().equals("0")){    //发送成功
                                NotificationsUtil.newShow(NewPhoneSetActivity.this, getResources().getString(R.string.验证码已发送));
                                sendCode.setVisibility(View.GONE);  //隐藏发送验证码按钮
                                sendCode_number.setVisibility(View.VISIBLE);
                                if (dialog != null) {
                                    // The countdown starts only while dialog is still set, that
                                    // is, before onDestroy has cleared it.
                                    mc.start();//开始倒计时
                                }
                            }else {
                                NotificationsUtil.newShow(NewPhoneSetActivity.this, result.getMsg());
                            }
                        }

                        @Override
                        public void onError(YRErrorCode e) {    //发送失败
                            if (dialog != null) dialog.dismiss();
                            NotificationsUtil.newShow(NewPhoneSetActivity.this, e.getErrorMsg());
                        }
                    });

                }else {
                    dialog.dismiss();
                    NotificationsUtil.newShow(NewPhoneSetActivity.this, getResources().getString(R.string.请输入账号));
                }
                break;
        }
    }
    /**
     * 验证手机号码输入结果
     */
    public boolean isVery(){
        // As a side effect this stores the field text in newPhone. Only emptiness is checked here:
        // "" gives false and "123" gives true, and the format check waits for isCanRegister.
        newPhone = phone_get.getText().toString();  //获取输入的新电话
        if (TextUtils.isEmpty(newPhone)) {
            isPhone=false;
        }else{
            isPhone=true;
        }
        return isPhone;
    }
    /**
     * 判断新号码和验证码是否正确填写
     */
    public boolean isCanRegister() {
        // The checks run in order: number empty, code empty, then RegEx.isMobileNO. The first
        // failure shows its message and returns false; for example, a filled number with an empty
        // code shows the enter-code message.
        boolean isCan = false;
        newPhone = phone_get.getText().toString(); //获取输入的新电话
        codeStr = code.getText().toString();       //获取输入的新电话验证码
        if (TextUtils.isEmpty(phone_get.getText())){
            NotificationsUtil.newShow(NewPhoneSetActivity.this, getResources().getString(R.string.空));
        }else if (TextUtils.isEmpty(code.getText())){
            NotificationsUtil.newShow(NewPhoneSetActivity.this, getResources().getString(R.string.请输入验证码));
        }else if(!RegEx.isMobileNO(newPhone)){
            NotificationsUtil.newShow(NewPhoneSetActivity.this, getResources().getString(R.string.空));
        }else {
            isCan = true;
        }
        return isCan;
    }

    /**
     * 发送验证码后,UI给予提示等待时间
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCode.setVisibility(View.VISIBLE);
            sendCode_number.setVisibility(View.GONE);
            mc.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left are zero-padded to two digits: 9500 ms gives 9, shown as "09s",
            // and 45000 ms shows "45s".
            long hh = millisUntilFinished/1000;
            sendCode_number.setText(""+(hh<10?"0":"")+hh +"s" );
        }
    }
}

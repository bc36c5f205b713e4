/*
 * Shows one edit field for either an email address or a phone number, chosen by the "type" extra
 * that launch puts on the intent. initView sets the label, toolbar title and any stored value from
 * YouRenPreferences, and onClick checks the typed text with RegEx, showing a toast on the first
 * failed check. onCreate registers two receivers that close the screen when a NEW_EMAIL or
 * NEW_PHONE broadcast arrives, and onDestroy unregisters both, so initBroBroadCast must have run
 * before the activity is destroyed.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.login.bean.User;
import com.renvazo.renvazo.tool.RegEx;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;

/**
 * 操作手机号 / 邮箱
 */
public class MailAndPhoneActivity extends BaseActivity {
    @BindView(R.id.set)
    TextView set;
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.mail_phone)
    TextView mail_phone;
    @BindView(R.id.phone__mail_get)
    EditText phone__mail_get;
    /**
     * phoneState and emailState hold "1" when the stored value is empty and "2" when a stored
     * value exists and was put into the field.
     */
    String phone;
    String type;
    String phoneState;
    String email;
    String emailState;
    Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_mail;
    }
    /**
     * In initView a type of "2" selects email mode and any other value selects phone mode.
     */
    public static void launch(Context context, String type){
        Intent intent=new Intent(context,MailAndPhoneActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initBroBroadCast();
    }

    private void initView() {
        initToolbar(tbTool);
        dialog=new LoadDialog(this);
        // Callers must supply the extra, since equals is called on type directly and a missing
        // extra would throw.
        type = getIntent().getStringExtra("type");
        // The returned user is dereferenced without a null check, so stored user info must exist
        // before this screen opens.
        User userInfo=YouRenPreferences.getUserInfo(this);
        if(type.equals("2")){
            mail_phone.setText(getResources().getString(R.string.邮箱)+":");
            tbTool.setCenterTitle(getResources().getString(R.string.邮箱));
            if(userInfo.getEmail()==null||userInfo.getEmail().isEmpty()){
                emailState="1";
            }else {
                emailState="2";
                email=userInfo.getEmail();
                phone__mail_get.setText(email);
                phone__mail_get.setSelection(email.length());
            }
        }else {
            mail_phone.setText(getResources().getString(R.string.空)+":");
            tbTool.setCenterTitle(getResources().getString(R.string.空));
            if(userInfo.getPhone()==null||userInfo.getPhone().isEmpty()){
                phoneState="1";
            }else {
                phoneState="2";
                phone=userInfo.getPhone();
                phone__mail_get.setText(phone);
                phone__mail_get.setSelection(phone.length());
            }
        }
    }

    @OnClick({R.id.set})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set:
                // In this handler only "1" takes the phone checks, and every other type value is
                // checked as an email.
                if(type.equals("1")){
                    phone=phone__mail_get.getText().toString().trim();
                    // Input longer than 500 characters after trimming returns with no toast, so
                    // the user gets no feedback.
                    if(phone.length()>500){
                        return;
                    }
                    if(phone==null||phone.isEmpty()){
                        NotificationsUtil.newShow(this,getResources().getString(R.string.空));
                        return;
                    }
                    // RegEx.isMobileNO alone decides whether the phone format is accepted.
                    if(!RegEx.isMobileNO(phone)){
                        NotificationsUtil.newShow(this, getResources().getString(R.string.空));
                        return;
                    }
                }else {
                    email=phone__mail_get.getText().toString().trim();
                    if(email.length()>500){
                        return;
                    }
                    if(email==null||email.isEmpty()){
                        NotificationsUtil.newShow(this,getResources().getString(R.string.请输入邮箱));
                        return;
                    }
                    if(!RegEx.isEmail(email)){
                        NotificationsUtil.newShow(this,getResources().getString(R.string.邮箱格式不正确请检查是否含有特殊字符));
                        return;
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both receivers are always registered in onCreate, so both are removed here.
        unregisterReceiver(newPhoneFinishBroadCast);
        unregisterReceiver(newEmailFinishBroadCast);
    }
    NewEmailFinishBroadCast newEmailFinishBroadCast;
    NewPhoneFinishBroadCast newPhoneFinishBroadCast;
    /**
     * Each receiver gets its own filter with a single action, so either broadcast independently
     * finishes this screen.
     */
    private void initBroBroadCast() {
        newEmailFinishBroadCast = new NewEmailFinishBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.NEW_EMAIL);
        registerReceiver(newEmailFinishBroadCast, filter);

        newPhoneFinishBroadCast = new NewPhoneFinishBroadCast();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(BoLoUtils.NEW_PHONE);
        registerReceiver(newPhoneFinishBroadCast, filter1);
    }

    /**
     * The receiver is a non-static inner class, so finish() acts on the enclosing activity.
     */
    public class NewEmailFinishBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
    public class NewPhoneFinishBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
}

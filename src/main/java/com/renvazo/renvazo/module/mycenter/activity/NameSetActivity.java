/*
 * Lets the user edit their nickname. The current name arrives as the userName extra and prefills
 * the field, and a touch on the field's right-hand drawable clears it. Saving trims the text,
 * rejects an empty result, then calls editUserNickName; on success it updates the stored user,
 * broadcasts type "5" with the new name so MycenterActivity can show it, and finishes. The loading
 * dialog covers the server call and is dismissed on both outcomes and in onDestroy.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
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
import com.renvazo.renvazo.tool.HideKeyTool;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;

public class NameSetActivity extends BaseActivity{
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;

    @BindView(R.id.keep)
    TextView keep;
    @BindView(R.id.name_get)
  EditText name_get;
    String userName="";
    private LoadDialog dialog;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_mycenter_name;
    }
    /**
     * The name goes into the userName extra, which initView reads back.
     */
    public static void launch(Context context,String user) {
        Intent intent = new Intent(context, NameSetActivity.class);
        intent.putExtra("userName",user);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        initToolbar(tbTool);
        // The extra must be non-null because its length places the cursor; MycenterActivity passes
        // its name field, which starts as "". The cursor lands after the last character.
        userName=getIntent().getStringExtra("userName");
        name_get.setText(userName);
        name_get.setSelection(userName.length());
        tbTool.setCenterTitle(getResources().getString(R.string.姓名));
        name_get.setFocusable(true);
        dialog=new LoadDialog(this);
        name_get.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables is the right-hand drawable.
                Drawable drawable = name_get.getCompoundDrawables()[2];
                //如果右边没有图片，不再处理
                if (drawable == null)
                    return false;
                //如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // A tap hits the drawable when its x falls in the strip of the drawable's width
                // just inside the right padding: for width 600, right padding 20 and a 40-pixel
                // icon, any x above 540 clears the text. Returning false lets the EditText still
                // handle the touch.
                if (event.getX() > name_get.getWidth()
                        - name_get.getPaddingRight()
                        - drawable.getIntrinsicWidth()){
                    name_get.setText(null);
                }
                return false;
            }
        });
    }

    @OnClick({R.id.keep,R.id.rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl:
                // Tapping the background layout hides the soft keyboard.
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                im.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.keep:
                // Trimming makes whitespace-only input count as empty, so it is rejected.
                final String name= this.name_get.getText().toString().trim();
                if (name.length()==0) {
                    NotificationsUtil.newShow(this,getResources().getString(R.string.请输入姓名));
                } else {
                    HideKeyTool.hintKbTwo(this);
                    dialog.show();
                    LoginApi.editUserNickName(name, new YRResultCallback() {
                        @Override
                        public void onSuccess(ResultCall result) {
                            dialog.dismiss();
                            NotificationsUtil.newShow(NameSetActivity.this,getResources().getString(R.string.操作成功));
                            // The stored user is updated before the broadcast and finish, so a
                            // screen that rereads preferences also sees the new name.
                            User user = YouRenPreferences.getUserInfo(NameSetActivity.this);
                            user.setNickName(name);
                            YouRenPreferences.storeUserInfo(NameSetActivity.this,user);
                            //启动广播去让C页面去改变信息
                            Intent intent2 = new Intent();
                            intent2.setAction(BoLoUtils.SENT_DEFAULT);
                            intent2.setPackage(getPackageName());
                            // Type "5" is the code that UpDateBroadCast in MycenterActivity
                            // matches before it reads the name extra.
                            intent2.putExtra("type", "5");
                            intent2.putExtra("name", name);
                            NameSetActivity.this.sendBroadcast(intent2);

                            finish();
                        }

                        @Override
                        public void onError(YRErrorCode errorCode) {
                            // On error the screen stays open with the typed text, so the user can
                            // try again.
                            dialog.dismiss();
                            NotificationsUtil.newShow(NameSetActivity.this,errorCode.getErrorMsg());
                        }
                    });
                }
                break;
            default:
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the loading dialog in case the activity closes while a request is still
        // pending.
        if (dialog != null) {
            dialog.dismiss();
        }

    }
}

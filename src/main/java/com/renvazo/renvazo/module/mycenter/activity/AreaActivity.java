/*
 * Shows a fixed list of four region codes, lets the user mark one, and on save switches the app's
 * stored region after confirmation. onCreate runs initView, which sets up the adapter and the tap
 * listener, and then Area(), which fills the rows and syncs the selection with the stored region.
 * A tap changes only the fields code and sLastPosition; nothing is persisted until the keep button
 * is pressed. If the tapped code differs from the stored one, a dialog opens. Confirming saves the
 * code, logging out first when logged in, and then initSoft requests a fresh session and reopens
 * the main screen.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.NormalDialog;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.imsocket.socketService.IMService;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.Account;
import com.renvazo.renvazo.module.login.bean.Area;
import com.renvazo.renvazo.module.login.bean.Session;
import com.renvazo.renvazo.module.main.activity.MainActivity;
import com.renvazo.renvazo.module.mycenter.adapter.AreaListAdapter;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.YRLog;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;
import com.renvazo.renvazo.widget.RecylerItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AreaActivity extends BaseActivity{

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    @BindView(R.id.keep)
    TextView keep;
    /**
     * Region code of the row the user last tapped. It is reset to the stored region whenever the
     * list is rebuilt and is compared with the stored region when saving.
     */
    String code = "CN";
    String name = "中国大陆";
    int page = 1, pageCount;
    AreaListAdapter areaListAdapter;
    private List<Area> areaList = new ArrayList<>();
    private Context context = null;
    private boolean isDestroy = false;
    /**
     * Static, so it outlives this activity and is shared by every instance. Area() sets it to the
     * stored region's row and a tap sets it to the tapped row.
     */
    public static int sLastPosition = 0;
    /**
     * Scratch values overwritten on each pass of the loop in Area(); only the last pass's values
     * remain afterwards.
     */
    String str_item, str_item1, deviceId;
    /**
     * Stored region as read from preferences. It is read here and again on every rebuild, and it
     * is what keep compares code against.
     */
    String area;

    /**
     * Starts the screen with no extras or flags, so it needs a context that can start activities
     * as is.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, AreaActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_arealist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        Area();
    }

    private void initView(){
        initToolbar(tbTool);
        tbTool.setCenterTitle(getResources().getString(R.string.空));
        area = YouRenPreferences.getSelectArea(this);
        isDestroy = false;
        if(area!=null){
            areaListAdapter = new AreaListAdapter(this, areaList);
        }
        // A tap records the tapped row's code and index and redraws every row. The stored region
        // stays unchanged until keep is confirmed.
        mRecyclerView.addOnItemTouchListener(new RecylerItemClickListener(AreaActivity.this, new RecylerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int positioning) {
                code = areaList.get(positioning).getCode();
                sLastPosition = positioning;
                areaListAdapter.isShowText = true;
                areaListAdapter.notifyDataSetChanged();
            }
        }));

    }

    /**
     * Rebuilds the rows in a fixed order, 0 CN, 1 AS, 2 EU and 3 NA, all named from the same
     * string resource. It then resets the selection to the stored region.
     */
    private void Area(){//分区页面
        areaList.clear();
        // Each pass takes exactly one branch, so the list ends with four entries whose index maps
        // to the code order above.
        for (int i=0;i<4;i++){
            if(i==0){
                Area area = new Area();
                str_item = "CN";
                str_item1 = getResources().getString(R.string.空);
                area.setCode(str_item);
                area.setName(str_item1);
                areaList.add(area);
            }else if(i==1){
                Area area = new Area();
                str_item = "AS";
                str_item1 = getResources().getString(R.string.空);
                area.setCode(str_item);
                area.setName(str_item1);
                areaList.add(area);
            }else if(i==2){
                Area area = new Area();
                str_item = "EU";
                str_item1 = getResources().getString(R.string.空);
                area.setCode(str_item);
                area.setName(str_item1);
                areaList.add(area);
            }else if(i==3){
                Area area = new Area();
                str_item = "NA";
                str_item1 = getResources().getString(R.string.空);
                area.setCode(str_item);
                area.setName(str_item1);
                areaList.add(area);
            }
        }
        // Re-reading the stored region and copying it into code is what discards an unsaved tap.
        // For example, with EU stored and NA tapped, a rebuild sets code back to EU.
        area = YouRenPreferences.getSelectArea(this);
        code = area;
        if(areaList.size() > 0){
            // The loop has no break; since the codes are distinct, at most one row matches.
            // Example: stored "EU" gives sLastPosition 2. With no match, the previous value is
            // kept.
            for (int i = 0; i < areaList.size(); i++) {
                if (area.equals(areaList.get(i).getCode())) {
                    sLastPosition = i;
                }
            }
        }
        // The same adapter instance is reattached on every rebuild and given the refilled list.
        mRecyclerView.setAdapter(areaListAdapter);
        areaListAdapter.setData(areaList);
        areaListAdapter.notifyDataSetChanged();

        // The list was cleared and then given four entries above, so this branch always hides
        // refreshL.
        if (areaList.size() > 0) {
            refreshL.setVisibility(View.GONE);
        } else {
            refreshL.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.refreshL, R.id.keep})
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the retry row and rebuilds the list, which also resets the selection to the
            // stored region.
            case R.id.refreshL://网络加载失败点击重新加载
                refreshL.setVisibility(View.GONE);
                Area();
                break;
            case R.id.keep://保存
                // Example: with CN stored, tapping AS makes the values differ and opens the
                // confirmation. Tapping CN again, or tapping nothing, just closes the screen.
                if(!area.equals(code)){
                    showPopuWin();
                }else{
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a still-showing dialog before the window goes away prevents Android from
        // reporting a leaked window.
        if (mNormalDialog != null && mNormalDialog.isShowing()) {
            mNormalDialog.dismiss();
            mNormalDialog = null;
        }
        // Read by showPopuWin so that no dialog is shown for a destroyed screen.
        isDestroy = true;
    }
    /**
     * Created lazily and reused on later saves; showPopuWin replaces its button listener each
     * time.
     */
    private NormalDialog mNormalDialog;

    /**
     * Does nothing after onDestroy. The dialog cannot be cancelled by back or outside taps, so it
     * closes only through button 0 or 1.
     */
    public void showPopuWin() {//确定切换区域dialog
        if(!isDestroy) {
            if (mNormalDialog == null) {
                mNormalDialog = new NormalDialog(this, 0.8f);
            }
            mNormalDialog.show();
            mNormalDialog.setCancelable(false);
            mNormalDialog.setOnButtonClickListener(new NormalDialog.OnButtonClickListener() {
                @Override
                public void onClick(int which) {
                    switch (which) {
                        // Cancel rebuilds the list, which moves sLastPosition back to the stored
                        // region, and resets code to the stored region.
                        case 0:
                            // 点击取消
                            mNormalDialog.dismiss();
                            Area();
                            break;
                        // Confirm. When logged in, the IM service is stopped and the server logout
                        // must succeed before the region is saved and initSoft runs. On a logout
                        // error, only the message is shown and the stored region is unchanged.
                        // When logged out, the region is saved and initialisation starts at once.
                        case 1:
                            if (BaoLeApplication.getLogin()) {
                                Intent mIntent = new Intent(BaoLeApplication.getInstance(), IMService.class);
                                BaoLeApplication.getInstance().stopService(mIntent);
                                LoginApi.logout(new YRResultCallback() {
                                    @Override
                                    public void onSuccess(ResultCall call) {
                                        //登出后保存区域并重新初始化
                                        YouRenPreferences.saveSelectArea(AreaActivity.this, code);
                                        initSoft();


                                        NotificationsUtil.newShow(AreaActivity.this, getResources().getString(R.string.操作成功));
                                    }

                                    @Override
                                    public void onError(YRErrorCode errorCode) {
                                        NotificationsUtil.newShow(AreaActivity.this, errorCode.getErrorMsg());
                                    }
                                });
                            } else {
                                YouRenPreferences.saveSelectArea(AreaActivity.this, code);
                                initSoft();
                            }
                            // Runs right after the request is started, so the dialog closes before
                            // either callback arrives.
                            mNormalDialog.dismiss();
                            break;
                    }
                }
            });
        }
    }
    /**
     * Requests a new session. Only a non-null session stores it, broadcasts LOGIN, wipes the
     * account, marks the user logged out, opens the main screen and closes this one. Empty data
     * leaves this screen open with no message. An error shows its message and marks the user
     * logged out.
     */
    public void initSoft() {//软件初始化
        LoginApi.initSoft(new YRResultCallback<Session>() {
            @Override
            public void onSuccess(ResultCall<Session> call) {
                if (call.getData() != null) {//软件初始化完成进入首页
                    Session session = call.getData();
                    YouRenPreferences.storeSession(AreaActivity.this, session);
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.LOGIN);
                    sendBroadcast(intent);
                    //清除账户信息
                    YouRenPreferences.cleanAccount(AreaActivity.this);
                    // The account is read again after cleanAccount; only if one is still returned
                    // are its fields blanked and stored back.
                    if (YouRenPreferences.getAccount(AreaActivity.this) != null) {
                        Account account = YouRenPreferences.getAccount(AreaActivity.this);
                        account.setAccount("");
                        account.setNickName("");
                        account.setPassWord("");
                        account.setVersion("");
                        account.setUserId("");
                        account.setFace("");
                        account.setToken("");
                        YRLog.e("保存账密码 AreaActivity  pwd=",account.getPassWord());
                        YouRenPreferences.storeAccount(AreaActivity.this, account);
                    }
                    // Runs after the account is wiped and before the main screen opens, so the new
                    // screen starts logged out.
                    YouRenPreferences.saveIsLogin(AreaActivity.this, false);
                    MainActivity.launch(AreaActivity.this);
                    finish();
                }
            }
            @Override
            public void onError(YRErrorCode errorCode) {
                // The session request failed, so no session is stored and this screen stays open;
                // only the logged-in flag changes.
                YouRenPreferences.saveIsLogin(AreaActivity.this, false);
                NotificationsUtil.newShow(AreaActivity.this, errorCode.getErrorMsg());
            }
        });
    }
}

/*
 * Lets the user pick an app language from the list carried in the stored session and applies it on
 * keep. Language fills languageList from the session and marks the current language in
 * sLastPosition; a row tap changes languageCode and sLastPosition. Keep first fetches the chosen
 * language's text pack if it is not stored, then re-enters onClick. The choice is then sent to the
 * server when logged in, or stored locally otherwise. Applying it restarts the app at
 * LogoActivity, closes the tracked activities and broadcasts BoLoUtils.SENT_OUT.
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
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.login.activity.LogoActivity;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.Language;
import com.renvazo.renvazo.module.login.bean.Session;
import com.renvazo.renvazo.module.login.bean.User;
import com.renvazo.renvazo.module.login.bean.Version;
import com.renvazo.renvazo.module.mycenter.adapter.LanguageListAdapter;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.utils.AppLanguageUtils;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.utils.YouRenSdkUtil;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;
import com.renvazo.renvazo.widget.RecylerItemClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LanguageActivity extends BaseActivity {
    /**
     * Static, so the marked row outlives this screen and is shared by every instance; both
     * Language and row taps set it.
     */
    public static int sLastPosition = 0;

    LanguageListAdapter languageListAdapter;
    /**
     * Defaults to "zh-CN"; initView replaces it with the stored language's code when there is one.
     */
    String languageCode = "zh-CN";
    String language = "\u4e2d\u6587\u7b80\u4f53";
    String languageDataList;
    /**
     * The language whose pack keep has fetched, so a failed fetch is not tried again in a loop.
     */
    String packAsked;
    String deviceId;

    int page = 1;
    int pageCount;

    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.refreshL)
    LinearLayout refreshL;
    private SelectDialog mSelectDialog;
    @BindView(R.id.rv_list)
    LoadMoreRecyclerView mRecyclerView;
    @BindView(R.id.keep)
    TextView keep;

    private List<Language> languageList = new ArrayList<>();


    public static void launch(Context context) {
        Intent intent = new Intent(context, LanguageActivity.class);
        context.startActivity(intent);
    }

    private Context context = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_languagelist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        initView();
        Language();
    }


    private void initView() {
        initToolbar(tbTool);
        if (YouRenPreferences.getLanguage(this) != null && YouRenPreferences.getLanguage(this).getLanguageCode() != null) {
            languageCode = YouRenPreferences.getLanguage(this).getLanguageCode();
        }
        // Built on languageList itself, so the later clear and addAll in Language reach the
        // adapter without a new instance.
        languageListAdapter = new LanguageListAdapter(LanguageActivity.this, languageList);
        // Taps are caught by a touch listener on the list rather than an adapter callback, and the
        // position indexes languageList directly.
        mRecyclerView.addOnItemTouchListener(new RecylerItemClickListener(this, new RecylerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                languageCode = languageList.get(position).getLanguageCode();
                sLastPosition = position;
                // Nothing is stored until keep is pressed; a tap only changes the selection shown.
                languageListAdapter.isShowText = true;
                languageListAdapter.notifyDataSetChanged();

            }
        }));
    }

    /**
     * Rebuilds the list on every call, including the retry through refreshL. When the session has
     * no system or no show-language list, the list stays empty and refreshL is shown so the user
     * can try again.
     */
    private void Language() {
        languageList.clear();

        Session session = YouRenPreferences.getSession(LanguageActivity.this);

        if (session.getSystem() == null || session.getSystem().getShowLanguage() == null) {
        } else {
            languageDataList = session.getSystem().getDefaultLanguage();
            List<Language> languageList1 = YouRenSdkUtil.getLanguage(LanguageActivity.this, session.getSystem().getShowLanguage());
            languageList.addAll(languageList1);
        }
        String language = YouRenPreferences.getCurrentLanguage();


        if (languageList.size() > 0) {
            // Scans the whole list, so if the current code appears twice the last match wins. With
            // no match, sLastPosition keeps its old value.
            for (int i = 0; i < languageList.size(); i++) {
                if (language.equals(languageList.get(i).getLanguageCode())) {
                    sLastPosition = i;
                }
            }
        }

        mRecyclerView.setAdapter(languageListAdapter);
        languageListAdapter.setData(languageList);
        languageListAdapter.notifyDataSetChanged();


        if (languageList.size() > 0) {
            refreshL.setVisibility(View.GONE);
        } else {
            refreshL.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.refreshL, R.id.keep})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refreshL:
                refreshL.setVisibility(View.GONE);
                Language();
                break;
            case R.id.keep:
                // The screens read their texts from the pack of the chosen language: when it is not
                // stored yet, it is fetched first (as LanguageReceiver does), then keep goes on.
                if (LanguageParserTool.getInstance().getLanguageVer(languageCode) == null && !languageCode.equals(packAsked)) {
                    // Set before the request, so the re-entered onClick skips this branch even
                    // when the fetch failed, and keep goes on without the pack instead of looping.
                    packAsked = languageCode;
                    // Captured because both callbacks call onClick again with this same view to
                    // resume the keep case.
                    final View keepView = v;
                    LoginApi.getCompanyLanguagePacketContent(languageCode, "", new YRResultCallback<Map<String, String>>() {
                        @Override
                        public void onSuccess(ResultCall<Map<String, String>> result) {
                            if (result.getData() != null) {
                                // Stored under packAsked, which held languageCode when the request
                                // was made.
                                LanguageParserTool.getInstance().setLanguageDate(packAsked, result.getData());
                            }
                            onClick(keepView);
                        }

                        @Override
                        public void onError(YRErrorCode errorCode) {
                            onClick(keepView);
                        }
                    });
                    break;
                }
                // Logged-in users change the language only after the server accepts it. On error
                // the message is shown and nothing local changes.
                if (BaoLeApplication.getLogin()) {
                    LoginApi.changeSelectLanguage(languageCode, new YRResultCallback<Version>() {
                        @Override
                        public void onSuccess(ResultCall<Version> result) {
                            // The code is applied in order to the stored Language object, the app
                            // locale and the current-language preference, and then the app
                            // restarts.
                            Language language = YouRenPreferences.getLanguage(LanguageActivity.this);
                            language.setLanguageCode(languageCode);
                            YouRenPreferences.storeLanguage(LanguageActivity.this, language);
                            setLanguage(languageCode);
                            YouRenPreferences.saveCurrentLanguage(languageCode);
                            // Restarting at LogoActivity and closing the other tracked activities
                            // makes every screen rebuild with the new locale and texts.
                            LogoActivity.launch(LanguageActivity.this, "1");
                            BaoLeApplication.getInstance().destroyActivity();

                            Intent intent = new Intent();
                            intent.setAction(BoLoUtils.SENT_OUT);
                            sendBroadcast(intent);
                            finish();
                        }

                        @Override
                        public void onError(YRErrorCode errorCode) {
                            if (errorCode != null && errorCode.getErrorMsg() != null) {
                                NotificationsUtil.newShow(LanguageActivity.this, errorCode.getErrorMsg());
                            }
                        }
                    });

                } else {
                    // Logged-out path: the same local steps as a successful server change, but
                    // without a request.
                    Language language = YouRenPreferences.getLanguage(LanguageActivity.this);
                    language.setLanguageCode(languageCode);
                    YouRenPreferences.storeLanguage(LanguageActivity.this, language);
                    setLanguage(languageCode);
                    YouRenPreferences.saveCurrentLanguage(languageCode);
                    LogoActivity.launch(LanguageActivity.this, "1");
                    BaoLeApplication.getInstance().destroyActivity();
                    Intent intent = new Intent();
                    intent.setAction(BoLoUtils.SENT_OUT);
                    sendBroadcast(intent);
                    finish();
                }
                break;
        }

    }

    private void setLanguage(String language) {
        AppLanguageUtils.changeAppLanguage(LanguageActivity.this, language);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Fetches the user profile when logged in and merges it into the stored user. Only non-null
     * fields overwrite, so values missing from the reply keep their stored ones; errors are
     * ignored.
     */
    private void getUserInfo() {
        if (YouRenPreferences.getIsLogin(LanguageActivity.this)) {
            LoginApi.getUserInfo(new YRResultCallback<User>() {
                @Override
                public void onSuccess(ResultCall<User> result) {
                    if (result.getData() != null) {
                        User user = YouRenPreferences.getUserInfo(LanguageActivity.this);
                        if (result.getData().getFaceImg() != null) {
                            user.setFaceImg(result.getData().getFaceImg());
                        }
                        if (result.getData().getNickName() != null) {
                            user.setNickName(result.getData().getNickName());
                        }
                        if (result.getData().getAddress() != null) {
                            user.setAddress(result.getData().getAddress());
                        }
                        if (result.getData().getBirthday() != null) {
                            user.setBirthday(result.getData().getBirthday());
                        }
                        if (result.getData().getCountry() != null) {
                            user.setCountry(result.getData().getCountry());
                        }
                        if (result.getData().getCountryCode() != null) {
                            user.setCountryCode(result.getData().getCountryCode());
                        }
                        if (result.getData().getEmail() != null) {
                            user.setEmail(result.getData().getEmail());
                        }
                        if (result.getData().getPhone() != null) {
                            user.setPhone(result.getData().getPhone());
                        }
                        if (result.getData().getSex() != null) {
                            user.setSex(result.getData().getSex());
                        }
                        if (result.getData().getUserId() != null) {
                            user.setUserId(result.getData().getUserId());
                        }
                        YouRenPreferences.storeUserInfo(BaoLeApplication.getInstance(), user);
                    }
                }

                @Override
                public void onError(YRErrorCode errorCode) {

                }
            });


        }
    }

}

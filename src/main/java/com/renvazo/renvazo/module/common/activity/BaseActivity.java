package com.renvazo.renvazo.module.common.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.renvazo.renvazo.app.BaoLeApplication;
import com.renvazo.renvazo.tool.LanguageParserTool;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.NotificationsUtil;

/**
 * Base of the app's screens: sets the layout of getLayoutId(), binds the views, and registers the
 * screen with the application, whose lists are used to close screens in bulk.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaoLeApplication.getInstance().addActivity(this);
        BaoLeApplication.getInstance().addEnterActivity(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    protected abstract int getLayoutId();

    /**
     * Makes the toolbar the action bar with a back arrow that closes the screen. The activity
     * label is not shown; screens set their own title.
     */
    public void initToolbar(BLToolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public String getStringValue(String key) {
        return LanguageParserTool.getInstance().getStringValue(key);
    }

    public static void showToast(String msg) {
        NotificationsUtil.newShow(BaoLeApplication.getInstance(), msg);
    }
}

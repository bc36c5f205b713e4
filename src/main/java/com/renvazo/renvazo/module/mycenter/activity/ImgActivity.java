/*
 * Full-screen image viewer: launch passes an image URL, initView loads it with Glide into the
 * single ImageView, and tapping the image closes the screen. Glide.with(this) ties the load to
 * this activity's lifecycle, so the load stops when the screen is destroyed.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.module.common.activity.BaseActivity;

public class ImgActivity extends BaseActivity {

    @BindView(R.id.img)
    ImageView img;

    String url;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_info;
    }

    public static void launch(Context context,String url){
        Intent intent = new Intent(context, ImgActivity.class);
        intent.putExtra("url",url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView(){
        url = getIntent().getStringExtra("url");
        Glide.with(this).load(url).into(img);
    }


    /**
     * The image itself is the close control; this class has no other tap target.
     */
    @OnClick({R.id.img})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

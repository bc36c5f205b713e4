/*
 * Collects a title, a description and up to four uploaded images, then sends them as one feedback
 * submission. Tapping the add button checks storage permissions, opens an image picker and a
 * cropper, and uploads the cropped file. The returned file id and url fill the first hidden slot
 * of four. Slots are tracked by the visibility of the rl_ containers together with the parallel
 * imgId and url fields. The x buttons remove a slot and shift later images down, so filled slots
 * stay contiguous from the first. On submit the filled ids are joined with commas and passed to
 * LoginApi.sumbitIdea, and the screen closes on success.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.AllData;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.widget.ScrollViewTouch;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class FeedSumbitActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    @BindView(R.id.tb_tool)
    BLToolbar tbTool;
    @BindView(R.id.edittext_info)
    EditText edittext_info;
    @BindView(R.id.edittext_title)
    EditText edittext_title;
    @BindView(R.id.rl_1)
    RelativeLayout rl_1;
    @BindView(R.id.rl_2)
    RelativeLayout rl_2;
    @BindView(R.id.rl_3)
    RelativeLayout rl_3;
    @BindView(R.id.rl_4)
    RelativeLayout rl_4;
    @BindView(R.id.iv_img_one)
    ImageView iv_img_one;
    /**
     * Display urls for the four slots, kept in step with imgId1..imgId4; a slot's url is what
     * Glide loads into its ImageView and what is passed to ImgActivity when the slot is tapped.
     */
    String url1, url2, url3, url4;
    @BindView(R.id.iv_x_one)
    ImageView iv_x_one;
    @BindView(R.id.iv_img_two)
    ImageView iv_img_two;
    @BindView(R.id.iv_x_two)
    ImageView iv_x_two;
    @BindView(R.id.iv_img_three)
    ImageView iv_img_three;
    @BindView(R.id.iv_x_three)
    ImageView iv_x_three;
    @BindView(R.id.iv_img_four)
    ImageView iv_img_four;
    @BindView(R.id.iv_x_four)
    ImageView iv_x_four;
    @BindView(R.id.iv_img_add)
    ImageView iv_img_add;
    @BindView(R.id.tv_sumbit)
    TextView tv_sumbit;
    @BindView(R.id.sc)
    ScrollViewTouch sc;
    /**
     * Loading dialog, created in initView, shown while an upload or submit request is in flight
     * and dismissed by both callbacks of each request and again in onDestroy.
     */
    Dialog dialog;
    String[] mPermissionList;
    /**
     * title and info are read from the text fields only at submit time; imgId1..imgId4 hold server
     * file ids returned by uploads, where null or an empty string means the slot holds no image.
     */
    String title, info,imgId1,imgId2,imgId3,imgId4;
    /**
     * Comma-separated ids sent with the submission; reset to empty on every submit so ids from an
     * earlier attempt do not carry over.
     */
    String fileIds="";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feed_questionsubmit;
    }
    /**
     * 靜態跳轉方法
     *
     * @param context 上下文
     */
    public static void launch(Context context) {
        // No extras are passed, so each launch starts with empty text fields and no images.
        Intent intent = new Intent(context, FeedSumbitActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    private void initView() {
        // The dialog must exist before any click handler or upload callback calls show() or
        // dismiss() on it.
        initToolbar(tbTool);
        dialog =new LoadDialog(this);

    }

    /**
     * Single handler for every clickable view wired up by the binding class, dispatching on the
     * view id.
     */
    @OnClick({R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.iv_x_one, R.id.iv_x_two, R.id.iv_x_three, R.id.iv_x_four, R.id.iv_img_add,R.id.tv_sumbit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sumbit:
                // Title and description are both required; if either trims to an empty string a
                // message is shown and nothing is sent.
                title = edittext_title.getText().toString().trim();
                info = edittext_info.getText().toString().trim();
                if (edittext_title.getText().toString().trim() != null && !title.isEmpty()) {
                } else {
                    NotificationsUtil.newShow(this,getResources().getString(R.string.空));
                    return;
                }
                if (edittext_info.getText().toString().trim() != null && !info.isEmpty()) {
                } else {
                    NotificationsUtil.newShow(this,getResources().getString(R.string.空));
                    return;
                }
                // Builds the id list from the slots in order, each later filled slot replacing the
                // string with a longer join. Example: imgId1="a", imgId2="b", imgId3 empty → "a",
                // then "a,b", giving "a,b". Removal shifts images down, so filled slots normally
                // run unbroken from slot one.
                fileIds="";
                if (imgId1!=null&&!imgId1.isEmpty()){
                    fileIds=imgId1;
                }
                if (imgId2!=null&&!imgId2.isEmpty()){
                    fileIds=imgId1+","+imgId2;
                }
                if (imgId3!=null&&!imgId3.isEmpty()){
                    fileIds=imgId1+","+imgId2+","+imgId3;
                }
                if (imgId4!=null&&!imgId4.isEmpty()){
                    fileIds=imgId1+","+imgId2+","+imgId3+","+imgId4;
                }
                Log.e("fileIds",fileIds);
                // The dialog is shown before the asynchronous call and dismissed in both
                // callbacks; success shows a message and closes the screen, while an error shows
                // the server message and keeps the input so the user can resend.
                dialog.show();
                LoginApi.sumbitIdea(title, info, String.valueOf(fileIds), new YRResultCallback<ResultCall>() {
                    @Override
                    public void onSuccess(ResultCall<ResultCall> call) {
                       dialog.dismiss();
                        NotificationsUtil.newShow(FeedSumbitActivity.this,getResources().getString(R.string.操作成功));
                       finish();

                    }

                    @Override
                    public void onError(YRErrorCode code) {
                        dialog.dismiss();
                        NotificationsUtil.newShow(FeedSumbitActivity.this,code.getErrorMsg());

                    }
                });
                break;
            case R.id.rl_1:
                // Tapping a slot passes that slot's url to ImgActivity.
                ImgActivity.launch(this,url1);
                break;
            // Removing slot one: if slot two is filled, each later id and url moves up one place
            // and the views reload. Example: ids a,b,c,d become b,c,d with the fourth container
            // hidden. If slot two is empty, only slot one held an image, so every container is
            // hidden.
            case R.id.iv_x_one:
                if (imgId2 != null && !imgId2.isEmpty()) {
                    imgId1=imgId2;
                    url1 = url2;
                    Glide.with(this).load(url1).into(iv_img_one);
                    if (imgId3 != null && !imgId3.isEmpty()) {
                        rl_2.setVisibility(View.VISIBLE);
                       url2=url3;
                       imgId2=imgId3;
                        Glide.with(this).load(url2).into(iv_img_two);
                    }else {
                        imgId2="";
                        rl_2.setVisibility(View.GONE);
                    }
                    if (imgId4 != null && !imgId4.isEmpty()) {
                       imgId3=imgId4;
                        url3=url4;
                        rl_3.setVisibility(View.VISIBLE);
                        Glide.with(this).load(url3).into(iv_img_three);
                    }else {
                        imgId3="";
                        rl_3.setVisibility(View.GONE);
                    }

                    rl_1.setVisibility(View.VISIBLE);
                    rl_4.setVisibility(View.GONE);
                }else {
                    imgId1="";
                    rl_1.setVisibility(View.GONE);
                    rl_2.setVisibility(View.GONE);
                    rl_3.setVisibility(View.GONE);
                    rl_4.setVisibility(View.GONE);
                }
                // rl_4 was hidden in both branches above, so this always makes the add button
                // visible again.
                if (rl_1.getVisibility()==View.VISIBLE&&rl_2.getVisibility()==View.VISIBLE&&rl_3.getVisibility()==View.VISIBLE&&rl_4.getVisibility()==View.VISIBLE){
                    iv_img_add.setVisibility(View.GONE);
                }else {
                    iv_img_add.setVisibility(View.VISIBLE);
                   }
                // After the shift the former fourth image lives in slot three, so clearing imgId4
                // keeps its id from being sent twice.
                imgId4 = "";
                break;
            case R.id.rl_2:
                ImgActivity.launch(this,url2);
                break;
            case R.id.iv_x_two:

                // Removing slot two: when slot three is filled, slots three and four move up one
                // place; otherwise slot two is cleared and hidden and only slot one remains.
                if (imgId3 != null && !imgId3.isEmpty()) {
                    imgId2=imgId3;
                    url2 = url3;
                    // Slot one is reloaded as well, although its url is unchanged here.
                    Glide.with(this).load(url1).into(iv_img_one);
                    Glide.with(this).load(url2).into(iv_img_two);
                    if (imgId4 != null && !imgId4.isEmpty()) {
                        imgId3=imgId4;
                        url3= url4;
                        rl_3.setVisibility(View.VISIBLE);
                        Glide.with(this).load(url3).into(iv_img_three);
                    }else {
                        imgId3="";
                        rl_3.setVisibility(View.GONE);
                    }
                    rl_1.setVisibility(View.VISIBLE);
                    rl_2.setVisibility(View.VISIBLE);
                    rl_4.setVisibility(View.GONE);
                }else {
                    imgId2="";
                    rl_1.setVisibility(View.VISIBLE);
                    rl_2.setVisibility(View.GONE);
                    rl_3.setVisibility(View.GONE);
                    rl_4.setVisibility(View.GONE);
                }
                if (rl_1.getVisibility()==View.VISIBLE&&rl_2.getVisibility()==View.VISIBLE&&rl_3.getVisibility()==View.VISIBLE&&rl_4.getVisibility()==View.VISIBLE){
                    iv_img_add.setVisibility(View.GONE);
                }else {
                    iv_img_add.setVisibility(View.VISIBLE);
                }
                imgId4 = "";
                break;
            case R.id.rl_3:
                ImgActivity.launch(this,url3);
                break;
            case R.id.iv_x_three:
                // Removing slot three: a filled slot four moves into it; otherwise slot three is
                // cleared and hidden, leaving slots one and two.
                if (imgId4 != null && !imgId4.isEmpty()) {
                    imgId3=imgId4;
                    url3 = url4;
                    Glide.with(this).load(url1).into(iv_img_one);
                    Glide.with(this).load(url2).into(iv_img_two);
                    Glide.with(this).load(url3).into(iv_img_three);
                    rl_1.setVisibility(View.VISIBLE);
                    rl_2.setVisibility(View.VISIBLE);
                    rl_3.setVisibility(View.VISIBLE);
                    rl_4.setVisibility(View.GONE);
                }else {
                    imgId3="";
                    rl_1.setVisibility(View.VISIBLE);
                    rl_2.setVisibility(View.VISIBLE);
                    rl_3.setVisibility(View.GONE);
                    rl_4.setVisibility(View.GONE);
                }
                if (rl_1.getVisibility()==View.VISIBLE&&rl_2.getVisibility()==View.VISIBLE&&rl_3.getVisibility()==View.VISIBLE&&rl_4.getVisibility()==View.VISIBLE){
                    iv_img_add.setVisibility(View.GONE);
                }else {
                    iv_img_add.setVisibility(View.VISIBLE);
                }
                imgId4 = "";
                break;
            case R.id.rl_4:
                ImgActivity.launch(this,url4);
                break;
            case R.id.iv_x_four:
                // The last slot needs no shifting; hiding its container and clearing its id is
                // enough, and the add button reappears because fewer than four containers are now
                // visible.
                rl_4.setVisibility(View.GONE);
                imgId4 = "";

                if (rl_1.getVisibility()==View.VISIBLE&&rl_2.getVisibility()==View.VISIBLE&&rl_3.getVisibility()==View.VISIBLE&&rl_4.getVisibility()==View.VISIBLE){
                    iv_img_add.setVisibility(View.GONE);
                }else {
                    iv_img_add.setVisibility(View.VISIBLE);
                }

                // Reloads slots one to three from their urls, which this branch leaves unchanged.
                Glide.with(this).load(url1).into(iv_img_one);
                Glide.with(this).load(url2).into(iv_img_two);
                Glide.with(this).load(url3).into(iv_img_three);

                break;
            case R.id.iv_img_add:
                // Adding goes through the permission check, which opens the image picker once
                // storage access is granted.
                requestPermission();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Crop.REQUEST_PICK:
                    // Every crop writes to the same file name in the cache directory, so each pick
                    // overwrites the previous cropped file.
                    Crop.of(result.getData(), Uri.fromFile(new File(getCacheDir(), "cropped"))).start(this);
                    break;
                //获取图片返回
                case Crop.REQUEST_CROP:
                    try {
                        // The crop output Uri is converted through java.net.URI so a File can be
                        // built from it; a failure here or in starting the upload is only printed,
                        // and the slots stay unchanged.
                        URI source = new URI(Crop.getOutput(result).toString());
                        File save = new File(source);
                        saveAvatar(save);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Uploads the cropped file. On success it puts the returned id and url into the first hidden
     * slot, checked in order one to four by container visibility. Example: slots one and two
     * visible, slot three gone → the result goes to slot three. The add button stays visible
     * unless the fourth slot was just filled. If all four containers were already visible, the
     * result is dropped and the add button is hidden.
     */
    private void saveAvatar(final File save) throws IOException {
        dialog.show();
        LoginApi.uploadFile(save, new YRResultCallback<AllData>() {
            @Override
            public void onSuccess(ResultCall<AllData> call) {
                dialog.dismiss();
              if (rl_1.getVisibility()==View.VISIBLE&&rl_2.getVisibility()==View.VISIBLE&&rl_3.getVisibility()==View.VISIBLE&&rl_4.getVisibility()==View.VISIBLE){
                   iv_img_add.setVisibility(View.GONE);
                }else if (rl_1.getVisibility()==View.GONE) {
                  rl_1.setVisibility(View.VISIBLE);
                  imgId1= call.getData().getFileId();
                  url1= call.getData().getUrl();
                  iv_img_add.setVisibility(View.VISIBLE);
                  Glide.with(FeedSumbitActivity.this).load(url1).into(iv_img_one);
                }  else if (rl_1.getVisibility()==View.VISIBLE&&rl_2.getVisibility()==View.GONE){
                  rl_2.setVisibility(View.VISIBLE);
                  imgId2= call.getData().getFileId();
                  url2= call.getData().getUrl();
                  iv_img_add.setVisibility(View.VISIBLE);
                  Glide.with(FeedSumbitActivity.this).load(url2).into(iv_img_two);
              }else if (rl_1.getVisibility()==View.VISIBLE&&rl_2.getVisibility()==View.VISIBLE&&rl_3.getVisibility()==View.GONE){
                  rl_3.setVisibility(View.VISIBLE);
                  imgId3= call.getData().getFileId();
                  url3= call.getData().getUrl();
                  iv_img_add.setVisibility(View.VISIBLE);
                  Glide.with(FeedSumbitActivity.this).load(url3).into(iv_img_three);
              }
                else if (rl_1.getVisibility()==View.VISIBLE&&rl_2.getVisibility()==View.VISIBLE&&rl_3.getVisibility()==View.VISIBLE&&rl_4.getVisibility()==View.GONE) {
                    rl_4.setVisibility(View.VISIBLE);
                    iv_img_add.setVisibility(View.GONE);
                    url4= call.getData().getUrl();
                    imgId4= call.getData().getFileId();
                    Glide.with(FeedSumbitActivity.this).load(call.getData().getUrl()).into(iv_img_four);


                }
            }

            @Override
            public void onError(YRErrorCode code) {
                dialog.dismiss();
                NotificationsUtil.newShow(FeedSumbitActivity.this,code.getErrorMsg());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog!=null){
            dialog.dismiss();
        }
    }
    /**
     * On Android 6.0 and above, external storage read and write must be granted at runtime. If
     * either is missing, EasyPermissions asks with request code 1 and this method returns; the
     * picker then opens from onPermissionsGranted. On older versions the picker opens directly.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //储存权限
            mPermissionList = new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            if (!EasyPermissions.hasPermissions(this, mPermissionList)) {
                EasyPermissions.requestPermissions(this, getResources().getString(R.string.应用缺少必要权限), 1, mPermissionList);
                return;
            }
        }
        Crop.pickImage(this);
    }

    @Override
    public void onRequestPermissionsResult
            (int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        mPermissionList = new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        if (!EasyPermissions.hasPermissions(this, mPermissionList)) {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.应用缺少必要权限), 1, mPermissionList);
        } else {
            Crop.pickImage(this);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Once a permission is permanently denied, the system settings screen is the only place it
        // can be granted, so the settings dialog is offered; other denials do nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // 此方法可用来判断是否为权限设置按钮设置的false，如果是则弹出权限申请返回
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}

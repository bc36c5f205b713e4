/*
 * Shows the stored user's profile (avatar, nickname, phone, email) and sends each row tap to its
 * own edit screen. Edit screens report back through an app-wide broadcast, and UpDateBroadCast
 * writes the new values into this page. Tapping the avatar first goes through a runtime-permission
 * check (requestPermission, then the EasyPermissions callbacks) before showDialog opens a bottom
 * menu. onClick serves both the page rows and that menu. saveAvatar uploads a file, sets it as the
 * face image, updates the stored user and broadcasts the new address, and onDestroy closes both
 * dialogs and unregisters the receiver.
 */
package com.renvazo.renvazo.module.mycenter.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.common.activity.BaseActivity;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.AllData;
import com.renvazo.renvazo.module.login.bean.User;
import com.renvazo.renvazo.ui.BLToolbar;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.DensityUtil;
import com.renvazo.renvazo.utils.DownloadUtil;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class MycenterActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Views of the bottom menu; reassigned each time showDialog inflates a fresh layout.
     */
    private TextView tv_photograph, tv_photo, tv_save, tv_cancel;
    /**
     * Created on the first showDialog call and reused after that; it stays null until then, which
     * onDestroy checks.
     */
    private Dialog mBottomDialog;//底部菜单
    private SelectDialog mSelectDialog;
    public static final int REQUEST_TAKE_PHOTO = 1;
    private String avatarPath = "";
    public static final int REQUEST_CODE_AVATAR = 11;//选择图片
    /**
     * Current nickname, passed to NameSetActivity as its prefill; starts empty and is refreshed by
     * the type "5" broadcast.
     */
    private String name = "";
    public static final int REQUEST_CODE_UPDATE = 12;//更新数据

    /**
     * Copied from the stored user only when non-empty; passed to PhoneSetActivity.
     */
    String phone = "";
    @BindView(R.id.tb_tool)
    BLToolbar tb_tool;
    @BindView(R.id.user_img)
    ImageView user_img;
    @BindView(R.id.user_name_img)
    ImageView user_name_img;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.user_phone_img)
    ImageView user_phone_img;
    @BindView(R.id.user_phone)
    TextView user_phone;
    @BindView(R.id.user_mail_img)
    ImageView user_mail_img;
    @BindView(R.id.user_mail)
    TextView user_mail;
    @BindView(R.id.user_mail1)
    TextView user_mail1;
    @BindView(R.id.user_mine_img)
    ImageView user_mine_img;
    @BindView(R.id.setpassword)
    ImageView setpassword;

    @BindView(R.id.name_rl)
    RelativeLayout name_rl;
    @BindView(R.id.rl_1)
    RelativeLayout rl_1;
    @BindView(R.id.language)
    RelativeLayout language;
    @BindView(R.id.rl_2)
    RelativeLayout rl_2;
    @BindView(R.id.version)
    RelativeLayout version;


    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.view3)
    View view3;

    /**
     * Passed to MailSetActivity when the language row is tapped.
     */
    String email = "";
    /**
     * Loading dialog shown while the avatar server calls run.
     */
    private Dialog dialog;
    /**
     * Read from the stored account in initView and replaced by NewPassWordBroadCast.
     */
    private String passWord;

    /**
     * Registered in onCreate, then unregistered and nulled in onDestroy; the null check there
     * means it is unregistered only if it was registered.
     */
    private UpDateBroadCast upDateBroadCast ;

    /**
     * Starts this screen with no extras; everything it shows comes from stored preferences.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MycenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mycenter_user;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        getData();
        // The receiver is registered last, after the text fields hold their stored values, so a
        // later broadcast overwrites them and not the other way round.
        initBroBroadCast();
    }

    private void getData() {
    }

    private void initView() {
        initToolbar(tb_tool);
        tb_tool.setCenterTitle(this.getResources().getString(R.string.空));

        // The phone row and its divider are hidden while the language row and its divider are
        // shown; rl_1 still gets a listener below but cannot be tapped while GONE.
        rl_1.setVisibility(View.GONE);
        view2.setVisibility(View.GONE);
        language.setVisibility(View.VISIBLE);
        view3.setVisibility(View.VISIBLE);
        dialog = new LoadDialog(this);

        passWord = YouRenPreferences.getAccount(this).getPassWord();

        // Each field is copied only when non-null and non-empty; otherwise the local string stays
        // "" and the view keeps its layout text.
        User user = YouRenPreferences.getUserInfo(this);
        if (user.getNickName() != null && !user.getNickName().isEmpty()) {
            name = user.getNickName();
            user_name.setText(user.getNickName());
        }
        if (user.getPhone() != null && !user.getPhone().isEmpty()) {
            user_phone.setText(user.getPhone());
            phone = user.getPhone();
        }
        if (user.getEmail() != null && !user.getEmail().isEmpty()) {
            user_mail1.setText(user.getEmail());
            email = user.getEmail();
        }
        if (user.getFaceImg() != null && !user.getFaceImg().isEmpty()) {
            // Glide decodes the avatar as a center-cropped bitmap and setResource wraps it in a
            // circular drawable, so the avatar is drawn as a circle; LoadImage does the same for a
            // local Uri.
            Glide.with(this)
                    .load(user.getFaceImg()).asBitmap().centerCrop()
                    .into(new BitmapImageViewTarget(user_img) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            user_img.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }

        // All rows share this activity as listener, and onClick tells them apart by view id.
        user_img.setOnClickListener(this);
        name_rl.setOnClickListener(this);
        rl_1.setOnClickListener(this);
        language.setOnClickListener(this);
        rl_2.setOnClickListener(this);
    version.setOnClickListener(this);
    }

    /**
     * Address of the last uploaded avatar, set by saveAvatar once uploadFile succeeds; it is null
     * before that.
     */
    private String url;

    @Override
    public void onClick(View v) {
        // Handles both the page rows and the bottom-menu buttons, because showDialog also
        // registers this activity on tv_photograph, tv_photo, tv_save and tv_cancel.
        switch (v.getId()) {
            //底部对话框
            case R.id.tv_cancel:
                mBottomDialog.dismiss();
                break;
            case R.id.rl_1:

                PhoneSetActivity.launch(this, phone);

                break;
            case R.id.rl_2:
                UserInfoSetActivity.launch(this);
                break;
            // The row bound as language opens the mail screen with the current email.
            case R.id.language:
                MailSetActivity.launch(this, email);
                break;
            case R.id.version:
                NewPassWordSetActivity.launch(this);
                break;
            // Does not open the menu directly: requestPermission shows it only once all three
            // permissions are held.
            case R.id.user_img:
                requestPermission();
                break;
            case R.id.name_rl:
                NameSetActivity.launch(this, name);
                break;
            case R.id.tv_save:
                //保存图片到相册
                mBottomDialog.dismiss();
                // Saving does nothing until an upload in this activity has set url.
                if (url != null) {
                    // The listener reports success or failure with a message; progress updates are
                    // ignored.
                    DownloadUtil.get().download(url, "/baoLe/image/", new DownloadUtil.OnDownloadListener() {

                        @Override
                        public void onDownloadSuccess() {
                            Looper.prepare();
                            NotificationsUtil.newShow(MycenterActivity.this, "下载完成");
                            Looper.loop();
                        }

                        @Override
                        public void onDownloading(final int progress) {
                        }

                        @Override
                        public void onDownloadFailed() {
                            Looper.prepare();
                            NotificationsUtil.newShow(MycenterActivity.this, "下载失败");
                            Looper.loop();
                        }
                    });
                }
                break;
            case R.id.tv_photo:
                mBottomDialog.dismiss();
                break;
            default:
                break;

        }
    }

    //selectPic 图片
    private void saveAvatar(File selectPic, Uri uritempFile) throws IOException {
        // Two server calls run in sequence: uploadFile stores the file and returns its url and
        // fileId, then setUserFaceImg links that fileId to the user. The loading dialog shown here
        // is dismissed on every ending, either error callback or the final success.
        dialog.show();
        LoginApi.uploadFile(selectPic, new YRResultCallback<AllData>() {
            @Override
            public void onSuccess(ResultCall<AllData> result) {
                // url is kept as soon as the upload succeeds, before the second call, so it holds
                // the uploaded address even if setUserFaceImg then fails.
                url = result.getData().getUrl();
                LoginApi.setUserFaceImg(result.getData().getFileId(), new YRResultCallback() {
                    @Override
                    public void onSuccess(ResultCall result) {
                        dialog.dismiss();
                        // The avatar is redrawn from the local cropped Uri rather than from url,
                        // so nothing is downloaded.
                        LoadImage(uritempFile);
                        NotificationsUtil.newShow(MycenterActivity.this, getResources().getString(R.string.操作成功));
                        // The stored user's face image is set to url, and a type "9" broadcast
                        // carries url to other receivers; this activity's own UpDateBroadCast
                        // receives it too but has no branch for "9".
                        User user = YouRenPreferences.getUserInfo(MycenterActivity.this);
                        user.setFaceImg(url);
                        Intent intent2 = new Intent();
                        intent2.setAction(BoLoUtils.SENT_DEFAULT);
                        // Setting the package limits delivery to receivers inside this app.
                        intent2.setPackage(getPackageName());
                        intent2.putExtra("type", "9");
                        intent2.putExtra("url", url);
                        sendBroadcast(intent2);
                        YouRenPreferences.storeUserInfo(MycenterActivity.this, user);
                    }

                    @Override
                    public void onError(YRErrorCode errorCode) {
                        dialog.dismiss();
                        NotificationsUtil.newShow(MycenterActivity.this, errorCode.getErrorMsg());
                    }
                });
            }

            @Override
            public void onError(YRErrorCode errorCode) {
                dialog.dismiss();
                NotificationsUtil.newShow(MycenterActivity.this, errorCode.getErrorMsg());
            }
        });
    }

    private void showDialog() {
        //初始化对话框
        if (mBottomDialog == null) {
            mBottomDialog = new Dialog(this, R.style.BottomDialog);
        }
        // The Dialog is reused, but a new content view is inflated on every call, so the tv_*
        // fields always point at the menu currently shown.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_pick, null);
        tv_photograph = (TextView) contentView.findViewById(R.id.tv_photograph);
        tv_photo = (TextView) contentView.findViewById(R.id.tv_photo);
        tv_save = (TextView) contentView.findViewById(R.id.tv_save);
        tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        //设置点击事件
        tv_photograph.setOnClickListener(this);
        tv_photo.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        //将布局设置给Dialog
        mBottomDialog.setContentView(contentView);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        //获得窗体的宽度
        int screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        // The menu is 16dp narrower than the screen and sits 8dp above the bottom edge; for
        // example, if dp2px returns 48 for 16 on a 1080-pixel-wide screen, the width is 1032
        // pixels.
        layoutParams.width = screenWidth - DensityUtil.dp2px(this, 16);
        layoutParams.bottomMargin = DensityUtil.dp2px(this, 8);
        //将自定义的布局设置给Dialog
        contentView.setLayoutParams(layoutParams);
        //设置Dialog点击其他区域是否消失
        mBottomDialog.setCanceledOnTouchOutside(true);
//设置弹出动画
        mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        mBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        //显示对话框
        mBottomDialog.show();
    }

    /***
     * 从相册或者拍照选择头像后的裁剪图
     */
    private void loadAdpater(String data) {
        // data is the file path of the chosen picture. Crop opens a square-crop screen that writes
        // to a fixed file named cropped in the cache dir, replacing the previous crop, and its
        // result comes back to this activity as an activity result. Any exception is only printed,
        // so if one occurs no crop screen opens.
        try {
            Uri outputUri = Uri.fromFile(new File(this.getCacheDir(), "cropped"));
            Uri inputUri = Uri.fromFile(new File(data));

            Crop.of(inputUri, outputUri).asSquare().start(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed so neither window outlives the activity.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (mBottomDialog != null) {
            mBottomDialog.dismiss();
        }
        //销毁广播
        if (upDateBroadCast != null) {
            unregisterReceiver(upDateBroadCast);
            upDateBroadCast = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen directly; every key, back included, returns false, and
        // super.onKeyDown is never called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return false;
    }

    private void initBroBroadCast() {
        // Listens for BoLoUtils.SENT_DEFAULT, the action that NameSetActivity and saveAvatar send
        // with this package set.
        upDateBroadCast = new UpDateBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BoLoUtils.SENT_DEFAULT);
        registerReceiver(upDateBroadCast, filter);
    }

    /**
     * The three permissions the avatar menu needs; rebuilt in requestPermission and
     * onPermissionsGranted.
     */
    String[] mPermissionList;

    private void requestPermission() {
        // From API 23 these permissions are granted at runtime, so the menu waits for all of them;
        // below 23 they are granted at install and the menu opens at once. The request uses code 1
        // and a rationale string.
        if (Build.VERSION.SDK_INT >= 23) {
            mPermissionList = new String[]{Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            };

            if (EasyPermissions.hasPermissions(this, mPermissionList)) {//判断权限
                showDialog();
            } else {
                EasyPermissions.requestPermissions(this, getResources().getString(R.string.应用缺少必要权限), 1, mPermissionList);
            }
        } else {
            showDialog();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions turns the raw result into calls to onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // This can be called when only part of the list was granted, so all three are checked
        // again; if any is still missing the request repeats, otherwise the menu opens.
        mPermissionList = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };

        if (EasyPermissions.hasPermissions(this, mPermissionList)) {//判断权限
            showDialog();
        } else {
            EasyPermissions.requestPermissions(this, getResources().getString(R.string.应用缺少必要权限), 1, mPermissionList);
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // The system settings screen is offered only when a permission was blocked permanently; an
        // ordinary denial does nothing and the menu stays closed.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    private Uri uritempFile;

    /**
     * Same circular, center-cropped drawing as initView, but from a local Uri; the parameter hides
     * the uritempFile field.
     */
    private void LoadImage(Uri uritempFile) {
        Glide.with(MycenterActivity.this)
                .load(uritempFile).asBitmap().centerCrop()
                .into(new BitmapImageViewTarget(user_img) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);
                        circularBitmapDrawable.setCircular(true);
                        user_img.setImageDrawable(circularBitmapDrawable);
                    }
                });
    }

    /**
     * Last email and phone received by UpDateBroadCast.
     */
    private String newEmail;
    private String newPhone;


    public class NewPassWordBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Replaces the password read in initView with the newPassWord extra.
            passWord = intent.getStringExtra("newPassWord");
        }
    }

    public class UpDateBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // type selects which extra to read; the constant comes first in equals, so a missing
            // type is null-safe and matches nothing. Types other than "5", "6" and "7" are
            // ignored.
            String type = intent.getStringExtra("type");


            if ("5".equals(type)) {
                // name is updated as well as the text, so the next NameSetActivity launch is
                // prefilled with the new name.
                name = intent.getStringExtra("name");
                user_name.setText(name);
            }else if("6".equals(type)){
               newEmail = intent.getStringExtra("newEmail");
                user_mail1.setText(newEmail);
            }else if("7".equals(type)){
                newPhone = intent.getStringExtra("newPhone");
                user_phone.setText(newPhone);
            }

        }
    }

    private String emailState;
    private String phoneState;

}

/*
 * Shows the current robot's consumable parts as a pull-to-refresh list and lets the user reset one
 * part's usage time. onCreateView binds the views, builds the adapter, registers a receiver for
 * the BoLoUtils.MATERIAL_LIST action and starts the first load. getData fetches through
 * LoginApi.getMaterialTimeList and replaces the whole list; pull-to-refresh and a tap on the
 * empty-state view both call it again. A received broadcast opens a confirm dialog through
 * showPopuWin, whose confirm branch calls resetMaterialUsedTime and reloads on success.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.dialog.LoadDialog;
import com.renvazo.renvazo.dialog.SelectDialog;
import com.renvazo.renvazo.module.common.bean.ResultCall;
import com.renvazo.renvazo.module.common.bean.YRErrorCode;
import com.renvazo.renvazo.module.common.callback.YRResultCallback;
import com.renvazo.renvazo.module.deviceinfor.adapter.MaterialAdapter;
import com.renvazo.renvazo.module.deviceinfor.bean.RobotInfo;
import com.renvazo.renvazo.module.login.api.LoginApi;
import com.renvazo.renvazo.module.login.bean.Material;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.FragmentUtils;
import com.renvazo.renvazo.utils.NotificationsUtil;
import com.renvazo.renvazo.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @title:耗材列表
 */
public class MaterialFragment extends Fragment {
  @BindView(R.id.iv_red_back)
  ImageView iv_red_back;
  @BindView(R.id.rv_list)
  LoadMoreRecyclerView mRecyclerView;
  @BindView(R.id.swipeLayout)
  SwipeRefreshLayout swipeLayout;
  @BindView(R.id.refreshL)
  LinearLayout refreshL;
  Unbinder unbinder;
  MaterialAdapter materialAdapter;
  Dialog dialog;
  /**
   * The adapter is given this same list instance, which is refilled in place. Rows change on
   * screen only after notifyDataSetChanged.
   */
  private List<Material> materialList = new ArrayList<>();
  int page = 1;
  /**
   * Stays empty unless initMyView finds a non-null id in the saved robot info. It is then sent
   * as-is with every request.
   */
  String deviceId = "";
  /**
   * Sent unchanged as the device type with both the list request and the reset request.
   */
  String deviceType = "1";
  SelectDialog selectDialog;
  MaterialBroadCast materialBroadCast;
  String MaterialId = "";

  public static void launch(FragmentManager fm) {
    FragmentUtils.addWithDefaultAnim(fm, new MaterialFragment(), R.id.container);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_materiallist, container, false);
    // Binding must come before initMyView, which uses mRecyclerView and swipeLayout. getData comes
    // after it because its callbacks write to the adapter created there.
    unbinder = ButterKnife.bind(this, view);
    initMyView();
    materialBroadCast = new MaterialBroadCast();
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction(BoLoUtils.MATERIAL_LIST);
    // Registered on the activity rather than the fragment; onDestroy unregisters it with the same
    // activity.
    getActivity().registerReceiver(materialBroadCast, intentFilter);
    getData();
    return view;
  }

  public void initMyView() {
    dialog = new LoadDialog(getActivity());
    // The result is dereferenced without a null check, so robot info must already be saved when
    // this screen opens.
    RobotInfo robotInfo = YouRenPreferences.getRobotInfo(getActivity());
    if (robotInfo.getDeviceId() != null) {
      deviceId = robotInfo.getDeviceId();
    }
    materialAdapter = new MaterialAdapter(getActivity(), materialList);
    mRecyclerView.setAdapter(materialAdapter);
    swipeLayout.setColorSchemeColors(getResources().getColor(R.color.tv_red));
    swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        // The reload runs 1000 ms later on the layout's handler, while setLoadMoreFinish below
        // runs at once.
        swipeLayout.postDelayed(new Runnable() {
          @Override
          public void run() {
            page = 1;
            getData();
          }
        }, 1000);
        mRecyclerView.setLoadMoreFinish();
      }
    });
  }

  public void getData() {
    // The loading dialog is skipped during a pull-to-refresh, because the layout already shows its
    // own spinner then.
    if (!swipeLayout.isRefreshing()) {
      dialog.show();
    }

    // With page at 1, the refresh spinner is stopped as the request starts, not when the reply
    // arrives.
    if (page == 1) {
      swipeLayout.setRefreshing(false);
    }
    LoginApi.getMaterialTimeList(deviceId, deviceType, new YRResultCallback<List<Material>>() {
      @Override
      public void onSuccess(ResultCall<List<Material>> call) {
        // A null or empty result counts as no data. The list is emptied and refreshL is shown in
        // place of the rows.
        if (call.getData() != null && !call.getData().isEmpty()) {
          refreshL.setVisibility(View.GONE);
          List<Material> materials = call.getData();
          materialList.clear();
          materialList.addAll(materials);
          materialAdapter.setData(materialList);
          materialAdapter.notifyDataSetChanged();
        } else {
          materialList.clear();
          materialAdapter.setData(materialList);
          refreshL.setVisibility(View.VISIBLE);
          materialAdapter.notifyDataSetChanged();
        }
        dismissDialog();
      }

      @Override
      public void onError(YRErrorCode code) {
        // On error the old rows are dropped as well, so a failed reload leaves no stale entries,
        // and the error message from the reply is shown.
        refreshL.setVisibility(View.VISIBLE);
        materialList.clear();
        materialAdapter.setData(materialList);
        refreshL.setVisibility(View.VISIBLE);
        materialAdapter.notifyDataSetChanged();
        NotificationsUtil.newShow(getActivity(), code.getErrorMsg());
        dismissDialog();
      }
    });
  }

  @OnClick({R.id.refreshL, R.id.iv_red_back})
  public void onClick(View view) {
    // A tap on refreshL retries the load; the back icon pops this fragment off the back stack.
    switch (view.getId()) {
      case R.id.refreshL:
        getData();
        break;
      case R.id.iv_red_back:
        getFragmentManager().popBackStack();
        break;
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
    // Pairs with the registration in onCreateView. The receiver must be registered exactly once
    // before this runs.
    getActivity().unregisterReceiver(materialBroadCast);
  }

  public void dismissDialog() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  public void showPopuWin(String materialName, String materialId) {
    // The dialog is created once and reused. Its texts and listener are set again on every call,
    // so they always refer to the latest material.
    if (selectDialog == null) {
      selectDialog = new SelectDialog(getActivity(), 0.8f);
    }
    selectDialog.show();
    selectDialog.setRightViewText(getResources().getString(R.string.Confirm));
    selectDialog.setDissViewText(getString(R.string.取消));
    // The XXX placeholder in the resetconsumables text is replaced with the material name, so a
    // part named Brush yields the same sentence with Brush where XXX stood.
    String s = getString(R.string.resetconsumables).replace("XXX", materialName);
    selectDialog.setinistView(s);
    selectDialog.setOnButtonClickListener(new SelectDialog.OnButtonClickListener() {
      @Override
      public void onClick(int position) {
        switch (position) {
          // Position 0 only closes the dialog. Position 1 closes it, sends the reset, and on
          // success reloads the list.
          case 0:
            selectDialog.dismiss();
            break;
          case 1:
            selectDialog.dismiss();
            // 重置耗材使用时长
            LoginApi.resetMaterialUsedTime(deviceId, deviceType, materialId, new YRResultCallback() {
              @Override
              public void onSuccess(ResultCall call) {
                // The reply can arrive after the fragment has left its activity. Returning early
                // avoids using a null activity for the reload and the message.
                if (getActivity() == null) {
                  return;
                }
                getData();
                NotificationsUtil.newShow(getActivity(), getActivity().getResources().getString(R.string.操作成功));
              }

              @Override
              public void onError(YRErrorCode code) {
                if (getActivity() == null) {
                  return;
                }
                NotificationsUtil.newShow(getActivity(), code.getErrorMsg());
              }
            });
            break;
        }
      }
    });
  }

  public class MaterialBroadCast extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Reads the id and name from the broadcast extras and passes them to the confirm dialog,
      // which uses the id for the reset request.
      String materialId = intent.getStringExtra("materialId");
      String materialname = intent.getStringExtra("materialname");
      showPopuWin(materialname, materialId);
    }
  }
}

/*
 * Lets the user pick weekdays, coded as digits from 0 for Sunday through 6 for Saturday and held
 * in one comma-separated string. launch passes the starting string as a fragment argument.
 * initView reads that argument, shows a check image for each digit it contains, and gives the
 * string a trailing comma. Each row click toggles its check image and adds or removes that day's
 * "d," token in the shared week field, so image visibility and string stay in step. Leaving by the
 * back image or the hardware back key strips the trailing comma, saves through YouRenPreferences,
 * sends a WORK_RECORD_DELETE broadcast and pops the back stack.
 */
package com.renvazo.renvazo.module.deviceinfor.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.renvazo.renvazo.R;
import com.renvazo.renvazo.app.YouRenPreferences;
import com.renvazo.renvazo.utils.BoLoUtils;
import com.renvazo.renvazo.utils.FragmentUtils;

/**
 * Serves as the click listener for the back image and all seven day rows; onClick dispatches on
 * the view id.
 */
public class SundaySetFragment extends Fragment implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    /**
     * Each day has a row that takes the tap and, below, a check image whose visibility is the
     * selected flag that onClick reads back; ButterKnife fills all of them in onCreateView.
     */
    @BindView(R.id.monday_rl)
    RelativeLayout monday_rl;
    @BindView(R.id.tuesday_rl)
    RelativeLayout tuesday_rl;
    @BindView(R.id.wednesday_rl)
    RelativeLayout wednesday_rl;
    @BindView(R.id.thursday_rl)
    RelativeLayout thursday_rl;
    @BindView(R.id.friday_rl)
    RelativeLayout friday_rl;
    @BindView(R.id.saturday_rl)
    RelativeLayout saturday_rl;
    @BindView(R.id.sunday_rl)
    RelativeLayout sunday_rl;
    @BindView(R.id.monday_img)
    ImageView monday_img;
    @BindView(R.id.tuesday_img)
    ImageView tuesday_img;
    @BindView(R.id.wednesday_img)
    ImageView wednesday_img;
    @BindView(R.id.thursday_img)
    ImageView thursday_img;
    @BindView(R.id.friday_img)
    ImageView friday_img;
    @BindView(R.id.saturday_img)
    ImageView saturday_img;
    @BindView(R.id.sunday_img)
    ImageView sunday_img;

    Unbinder unbinder;
    /**
     * Working selection as digit tokens. After initView a non-empty value ends with a comma, e.g.
     * "1,3,", and each click appends or removes one "d," token. It starts as "" so the string
     * calls never see null.
     */
    String week = "";
    String monday = "";
    String tuesday = "";
    String wednesday = "";
    String thursday = "";
    String friday = "";
    String saturday = "";
    String sunday = "";
    String open = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sundayset, container, false);
        // Binding must come before initView, which reads and wires the bound views; the returned
        // Unbinder is kept in unbinder.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * The chosen days travel under the argument key "orderIds", which initView reads back, so the
     * two must change together. The fragment is added to the flt_fragment container of the given
     * manager.
     */
    public static void launch(FragmentManager fragmentManager, String openDay) {
        SundaySetFragment fragment = new SundaySetFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderIds", openDay);
        fragment.setArguments(bundle);
        FragmentUtils.addWithDefaultAnim(fragmentManager, fragment, R.id.flt_fragment);
    }

    private void initView() {
        Bundle bundle = getArguments();
        // With no arguments or a null string, week stays "" and every check image keeps the
        // visibility set by its layout.
        if (bundle != null && bundle.getString("orderIds") != null) {
            week = bundle.getString("orderIds");
            // Presence is tested with contains on single characters, so "1,3" shows Monday and
            // Wednesday and hides the other five; commas and other characters play no part.
            if (week.contains("0")) {
                sunday_img.setVisibility(View.VISIBLE);
            } else {
                sunday_img.setVisibility(View.GONE);
            }
            if (week.contains("1")) {
                monday_img.setVisibility(View.VISIBLE);
            } else {
                monday_img.setVisibility(View.GONE);
            }
            if (week.contains("2")) {
                tuesday_img.setVisibility(View.VISIBLE);
            } else {
                tuesday_img.setVisibility(View.GONE);
            }
            if (week.contains("3")) {
                wednesday_img.setVisibility(View.VISIBLE);
            } else {
                wednesday_img.setVisibility(View.GONE);
            }
            if (week.contains("4")) {
                thursday_img.setVisibility(View.VISIBLE);
            } else {
                thursday_img.setVisibility(View.GONE);
            }
            if (week.contains("5")) {
                friday_img.setVisibility(View.VISIBLE);
            } else {
                friday_img.setVisibility(View.GONE);
            }
            if (week.contains("6")) {
                saturday_img.setVisibility(View.VISIBLE);
            } else {
                saturday_img.setVisibility(View.GONE);
            }
        }

        back.setOnClickListener(this);
        monday_rl.setOnClickListener(this);
        tuesday_rl.setOnClickListener(this);
        wednesday_rl.setOnClickListener(this);
        thursday_rl.setOnClickListener(this);
        friday_rl.setOnClickListener(this);
        saturday_rl.setOnClickListener(this);
        sunday_rl.setOnClickListener(this);

        Log.e("weekweekwees333", week);
        // The appended comma makes every token end with ",", so removal can delete "d," without
        // touching its neighbours: "1,3" becomes "1,3,". An empty value stays empty, so the first
        // click yields just "d,".
        if (null != week && !week.isEmpty()) {
            week = week + ",";
        }
        Log.e("weekweekwees22222", week);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:

                // Trims the one trailing comma before saving: "3,1," is saved as "3,1". Days keep
                // the order in which they were added and are not sorted. An empty selection is
                // saved as "".
                if (null != week && !week.isEmpty()) {
                    String selected = week;
                    String substring = week.substring(week.length() - 1, week.length());
                    if (substring.equals(",")) {
                        selected = week.substring(0, week.length() - 1);
                    }
                    YouRenPreferences.setWeek(selected);
                    Log.e("weekweekwees111", selected);
                } else {
                    YouRenPreferences.setWeek("");
                }
                // Sends action BoLoUtils.WORK_RECORD_DELETE with extra type "4", then removes this
                // fragment from the back stack. The hardware back path in onResume repeats these
                // steps, so a change here must be made there too.
                Intent intent5_back = new Intent();
                intent5_back.setAction(BoLoUtils.WORK_RECORD_DELETE);
                intent5_back.putExtra("type", "4");
                getActivity().sendBroadcast(intent5_back);
                getFragmentManager().popBackStack();
                break;
            case R.id.monday_rl:
                // Image visibility is the selected flag. Deselecting deletes the "1," token, so
                // "1,3," becomes "3,". A value without a comma can only be "" here, and the else
                // branch keeps it empty.
                if (monday_img.getVisibility() == View.VISIBLE) {
                    monday_img.setVisibility(View.GONE);
                    if (week.contains(",")) {
                        week = week.replace("1,", "");
                    } else {
                        week = "";
                    }


                } else {
                    // Selecting appends the token at the end, so "3," becomes "3,1,". Both
                    // branches give the same result.
                    monday_img.setVisibility(View.VISIBLE);
                    if (week.equals("")) {
                        week = "1,";
                    } else {
                        week += "1,";
                    }
                }
                break;
            // Tuesday through Sunday repeat the Monday logic, each with its own digit; Sunday uses
            // 0.
            case R.id.tuesday_rl:
                if (tuesday_img.getVisibility() == View.VISIBLE) {
                    tuesday_img.setVisibility(View.GONE);
                    if (week.contains(",")) {
                        week = week.replace("2,", "");
                    } else {
                        week = "";
                    }


                } else {
                    tuesday_img.setVisibility(View.VISIBLE);
                    if (week.equals("")) {
                        week = "2,";
                    } else {
                        week += "2,";
                    }
                }
                break;
            case R.id.wednesday_rl:
                if (wednesday_img.getVisibility() == View.VISIBLE) {
                    wednesday_img.setVisibility(View.GONE);
                    if (week.contains(",")) {
                        week = week.replace("3,", "");
                    } else {
                        week = "";
                    }


                } else {
                    wednesday_img.setVisibility(View.VISIBLE);
                    if (week.equals("")) {
                        week = "3,";
                    } else {
                        week += "3,";
                    }
                }
                break;
            case R.id.thursday_rl:
                if (thursday_img.getVisibility() == View.VISIBLE) {
                    thursday_img.setVisibility(View.GONE);
                    if (week.contains(",")) {
                        week = week.replace("4,", "");
                    } else {
                        week = "";
                    }


                } else {
                    thursday_img.setVisibility(View.VISIBLE);
                    if (week.equals("")) {
                        week = "4,";
                    } else {
                        week += "4,";
                    }
                }
                break;
            case R.id.friday_rl:
                if (friday_img.getVisibility() == View.VISIBLE) {
                    friday_img.setVisibility(View.GONE);
                    if (week.contains(",")) {
                        week = week.replace("5,", "");
                    } else {
                        week = "";
                    }


                } else {
                    friday_img.setVisibility(View.VISIBLE);
                    if (week.equals("")) {
                        week = "5,";
                    } else {
                        week += "5,";
                    }
                }
                break;
            case R.id.saturday_rl:
                if (saturday_img.getVisibility() == View.VISIBLE) {
                    saturday_img.setVisibility(View.GONE);
                    if (week.contains(",")) {
                        week = week.replace("6,", "");
                    } else {
                        week = "";
                    }


                } else {
                    saturday_img.setVisibility(View.VISIBLE);
                    if (week.equals("")) {
                        week = "6,";
                    } else {
                        week += "6,";
                    }
                }
                break;
            case R.id.sunday_rl:
                if (sunday_img.getVisibility() == View.VISIBLE) {
                    sunday_img.setVisibility(View.GONE);
                    if (week.contains(",")) {
                        week = week.replace("0,", "");
                    } else {
                        week = "";
                    }


                } else {
                    sunday_img.setVisibility(View.VISIBLE);
                    if (week.equals("")) {
                        week = "0,";
                    } else {
                        week += "0,";
                    }
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The root view must be focusable in touch mode and hold focus, or its key listener
        // receives no key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN of the back key is handled, so its matching ACTION_UP cannot
                // trigger a second save. Returning true consumes the press, and all other keys
                // return false and pass on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        // Same save, broadcast and pop sequence as the back image in onClick.
                        if (null != week && !week.isEmpty()) {
                            String selected = week;
                            String substring = week.substring(week.length() - 1, week.length());
                            if (substring.equals(",")) {
                                selected = week.substring(0, week.length() - 1);
                            }
                            YouRenPreferences.setWeek(selected);
                            Log.e("weekweekwees111", selected);
                        } else {
                            YouRenPreferences.setWeek("");
                        }
                        Intent intent5_back = new Intent();
                        intent5_back.setAction(BoLoUtils.WORK_RECORD_DELETE);
                        intent5_back.putExtra("type", "4");
                        getActivity().sendBroadcast(intent5_back);
                        getFragmentManager().popBackStack();// 这里写了物理案件的处理内容
                        return true;
                    }
                }
                return false;
            }
        });
    }
}

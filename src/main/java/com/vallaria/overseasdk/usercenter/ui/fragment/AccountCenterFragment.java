/*
 * Shows the account center: the account id, the bind reward message, a version label, and whether
 * a social account and a phone are bound. Each of the last two uses a pair of views, one for bound
 * and one for unbound, and only one of each pair is visible at a time. UserInfo is read from the
 * hosting activity's intent extras in initDatas, and initViews dereferences it, so initDatas must
 * have filled it first. Tapping the unbound phone view fetches area codes and opens
 * BindPhoneDialog, and tapping the unbound social view opens BindSocialDialog. The fragment stays
 * registered on EventBus from onCreate to onDestroy, so BindPhoneEvent and BindSocialEvent switch
 * the matching pair to bound using the event's text.
 */
package com.vallaria.overseasdk.usercenter.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallaria.overseasdk.entrance.McSdk;
import com.vallaria.overseasdk.usercenter.bean.BindPhoneEvent;
import com.vallaria.overseasdk.usercenter.bean.BindSocialEvent;
import com.vallaria.overseasdk.usercenter.bean.UserInfo;
import com.vallaria.overseasdk.usercenter.network.UserRequestController;
import com.vallaria.overseasdk.usercenter.ui.dialog.BindPhoneDialog;
import com.vallaria.overseasdk.usercenter.ui.dialog.BindSocialDialog;
import com.vallaria.support.listener.OnRequestListener;
import com.vallaria.support.ui.BaseFragment;
import com.vallaria.support.utils.LogUtil;
import com.vallaria.support.utils.ResourceUtil;
import com.vallaria.support.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 个人中心主页面
 */

public class AccountCenterFragment extends BaseFragment {

    private ImageView ivClose;
    private UserInfo mUserInfo;
    private String mTips;
    private TextView tvAccountId;
    private TextView tvUnboundSocial;
    private TextView tvBoundSocial;
    private TextView tvUnboundPhone;
    private TextView tvBoundPhone;
    private TextView tvVersion;
    private Button btnBill;
    private Button btnSignOut;
    private TextView tvBindTips;


    @Override
    protected int getContentViewId() {
        return ResourceUtil.findLayoutIdByName(mContext, "mc_fragment_account_center");
    }

    @Override
    protected void initViews() {
        ivClose = (ImageView) findView("iv_close");
        tvAccountId = (TextView) findView("tv_account_id");
        tvUnboundSocial = (TextView) findView("tv_unbound_social");
        tvBoundSocial = (TextView) findView("tv_bound_social");
        tvUnboundPhone = (TextView) findView("tv_unbound_phone");
        tvBoundPhone = (TextView) findView("tv_bound_phone");
        tvVersion = (TextView) findView("tv_version");
        btnBill = (Button) findView("btn_bill");
        btnSignOut = (Button) findView("btn_sign_out");
        tvBindTips = (TextView) findView("tv_bind_tips");

        // Needs mUserInfo to be non-null here, which holds only when the intent carried a
        // user_info extra; showData below checks for null, but this line does not.
        tvBindTips.setText(mUserInfo.getBindRewardMsg());
        tvVersion.setText("v1.2.1");

        showData();
    }

    /**
     * Fills both view pairs from mUserInfo; when mUserInfo is null nothing is changed and the
     * layout defaults stay.
     */
    private void showData() {
        if (mUserInfo != null) {
            tvAccountId.setText(mUserInfo.getAccountId());
            // An empty third-party name counts as no social account bound, whatever tpType holds.
            if (TextUtils.isEmpty(mUserInfo.getTpName())) {
                tvBoundSocial.setVisibility(View.GONE);
                tvUnboundSocial.setVisibility(View.VISIBLE);
            } else {
                tvBoundSocial.setVisibility(View.VISIBLE);
                tvUnboundSocial.setVisibility(View.GONE);
                // tpType picks the label prefix, so type 2 with name "abc" shows "GOOGLE:abc"; an
                // unrecognised type is only logged, and the bound view stays visible with its
                // layout text.
                switch (mUserInfo.getTpType()) {
                    case 1:
                        tvBoundSocial.setText("FACEBOOK:" + mUserInfo.getTpName());
                        break;
                    case 2:
                        tvBoundSocial.setText("GOOGLE:" + mUserInfo.getTpName());
                        break;
                    case 3:
                        tvBoundSocial.setText("TWITTER:" + mUserInfo.getTpName());
                        break;
                    case 4:
                        tvBoundSocial.setText("NAVER:" + mUserInfo.getTpName());
                        break;
                    default:
                        LogUtil.e("无法识别的绑定类型：" + mUserInfo.getTpType());
                }
            }

            // Follows the same pattern for the phone: an empty phone shows the unbound view, and
            // otherwise the number itself is shown.
            if (TextUtils.isEmpty(mUserInfo.getPhone())) {
                tvBoundPhone.setVisibility(View.GONE);
                tvUnboundPhone.setVisibility(View.VISIBLE);
            } else {
                tvBoundPhone.setVisibility(View.VISIBLE);
                tvUnboundPhone.setVisibility(View.GONE);
                tvBoundPhone.setText(mUserInfo.getPhone());
            }

        }
    }

    @Override
    protected void initDatas() {
        // Reads the hosting activity's intent rather than the fragment's arguments, so that
        // activity must put the UserInfo under "user_info"; without extras mUserInfo stays null.
        Bundle bundle = getActivity().getIntent().getExtras();
        if (null != bundle) {
            mUserInfo = (UserInfo) bundle.get("user_info");
        }
    }

    /**
     * Runs on the main thread because it changes views; it shows the text the event carries and
     * leaves mUserInfo unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSocialData(BindSocialEvent event) {
        tvUnboundSocial.setVisibility(View.GONE);
        tvBoundSocial.setVisibility(View.VISIBLE);
        tvBoundSocial.setText(event.getMessage());
    }

    /**
     * BindPhoneDialog posts this event with the number the user entered, and that number replaces
     * the unbound prompt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPhoneData(BindPhoneEvent event) {
        tvUnboundPhone.setVisibility(View.GONE);
        tvBoundPhone.setVisibility(View.VISIBLE);
        tvBoundPhone.setText(event.getMessage());
    }

    @Override
    protected void initListeners() {
        // Only the unbound views get listeners, so a bound social account or phone cannot be
        // tapped to start binding again.
        btnBill.setOnClickListener(this);
        btnSignOut.setOnClickListener(this);
        tvUnboundSocial.setOnClickListener(this);
        tvUnboundPhone.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == btnBill) {
            startFragment(new BillFragment(), "bill_fragment");
        } else if (v == btnSignOut) {
            // Logs out through the SDK before closing the hosting activity.
            McSdk.getInstance().logout(getActivity());
            finishActivity();
        } else if (v == tvUnboundPhone) {
            // Area codes are fetched again on every tap; the dialog opens only for a non-null
            // result, which is cast to a raw List and passed on without checking its element type.
            UserRequestController.getInstance().requestAreaCode(getContext(), new OnRequestListener() {
                @Override
                public void onSuccess(Object object) {
                    if (object != null) {
                        new BindPhoneDialog(getActivity(), (List) object).show();
                    }
                }

                @Override
                public void onFail(String msg) {
                    // Shows a fixed message here rather than the msg passed to onFail.
                    ToastUtils.show(getContext(),"fail to get phone regions,try again.");
                }
            });
        } else if (v == tvUnboundSocial) {
            new BindSocialDialog(getActivity()).show();
        } else if (v == ivClose) {
            finishActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy keeps the fragment subscribed
        // while a bind dialog is open over it, so the dialog's events arrive.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

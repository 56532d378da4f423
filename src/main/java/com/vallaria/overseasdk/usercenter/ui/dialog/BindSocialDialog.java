/*
 * Binds a social account from one of four buttons: the tapped button's tag gives the tpType,
 * SocialSignIn gives the name to send, and UserRequestController sends bind_social. Success posts
 * a BindSocialEvent such as "TWITTER:player3" and closes the dialog; failure shows the message as
 * a toast and leaves the dialog open for another try.
 */
package com.vallaria.overseasdk.usercenter.ui.dialog;

import android.content.Context;
import android.view.View;

import com.vallaria.overseasdk.usercenter.bean.BindSocialEvent;
import com.vallaria.overseasdk.usercenter.network.UserRequestController;
import com.vallaria.stub.social.SocialSignIn;
import com.vallaria.support.listener.OnRequestListener;
import com.vallaria.support.utils.ResourceUtil;
import com.vallaria.support.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 绑定社交账号的弹窗；按钮 i 对应 tpType i + 1
 */

public class BindSocialDialog extends BaseDialog implements View.OnClickListener {

    /**
     * The order must match UserInfo's tpType numbering, because index + 1 is sent and tpType - 1
     * reads the platform name back.
     */
    private static final String[] PLATFORMS = {"FACEBOOK", "GOOGLE", "TWITTER", "NAVER"};

    public BindSocialDialog(Context context) {
        super(context);
        setContentView(ResourceUtil.findLayoutIdByName(context, "mc_dialog_bind_social"));
        init(context);
        for (int i = 0; i < PLATFORMS.length; i++) {
            // Ids are built from lower-case names, e.g. btn_twitter; the layout must hold all
            // four, since a missing one makes findViewById return null and setTag throw.
            View button = findViewById(ResourceUtil.findViewIdByName(context, "btn_" + PLATFORMS[i].toLowerCase()));
            button.setTag(i + 1);
            button.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        final int tpType = (Integer) v.getTag();
        final String tpName = SocialSignIn.signIn(tpType);
        UserRequestController.getInstance().bindSocial(getContext(), tpType, tpName, new OnRequestListener() {
            @Override
            public void onSuccess(Object object) {
                // The same text that AccountCenterFragment shows for a bound account.
                EventBus.getDefault().post(new BindSocialEvent(PLATFORMS[tpType - 1] + ":" + tpName));
                dismiss();
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.show(getContext(), msg);
            }
        });
    }
}

/*
 * Entry point the game calls: openUserCenter stores the player in the shared singleton and starts
 * UserCenterActivity with that player as the "user_info" extra. UserRequestController reads the
 * account id from getUserInfo for every request, so openUserCenter must run before any request is
 * made; logout sets the stored player back to null.
 */
package com.vallaria.overseasdk.entrance;

import android.app.Activity;
import android.content.Intent;

import com.vallaria.overseasdk.usercenter.bean.UserInfo;
import com.vallaria.overseasdk.usercenter.ui.UserCenterActivity;

/**
 * @Description SDK 入口：游戏以登录玩家打开用户中心
 */

public class McSdk {

    private static final McSdk INSTANCE = new McSdk();
    private UserInfo mUserInfo;

    public static McSdk getInstance() {
        return INSTANCE;
    }

    public void openUserCenter(Activity activity, UserInfo userInfo) {
        mUserInfo = userInfo;
        activity.startActivity(new Intent(activity, UserCenterActivity.class).putExtra("user_info", userInfo));
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void logout(Activity activity) {
        mUserInfo = null;
    }
}

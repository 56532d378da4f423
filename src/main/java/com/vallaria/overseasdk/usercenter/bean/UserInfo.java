/*
 * Record of the signed-in player with no setters, built by the game and passed to
 * McSdk.openUserCenter; it is Serializable so it can travel in the Intent that starts
 * UserCenterActivity.
 */
package com.vallaria.overseasdk.usercenter.bean;

import java.io.Serializable;

/**
 * @Description 登录玩家的信息；tpType 1 FACEBOOK, 2 GOOGLE, 3 TWITTER, 4 NAVER
 */

public class UserInfo implements Serializable {

    private String accountId;
    private int tpType;
    private String tpName;
    private String phone;
    private String bindRewardMsg;

    /**
     * In the tests an empty tpName or phone is shown as not yet bound, while a non-empty one is
     * shown as bound, for example tpType 2 with "Kim" as "GOOGLE:Kim".
     */
    public UserInfo(String accountId, int tpType, String tpName, String phone, String bindRewardMsg) {
        this.accountId = accountId;
        this.tpType = tpType;
        this.tpName = tpName;
        this.phone = phone;
        this.bindRewardMsg = bindRewardMsg;
    }

    public String getAccountId() {
        return accountId;
    }

    public int getTpType() {
        return tpType;
    }

    public String getTpName() {
        return tpName;
    }

    public String getPhone() {
        return phone;
    }

    public String getBindRewardMsg() {
        return bindRewardMsg;
    }
}

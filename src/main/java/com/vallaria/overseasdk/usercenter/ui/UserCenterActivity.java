/*
 * Hosts the user center: it sets its layout and, on first creation only, adds
 * AccountCenterFragment into fl_container; after recreation the FragmentManager restores that
 * fragment itself, so adding it again would stack a second copy.
 */
package com.vallaria.overseasdk.usercenter.ui;

import android.app.Activity;
import android.os.Bundle;

import com.vallaria.overseasdk.usercenter.ui.fragment.AccountCenterFragment;
import com.vallaria.support.utils.ResourceUtil;

public class UserCenterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.findLayoutIdByName(this, "mc_activity_user_center"));
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .add(ResourceUtil.findViewIdByName(this, "fl_container"), new AccountCenterFragment()).commit();
        }
    }
}

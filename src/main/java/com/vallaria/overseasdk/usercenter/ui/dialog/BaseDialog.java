/*
 * Subclasses must call init, after setContentView, for onDestroy to run, since only init sets the
 * dismiss listener, replacing any earlier one.
 */
package com.vallaria.overseasdk.usercenter.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * @Description 用户中心弹窗的基类；关闭时调用 onDestroy
 */

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * Called after setContentView.
     */
    protected void init(Context context) {
        setOnDismissListener(dialog -> onDestroy());
    }

    protected void onDestroy() {
    }
}

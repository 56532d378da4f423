/*
 * Shows a dialog where the user picks an area code, requests a verification code for a phone
 * number, and then submits the number and code to bind the phone. The area code list comes in
 * through the constructor and its first entry is preselected; any AreaCodeEvent posted on EventBus
 * later replaces the label and the selected code. The dialog registers with EventBus while its
 * views are set up and unregisters in onDestroy, so events reach it only between those two points.
 * On a successful bind it posts a BindPhoneEvent carrying the entered number and then closes.
 */
package com.vallaria.overseasdk.usercenter.ui.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallaria.overseasdk.usercenter.bean.AreaCode;
import com.vallaria.overseasdk.usercenter.bean.AreaCodeEvent;
import com.vallaria.overseasdk.usercenter.bean.BindPhoneEvent;
import com.vallaria.overseasdk.usercenter.network.UserRequestController;
import com.vallaria.support.listener.OnRequestListener;
import com.vallaria.support.utils.ResourceUtil;
import com.vallaria.support.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 绑定手机号码的弹窗
 */

public class BindPhoneDialog extends BaseDialog implements View.OnClickListener {

    private TextView tvAreaCode;
    private Button btnRequest;
    private Button btnConfirm;
    private EditText etPhoneNum;
    private EditText etVercode;
    private List<AreaCode> mAreaCodes;
    /**
     * Starts as an AreaCode built from empty strings, so getCode() in onClick always has an object
     * to read, even when no list was supplied.
     */
    private AreaCode selectedAreaCode = new AreaCode("", "");

    public BindPhoneDialog(@NonNull Context context, List<AreaCode> areaCodes) {
        super(context);
        mAreaCodes = areaCodes;
        // Runs after mAreaCodes is assigned, because initDialog reads the list to preselect its
        // first entry.
        initDialog(context);
    }

    private void initDialog(Context context) {
        setContentView(ResourceUtil.findLayoutIdByName(context, "mc_dialog_bind_phone"));
        init(context);
        tvAreaCode = findViewById(ResourceUtil.findViewIdByName(context, "tv_area_code"));
        tvAreaCode.setOnClickListener(this);
        etPhoneNum = findViewById(ResourceUtil.findViewIdByName(context, "et_phone_num"));
        etVercode = findViewById(ResourceUtil.findViewIdByName(context, "et_vercode"));
        btnRequest = findViewById(ResourceUtil.findViewIdByName(context, "btn_request"));
        btnRequest.setOnClickListener(this);
        btnConfirm = findViewById(ResourceUtil.findViewIdByName(context, "btn_confirm"));
        btnConfirm.setOnClickListener(this);

        // Registers before any click can open the area-code picker, so a selection posted from it
        // is received; onDestroy balances this call.
        EventBus.getDefault().register(this);

        // With a null or empty list nothing is preselected, and requests send the empty default
        // code.
        if (mAreaCodes != null && mAreaCodes.size() > 0) {
            tvAreaCode.setText(mAreaCodes.get(0).getNum());
            selectedAreaCode = mAreaCodes.get(0);
        }
    }

    /**
     * Delivered on the main thread because it writes to tvAreaCode; the label and the code sent
     * with later requests both follow the event's area code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAreaCode(AreaCodeEvent event) {
        tvAreaCode.setText(event.getAreaCode().getNum());
        selectedAreaCode = event.getAreaCode();
    }

    @Override
    public void onClick(View v) {
        // Confirm checks the phone number first and the verification code second, showing a toast
        // and stopping at the first empty field, so no bind request goes out with either one
        // blank.
        if (v == btnConfirm) {
            final String phoneNum = etPhoneNum.getText().toString();
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils.show(getContext(), ResourceUtil.findStringByName(getContext(), "toast_phone_num_empty"));
                return;
            }
            String vercode = etVercode.getText().toString();
            if (TextUtils.isEmpty(vercode)) {
                ToastUtils.show(getContext(), ResourceUtil.findStringByName(getContext(), "toast_vercode_empty"));
                return;
            }
            // Sends the selected area's code, while the label shows its number; phoneNum is final
            // because the success callback reuses it.
            UserRequestController.getInstance().bindPhone(getContext(), phoneNum, vercode, selectedAreaCode.getCode(),
                    new OnRequestListener() {
                        @Override
                        public void onSuccess(Object object) {
                            // AccountCenterFragment.refreshPhoneData subscribes to this event and
                            // switches its phone row to show this number as bound.
                            EventBus.getDefault().post(new BindPhoneEvent(phoneNum));
                            dismiss();
                        }

                        @Override
                        public void onFail(String msg) {
                            ToastUtils.show(getContext(), msg);
                        }
                    });
        } else if (v == btnRequest) {
            final String phoneNum = etPhoneNum.getText().toString();
            if (TextUtils.isEmpty(phoneNum)) {
                ToastUtils.show(getContext(), ResourceUtil.findStringByName(getContext(), "toast_phone_num_empty"));
                return;
            }
            // Requesting a code needs only the phone number, and 4 is passed through unchanged;
            // success does nothing here, and only a failure shows the returned message.
            UserRequestController.getInstance().requestVercode(getContext(), phoneNum, 4, selectedAreaCode.getCode(), new OnRequestListener() {
                @Override
                public void onSuccess(Object object) {

                }

                @Override
                public void onFail(String msg) {
                    ToastUtils.show(getContext(), msg);
                }
            });
        } else if (v == tvAreaCode) {
            // Opens the picker with the same list; the choice comes back through refreshAreaCode.
            new AreaCodeDialog(getContext(), mAreaCodes).show();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so the bus no longer delivers area-code events to this dialog after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}

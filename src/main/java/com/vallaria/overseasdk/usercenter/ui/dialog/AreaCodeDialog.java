/*
 * Lists each AreaCode's num in a ListView; a tap posts the AreaCode at that position to the
 * default EventBus and closes the dialog, which runs BaseDialog's onDestroy.
 */
package com.vallaria.overseasdk.usercenter.ui.dialog;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vallaria.overseasdk.usercenter.bean.AreaCode;
import com.vallaria.overseasdk.usercenter.bean.AreaCodeEvent;
import com.vallaria.support.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 选择手机区号的弹窗；选中后发出 AreaCodeEvent
 */

public class AreaCodeDialog extends BaseDialog {

    public AreaCodeDialog(Context context, final List<AreaCode> areaCodes) {
        super(context);
        setContentView(ResourceUtil.findLayoutIdByName(context, "mc_dialog_area_code"));
        init(context);
        // nums keeps the order of areaCodes, so a clicked position indexes both lists: with +1,
        // +82 and +81, position 1 is the KR entry.
        List<String> nums = new ArrayList<>();
        for (AreaCode areaCode : areaCodes) {
            nums.add(areaCode.getNum());
        }
        ListView lvAreaCode = findViewById(ResourceUtil.findViewIdByName(context, "lv_area_code"));
        lvAreaCode.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, nums));
        lvAreaCode.setOnItemClickListener((parent, view, position, id) -> {
            EventBus.getDefault().post(new AreaCodeEvent(areaCodes.get(position)));
            dismiss();
        });
    }
}

/*
 * Carries the AreaCode tapped in AreaCodeDialog, which posts it on the default EventBus.
 */
package com.vallaria.overseasdk.usercenter.bean;

public class AreaCodeEvent {

    private AreaCode areaCode;

    public AreaCodeEvent(AreaCode areaCode) {
        this.areaCode = areaCode;
    }

    public AreaCode getAreaCode() {
        return areaCode;
    }
}

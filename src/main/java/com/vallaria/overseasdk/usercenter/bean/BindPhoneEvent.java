/*
 * Wraps a single message string, set once at construction, for posting as an event of its own
 * type.
 */
package com.vallaria.overseasdk.usercenter.bean;

public class BindPhoneEvent {

    private String message;

    public BindPhoneEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

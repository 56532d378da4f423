/*
 * Carries the "PLATFORM:name" text, such as "TWITTER:player3", that BindSocialDialog posts after a
 * successful bind.
 */
package com.vallaria.overseasdk.usercenter.bean;

public class BindSocialEvent {

    private String message;

    public BindSocialEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

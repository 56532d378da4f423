/*
 * One phone area code choice: num is the text AreaCodeDialog lists, such as "+82", and code is a
 * region code such as "KR".
 */
package com.vallaria.overseasdk.usercenter.bean;

public class AreaCode {

    private String num;
    private String code;

    public AreaCode(String num, String code) {
        this.num = num;
        this.code = code;
    }

    public String getNum() {
        return num;
    }

    public String getCode() {
        return code;
    }
}

// Stand-in for the social platforms' sign-in SDKs (Facebook, Google, Twitter, Naver): no platform is
// reached; every sign-in succeeds at once and answers the player's name on that platform.
package com.vallaria.stub.social;

public class SocialSignIn {

    public static String signIn(int tpType) {
        return "player" + tpType;
    }
}

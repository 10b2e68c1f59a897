package com.bp.stub;

/**
 * Stand-in for the billing, VIP and sign-in services, which can't be had here. It answers unpaid,
 * not VIP and not signed in; only a test's own call to {@link #answerForTest} changes that.
 */
public final class AccountServices {

    private static boolean purchased;
    private static boolean vip;
    private static boolean signedIn;

    private AccountServices() {
    }

    public static boolean isPurchased() {
        return purchased;
    }

    public static boolean isVip() {
        return vip;
    }

    public static boolean isSignedIn() {
        return signedIn;
    }

    public static void answerForTest(boolean purchased, boolean vip, boolean signedIn) {
        AccountServices.purchased = purchased;
        AccountServices.vip = vip;
        AccountServices.signedIn = signedIn;
    }
}

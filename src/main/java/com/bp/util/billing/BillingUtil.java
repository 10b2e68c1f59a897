package com.bp.util.billing;

import com.bp.stub.AccountServices;

public final class BillingUtil {

    /**
     * Whether the user bought the app, as the billing service reports it.
     */
    public static boolean isPurchased() {
        return AccountServices.isPurchased();
    }
}

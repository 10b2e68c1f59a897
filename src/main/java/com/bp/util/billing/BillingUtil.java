/*
 * Answers whether the user has paid, by asking AccountServices directly.
 */
package com.bp.util.billing;

import com.bp.stub.AccountServices;

public final class BillingUtil {

    public static boolean isPurchased() {
        return AccountServices.isPurchased();
    }
}

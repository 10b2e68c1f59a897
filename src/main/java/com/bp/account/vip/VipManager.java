/*
 * Singleton that answers whether the user is VIP by asking AccountServices.
 */
package com.bp.account.vip;

import com.bp.stub.AccountServices;

public class VipManager {

    private static final VipManager INSTANCE = new VipManager();

    public static VipManager getInstance() {
        return INSTANCE;
    }

    public boolean isVip() {
        return AccountServices.isVip();
    }
}

package com.bp.account.vip;

import com.bp.stub.AccountServices;

/**
 * The user's VIP state, as the VIP service reports it.
 */
public class VipManager {

    private static final VipManager INSTANCE = new VipManager();

    public static VipManager getInstance() {
        return INSTANCE;
    }

    public boolean isVip() {
        return AccountServices.isVip();
    }
}

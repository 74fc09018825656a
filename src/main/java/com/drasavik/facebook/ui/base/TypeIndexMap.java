package com.drasavik.facebook.ui.base;

import com.anjlab.android.iab.v3.PurchaseState;

// Switch indexes for the constants of PurchaseState, looked up by ordinal.
public final class TypeIndexMap {
    /**
     * The array is sized by the number of PurchaseState constants; constant c goes to slot
     * c.ordinal().
     */
    public static final int[] typeIndexes = new int[PurchaseState.values().length];

    static {
        // Slots left at 0 hold no case number.
        typeIndexes[PurchaseState.PurchasedSuccessfully.ordinal()] = 1;
        typeIndexes[PurchaseState.Canceled.ordinal()] = 2;
        typeIndexes[PurchaseState.Refunded.ordinal()] = 3;
        typeIndexes[PurchaseState.SubscriptionExpired.ordinal()] = 4;
    }
}

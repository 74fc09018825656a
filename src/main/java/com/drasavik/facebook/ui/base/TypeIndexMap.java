package com.drasavik.facebook.ui.base;

import com.a.a.a.a.f;

// Switch indexes for the constants of f, looked up by constant - 1.
public final class TypeIndexMap {
    /**
     * The array is sized by the number of f constants; the constants begin at 1, so constant c
     * goes to slot c - 1.
     */
    public static final int[] typeIndexes = new int[f.a().length];

    static {
        // Slots left at 0 hold no case number.
        typeIndexes[f.c - 1] = 1;
        typeIndexes[f.b - 1] = 2;
        typeIndexes[f.d - 1] = 3;
        typeIndexes[f.a - 1] = 4;
    }
}

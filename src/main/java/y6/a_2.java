/*
 * Exposes a size derived from three int fields of the wrapped SideSheetBehavior.
 */
package y6;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class a_2 extends c {

    public final SideSheetBehavior<? extends View> a;

    public a_2(SideSheetBehavior<? extends View> sideSheetBehavior) {
        a = sideSheetBehavior;
    }

    // Never below zero.
    @Override
    public final int a() {
        // For example, m=100, l=30 and n=80 give -10, which is returned as 0.
        return Math.max(0, a.m - a.l - a.n);
    }
}

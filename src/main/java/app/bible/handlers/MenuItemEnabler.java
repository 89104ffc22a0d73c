/*
 * Callback that enables its menu item only when the count it receives is positive.
 */
package app.bible.handlers;

import android.view.MenuItem;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class MenuItemEnabler extends Lambda<Unit> implements Function1<Integer, Unit> {
    public final MenuItem item;

    public MenuItemEnabler(MenuItem item) {
        super(1);
        this.item = item;
    }

    @Override
    public final Unit invoke(Integer count) {
        // A count of 0 or any negative count disables the item. Unboxing a null Integer would
        // throw.
        boolean enabled = count.intValue() > 0;
        item.setEnabled(enabled);
        return Unit.INSTANCE;
    }
}

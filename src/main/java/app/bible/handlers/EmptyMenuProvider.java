package app.bible.handlers;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public final class EmptyMenuProvider implements i1.v_2 {
    @Override
    public final void b(Menu menu) {
    }

    @Override
    public final boolean a(MenuItem menuItem) {
        o8.i_2.e(menuItem, "menuItem");
        return false;
    }

    @Override
    public final void d(Menu menu) {
    }

    @Override
    public final void c(Menu menu, MenuInflater menuInflater) {
        o8.i_2.e(menu, "menu");
        o8.i_2.e(menuInflater, "menuInflater");
        // Clears the menu and inflates nothing, which removes earlier items. Item clicks are never
        // handled.
        menu.clear();
    }
}

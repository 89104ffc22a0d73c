package app.ui.handlers;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fenrelix.Bible.MainActivity;
import com.fenrelix.TigrinyaBible.R;

/**
 * MainDrawerToggle - Drawer toggle for the main drawer.
 * 
 * Binds the drawer to the toolbar.
 */
public final class MainDrawerToggle extends ActionBarDrawerToggle {

    /**
     * Only forwards its arguments with the drawer's descriptions; nothing is overridden.
     */
    public MainDrawerToggle(MainActivity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
    }
}

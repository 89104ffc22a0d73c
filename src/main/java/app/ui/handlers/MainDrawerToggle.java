package app.ui.handlers;

import androidx.appcompat.app.b_2;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fenrelix.Bible.MainActivity;

/**
 * MainDrawerToggle - Drawer toggle for the main drawer.
 * 
 * Binds the drawer to the toolbar.
 */
public final class MainDrawerToggle extends b_2 {

    /**
     * Only forwards its arguments; nothing is overridden, so all toggle behaviour comes from b_2.
     */
    public MainDrawerToggle(MainActivity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        super(activity, drawerLayout, toolbar);
    }
}

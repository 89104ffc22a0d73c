package app.ui.handlers;

import androidx.compose.ui.platform.e_2;
import androidx.drawerlayout.widget.DrawerLayout;

import com.fenrelix.Bible.MainActivity;

/**
 * DrawerOpenListener - Drawer listener for the menu drawer.
 * 
 * Launches {@link DrawerClosedCoroutine} while the drawer is open.
 */
public final class DrawerOpenListener extends DrawerLayout.g_2 {

    public final MainActivity activity;

    public DrawerOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Launches the coroutine only when drawerLayout.o() returns true; otherwise the callback has
     * no effect.
     */
    @Override
    public final void b() {
        if (activity.getBinding().drawerLayout.o()) {
            e_2.G(e_2.A(activity), null, 0, new DrawerClosedCoroutine(activity, null), 3);
        }
    }
}

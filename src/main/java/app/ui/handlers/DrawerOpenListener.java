package app.ui.handlers;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.fenrelix.Bible.MainActivity;

/**
 * DrawerOpenListener - Drawer listener for the menu drawer.
 * 
 * Sets the drawer's switches from the stored settings again while the drawer is open.
 */
public final class DrawerOpenListener extends DrawerLayout.SimpleDrawerListener {

    public final MainActivity activity;

    public DrawerOpenListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Launches the coroutine only when drawerLayout.isOpen() returns true; otherwise the callback has
     * no effect.
     */
    @Override
    public final void onDrawerOpened(View drawerView) {
        if (activity.getBinding().drawerLayout.isOpen()) {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, cont) -> new ToggleSetupCoroutine(activity).run(cont));
        }
    }
}

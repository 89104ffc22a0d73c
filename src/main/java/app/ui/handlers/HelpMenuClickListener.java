package app.ui.handlers;

import android.view.MenuItem;

import com.fenrelix.Bible.MainActivity;

/**
 * HelpMenuClickListener - Help menu item click listener.
 * 
 * Closes the drawer and shows the help page.
 */
public final class HelpMenuClickListener implements MenuItem.OnMenuItemClickListener {

    public final MainActivity activity;

    public HelpMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The drawer is closed before the "help" page is shown. Returning true marks the click as
     * consumed.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        activity.getBinding().drawerLayout.closeDrawers();
        MainActivity.showHtmlInfo(activity, "help");
        return true;
    }
}

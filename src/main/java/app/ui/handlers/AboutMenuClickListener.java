package app.ui.handlers;

import android.view.MenuItem;

import com.fenrelix.Bible.MainActivity;

/**
 * AboutMenuClickListener - About menu item click listener.
 * 
 * Closes the drawer and shows the about page.
 */
public final class AboutMenuClickListener implements MenuItem.OnMenuItemClickListener {

    public final MainActivity activity;

    public AboutMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The drawer is closed before the "about" page is shown. Returning true marks the click as
     * consumed.
     */
    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        activity.getBinding().drawerLayout.closeDrawers();
        MainActivity.showHtmlInfo(activity, "about");
        return true;
    }
}

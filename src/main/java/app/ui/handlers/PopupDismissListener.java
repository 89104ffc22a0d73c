/*
 * Passes a popup window's dismissal on to the BibleMenuPopup that owns it by calling its
 * onPopupDismissed.
 */
package app.ui.handlers;

import android.widget.PopupWindow;

import com.fenrelix.Bible.MainActivity;

public final class PopupDismissListener implements PopupWindow.OnDismissListener
{
    public final MainActivity.BibleMenuPopup owner;
    
    public PopupDismissListener(MainActivity.BibleMenuPopup owner) 
    {
        this.owner = owner;
    }

    @Override
    public final void onDismiss() 
    {
        this.owner.onPopupDismissed();
    }
}

package app.ui.handlers;

import android.view.View;

import app.bible.handlers.ClearBookmarksNotesOrFilesListener;

import com.fenrelix.Bible.MainActivity;
import com.fenrelix.TigrinyaBible.R;

public final class MainActivityClickListener implements View.OnClickListener
{
    public final int action;
    public final MainActivity activity;

    /**
     * @noinspection SameParameterValue
     */
    public MainActivityClickListener(MainActivity activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        final MainActivity activity = this.activity;
        
        // Action 0 opens the website. Every other value goes to the clear-downloads branch.
        switch (action)
        {
            case 0: 
            {
                activity.openWebsite();

                return;
            }
            default: 
            {
                
                // The dialog appears only when the audio comes from a downloaded zip (progress 2).
                // In any other state the click
                // does nothing.
                if (activity.getViewModel().audioPlayer.progress == 2) 
                {
                    // Ask before clearing the downloads
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(activity, R.style.AlertDialogTheme);
                    
                    builder.setTitle(R.string.clear_downloads);
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setMessage(R.string.clear_downloads_desc);
                    
                    // Only the positive button is wired, to ClearBookmarksNotesOrFilesListener with code 2.
                    builder.setPositiveButton("YES", new ClearBookmarksNotesOrFilesListener(2, activity));
                    
                    builder.show();
                }
                
                return;
            }
        }
    }
}

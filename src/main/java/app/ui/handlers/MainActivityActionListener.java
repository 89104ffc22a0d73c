/*
 * Click listener that runs one of three activity actions chosen by the code given at construction.
 * Code 0 opens the website, code 1 cancels an audio download and returns to playback, and any
 * other code stops playback.
 */
package app.ui.handlers;

import android.content.Intent;
import android.view.View;

import com.fenrelix.Bible.AudioPlayer.DownloadService;
import com.fenrelix.Bible.BibleApp;
import com.fenrelix.Bible.MainActivity;

public final class MainActivityActionListener implements View.OnClickListener
{
    public final MainActivity activity;
    public final int action;

    public MainActivityActionListener(MainActivity activity, @SuppressWarnings("SameParameterValue") int action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        final MainActivity activity = this.activity;
        switch (action)
        {
            case 0:
                activity.openWebsite();
                return;
            case 1:
                Intent downloadError = new Intent("TigrinyaBible.DOWNLOAD_IO_ERROR");
                downloadError.putExtra("reason", "user");

                // Order: hide the player, stop the download, stop the service, then reset
                // audioStage to 5 and resume playback.
                activity.setPlayerContainerVisible(false);
                // When hide-on-scroll is set, the toolbar is made scrollable again once the player
                // container is hidden.
                if (activity.getViewModel().settings.hideToolbar)
                    activity.setToolbarScrollable(true);

                DownloadService workerService = DownloadService.instance;
                // instance is null when no download service object exists; then only stopService
                // runs.
                if (workerService != null)
                    workerService.stopDownload();

                BibleApp context = BibleApp.Companion.getAppContext();
                activity.stopService(new Intent(context, DownloadService.class));
                activity.getBibleViewModel().audioStage = 5;
                activity.resumeOrStartPlayback();
                return;
            default:
                // Codes other than 0 and 1, such as the 2 used for the stop button, end up here.
                activity.stopPlayback();
        }
    }
}

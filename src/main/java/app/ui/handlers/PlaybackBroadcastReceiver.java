/*
 * Receives playback and download broadcasts and applies them to the main activity. On each
 * broadcast that passes the early checks it first points the control view at the service's current
 * player, then dispatches on the action string. Transition broadcasts rebuild the audio subtitle
 * from the book and chapter extras. Download outcomes tear down the download service and set the
 * view model's audio stage before calling resumeOrStartPlayback. Play, pause and stop are
 * forwarded to the player when one exists, and unknown actions only rebind the control view.
 */
package app.ui.handlers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.media3.ui.LegacyPlayerControlView;

import app.preferences.BookInfo;
import com.fenrelix.Bible.AudioPlayer.DownloadService;
import com.fenrelix.Bible.AudioPlayer.PlaybackService;
import com.fenrelix.Bible.BibleApp;
import com.fenrelix.Bible.MainActivity;
import androidx.media3.common.PlaybackException;
import androidx.media3.exoplayer.ExoPlayer;
import kotlin.jvm.internal.Intrinsics;
import com.fenrelix.Bible.Helpers.ToastHelper;

/**
 * BroadcastReceiver that handles playback-related events from various services.
 * 
 * Listens for:
 * - Player state changes (play, pause, stop, ended)
 * - Media item transitions (book, chapter)
 * - Progress updates
 * - Download events (completed, error)
 * - Player initialization (ready, error)
 * 
 * Updates UI elements: player controls, subtitles, progress bars
 */
public final class PlaybackBroadcastReceiver extends BroadcastReceiver {

    public final MainActivity activity;

    public PlaybackBroadcastReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null context throws; a null intent is ignored without effect.
        Intrinsics.checkNotNullParameter(context, "context");
        if (intent == null) {
            return;
        }

        // Broadcasts are ignored while the state is 1
        if (activity.getBibleViewModel().audioStage == 1) {
            return;
        }
        ExoPlayer player = null;
        // The player is read only when the activity reports a playback service; otherwise null is
        // set on the control view below, detaching it.
        if (MainActivity.getPlaybackService() != null) {
            player = PlaybackService.getPlayer();
        }
        
        LegacyPlayerControlView playerView = activity.playerView;
        if (playerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerView");
            throw null;
        }
        
        playerView.setPlayer(player);
        
        // A null action becomes the empty string, because a switch on a null String throws
        // NullPointerException; the empty string matches no case.
        String action = intent.getAction() != null ? intent.getAction() : "";
        
        switch (action) {
            case "TigrinyaBible.MEDIA_ITEM_TRANSITION":
                int chapId = intent.getIntExtra("chapterId", 0);
                int bookId = intent.getIntExtra("bookId", 0);

                BookInfo book;
                int chap;
                // Both extras absent, defaulting to 0, gives an empty placeholder book with
                // chapter 0 and skips the book lookup.
                if (bookId == 0 && chapId == 0) {
                    book = new BookInfo("", 252);
                    chap = 0;
                } else {
                    // Outside this case values are clamped: bookId 70 becomes 43, and chapId 0, or
                    // 60 for a book with 50 chapters, becomes 1. bookId 0 with chapId 5 also lands
                    // on book 43.
                    if (bookId < 1 || bookId > 66) {
                        bookId = 43;
                    }
                    BibleApp.Companion companion = BibleApp.Companion;
                    book = companion.getInstance().getBook(bookId);
                    if (chapId > book.chapterCount || chapId < 1) {
                        chapId = 1;
                    }
                    chap = chapId;
                }
                StringBuilder subtitleBuilder = new StringBuilder();
                // The subtitle is the short title, the chapter, then in parentheses the title if
                // it has at most 8 characters, else the name; a 9-character title is replaced by
                // the name.
                subtitleBuilder.append(book.titleGeezShort).append(" ").append(chap).append(" (");
                if (book.title.length() <= 8) {
                    subtitleBuilder.append(book.title);
                } else {
                    subtitleBuilder.append(book.name);
                }
                subtitleBuilder.append(")");
                activity.setAudioSubtitle(subtitleBuilder.toString());
                break;
                
            case "TigrinyaBible.PLAYER_STATE_ENDED":
                activity.stopPlayback();
                break;
                
            case "TigrinyaBible.PROGRESS_UPDATE":
                int progress = intent.getIntExtra("progress", 0);
                // The extra is applied as received, defaulting to 0, with no clamping here.
                activity.getBinding().downloadContainer.progressBar.setProgress(progress);
                break;
                
            case "TigrinyaBible.MEDIA_PLAYER_READY":
                activity.onMediaPlayerReady();
                break;
                
            case "TigrinyaBible.MEDIA_PLAYER_ERROR":
                // Without a service, a player or a recorded error, the message part of the toast
                // is the text null.
                PlaybackException playbackError = null;
                if (MainActivity.getPlaybackService() != null) {
                    ExoPlayer playerForError = PlaybackService.getPlayer();
                    if (playerForError != null) {
                        playbackError = playerForError.getPlayerError();
                    }
                }
                ToastHelper.show(activity, "Error: " + (playbackError != null ? playbackError.getMessage() : null));
                activity.stopPlayback();
                break;
                
            // The completed and IO error branches share the same teardown. Only completion resets
            // the progress bar, and completion sets stage 6 where the IO error sets 5, in both
            // cases before resumeOrStartPlayback is called.
            case "TigrinyaBible.DOWNLOAD_COMPLETED":
                activity.getBinding().downloadContainer.progressBar.setProgress(0);
                activity.setPlayerContainerVisible(false);
                if (activity.getViewModel().settings.hideToolbar) {
                    activity.setToolbarScrollable(true);
                }
                DownloadService downloadService = DownloadService.instance;
                // The instance may be null when the service is not running; the stop request below
                // is sent either way.
                if (downloadService != null) {
                    downloadService.stopDownload();
                }
                BibleApp.Companion companion2 = BibleApp.Companion;
                BibleApp app = companion2.getInstance();
                Intent stopIntent = new Intent(app, DownloadService.class);
                activity.stopService(stopIntent);
                activity.getBibleViewModel().audioStage = 6;
                activity.resumeOrStartPlayback();
                break;
                
            case "TigrinyaBible.DOWNLOAD_IO_ERROR":
                activity.setPlayerContainerVisible(false);
                if (activity.getViewModel().settings.hideToolbar) {
                    activity.setToolbarScrollable(true);
                }
                DownloadService downloadService2 = DownloadService.instance;
                if (downloadService2 != null) {
                    downloadService2.stopDownload();
                }
                BibleApp.Companion companion3 = BibleApp.Companion;
                BibleApp app2 = companion3.getInstance();
                Intent stopIntent2 = new Intent(app2, DownloadService.class);
                activity.stopService(stopIntent2);
                activity.getBibleViewModel().audioStage = 5;
                activity.resumeOrStartPlayback();
                break;
                
            case "TigrinyaBible.ACTION_PLAY":
                // These three actions use the player fetched at the top, so without a playback
                // service they do nothing.
                if (player != null) {
                    player.play();
                }
                break;
                
            case "TigrinyaBible.ACTION_PAUSE":
                if (player != null) {
                    player.pause();
                }
                break;
                
            case "TigrinyaBible.ACTION_STOP":
                if (player != null) {
                    player.stop();
                }
                break;
        }
    }
}

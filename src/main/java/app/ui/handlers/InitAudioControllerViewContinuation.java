package app.ui.handlers;

import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.media3.ui.LegacyPlayerControlView;

import com.fenrelix.Bible.AudioPlayer.AudioItem;
import com.fenrelix.Bible.AudioPlayer.PlaybackService;
import com.fenrelix.Bible.MainActivity;

public final class InitAudioControllerViewContinuation extends i8.i_2 implements n8.p_2
{
    public final MainActivity activity;

    public InitAudioControllerViewContinuation(MainActivity activity, g8.d_2<? super InitAudioControllerViewContinuation> continuation)
    {
        super(2, (g8.d_2) continuation);
        this.activity = activity;
    }

    /**
     * Makes a fresh instance for each run, carrying the same activity.
     */
    @Override
    public final g8.d_2<c8.j_2> m(@NonNull Object obj, @NonNull g8.d_2<?> continuation) 
    {
        return (g8.d_2<c8.j_2>) (g8.d_2) new InitAudioControllerViewContinuation(this.activity, (g8.d_2) continuation);
    }

    @Override
    public final Object j(@NonNull Object coroutineScope, @NonNull Object continuation) 
    {
        return ((InitAudioControllerViewContinuation) m(coroutineScope, (g8.d_2) continuation)).q(c8.j_2.a);
    }

    @Override
    public final Object q(@NonNull Object result)
    {
        a1.b_2.M(result);
        final MainActivity activity = this.activity;
        LegacyPlayerControlView legacyPlayerControlView = activity.playerView;
        String title = null;
        // playerView must be set before this runs. Otherwise o8.i_2.j gets the field name, and
        // throw null ends the run with a NullPointerException if that call returns.
        if (legacyPlayerControlView != null)
        {
            // Without a playback service the control view gets a null player.
            legacyPlayerControlView.setPlayer(MainActivity.getPlaybackService() != null ? PlaybackService.getPlayer() : null);
            final ImageButton imageButton = (ImageButton) activity.getBinding().audioControls.stopButton;
            // The stop button uses action 2, which stops playback. Clear downloads uses action 1,
            // the confirm dialog. The action button uses ToolbarClickListener with 3.
            imageButton.setOnClickListener(new MainActivityActionListener(activity, 2));
            ((ImageView) activity.getBinding().audioControls.clearDownloadsButton).setOnClickListener(new MainActivityClickListener(activity, 1));
            ((ImageView) activity.getBinding().audioControls.actionButton).setOnClickListener(new ToolbarClickListener(activity, 3));
            PlaybackService service = MainActivity.getPlaybackService();
            if (service != null)
            {
                AudioItem audioItem = service.getCurrentChapter();
                if (audioItem != null)
                {
                    title = audioItem.getTitle();
                }
            }
            // Set on every run. It becomes null when there is no service or no current chapter.
            activity.setAudioSubtitle(title);

            return c8.j_2.a;
        }
        else
        {
            o8.i_2.j("playerView");
            throw null;
        }
    }
}

/*
 * Coroutine body that wires up the audio controls on the main screen. It binds the activity's
 * player view to the playback service's player, or to null when there is no service. It attaches
 * click listeners to the stop, clear-downloads and action buttons. It then sets the audio subtitle
 * from the current chapter's title. invoke builds a fresh instance through create and runs it at
 * once with Unit.
 */
package app.ui.handlers;

import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.media3.ui.LegacyPlayerControlView;

import com.fenrelix.Bible.AudioPlayer.AudioItem;
import com.fenrelix.Bible.AudioPlayer.PlaybackService;
import com.fenrelix.Bible.MainActivity;

public final class InitAudioControllerViewContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object>
{
    public final MainActivity activity;

    public InitAudioControllerViewContinuation(MainActivity activity, kotlin.coroutines.Continuation<? super InitAudioControllerViewContinuation> continuation)
    {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.activity = activity;
    }

    @Override
    public final kotlin.coroutines.Continuation<kotlin.Unit> create(@NonNull Object obj, @NonNull kotlin.coroutines.Continuation<?> continuation) 
    {
        return (kotlin.coroutines.Continuation<kotlin.Unit>) (kotlin.coroutines.Continuation) new InitAudioControllerViewContinuation(this.activity, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(@NonNull Object coroutineScope, @NonNull Object continuation) 
    {
        return ((InitAudioControllerViewContinuation) (Object) create(coroutineScope, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(@NonNull Object result)
    {
        kotlin.ResultKt.throwOnFailure(result);
        final MainActivity activity = this.activity;
        LegacyPlayerControlView legacyPlayerControlView = activity.playerView;
        // Stays null unless a service with a current chapter exists, in which case
        // setAudioSubtitle receives that chapter's title.
        String title = null;
        // playerView must be set before this runs. Otherwise the run ends with an
        // UninitializedPropertyAccessException.
        if (legacyPlayerControlView != null)
        {
            // The player comes from the static PlaybackService.getPlayer only when MainActivity
            // reports a service; otherwise the view is given null.
            legacyPlayerControlView.setPlayer(MainActivity.getPlaybackService() != null ? PlaybackService.getPlayer() : null);
            final ImageButton imageButton = activity.getBinding().audioControls.stopButton;
            // Action code 2 falls to the default branch of MainActivityActionListener, which calls
            // stopPlayback.
            imageButton.setOnClickListener(new MainActivityActionListener(activity, 2));
            // Code 1 reaches the default branch of MainActivityClickListener, which asks about
            // clearing downloads only while progress is 2.
            activity.getBinding().audioControls.clearDownloadsButton.setOnClickListener(new MainActivityClickListener(activity, 1));
            activity.getBinding().audioControls.actionButton.setOnClickListener(new ToolbarClickListener(activity, 3));
            PlaybackService service = MainActivity.getPlaybackService();
            if (service != null)
            {
                AudioItem audioItem = service.getCurrentChapter();
                if (audioItem != null)
                {
                    title = audioItem.getTitle();
                }
            }
            activity.setAudioSubtitle(title);

            return kotlin.Unit.INSTANCE;
        }
        else
        {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("playerView");
            // This line cannot be reached, since the helper always throws; the throw lets the
            // branch end without returning a value.
            throw null;
        }
    }
}

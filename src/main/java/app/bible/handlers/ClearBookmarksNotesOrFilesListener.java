/*
 * One dialog click listener serves three confirmation dialogs: index picks the job and target
 * holds the object that job works on. Index 0 deletes bookmarks through the fragment's view model.
 * Index 1 launches a coroutine that deletes all notes of the current book. Any other index hides
 * the clear image and launches deletion of old files. target is cast without a check, so a target
 * whose type does not match its index throws ClassCastException.
 */
package app.bible.handlers;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwnerKt;
import app.util.LifecycleScopes;

import app.ui.handlers.DeleteAllNotesForBookJob;
import app.ui.handlers.DeleteOldFilesJob;
import com.fenrelix.Bible.Fragments.BookmarkBooksFragment;
import com.fenrelix.Bible.Fragments.NoteChaptersFragment;
import com.fenrelix.Bible.MainActivity;
import com.fenrelix.Bible.MainViewModel;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ClearBookmarksNotesOrFilesListener implements android.content.DialogInterface.OnClickListener {
    /**
     * Expected type by index: BookmarkBooksFragment for 0, NoteChaptersFragment for 1,
     * MainActivity for any other value.
     */
    public final Object target;
    public final int index;

    public ClearBookmarksNotesOrFilesListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is never read, so the listener acts the same for any button it is
        // attached to.
        switch (index) {
            case 0:
                BookmarkBooksFragment fragment = (BookmarkBooksFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // BookmarkClearAction is passed to run once the deletion has finished.
                fragment.getViewModel().deleteBookmarksForBook(0, new BookmarkClearAction(fragment));
                break;
            case 1:
                NoteChaptersFragment fragment2 = (NoteChaptersFragment) target;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                MainViewModel viewModel = fragment2.getViewModel();
                // bookId is read when the button is clicked, before the launch, so the job deletes
                // notes for the book that was current at that moment.
                int bookId = fragment2.getViewModel().chapterNote.bookId;
                NoteChaptersNavigateUpAction actionAfterDeletion = new NoteChaptersNavigateUpAction(fragment2);
                // The job runs in the view model's scope, so it is cancelled only when the view
                // model is cleared, not when the fragment's view goes away.
                BuildersKt.launch(LifecycleScopes.viewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> new DeleteAllNotesForBookJob(viewModel, bookId, actionAfterDeletion).invoke(scope, continuation));
                break;
            default:
                MainActivity activity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                ImageView clearOldFilesView = activity.getBinding().playerContainer.clearOldFiles;
                // The status image is hidden before the old-file deletion starts.
                clearOldFilesView.setVisibility(View.GONE);
                // The lifecycle scope is cancelled when the activity is destroyed, which also
                // stops the deletion.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> new DeleteOldFilesJob(activity).invoke(continuation));
        }
    }
}

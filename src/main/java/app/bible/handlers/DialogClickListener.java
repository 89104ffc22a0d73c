package app.bible.handlers;

import android.content.DialogInterface;
import android.widget.ImageView;

import app.ui.handlers.DeleteAllNotesForBookJob;
import app.ui.handlers.DeleteOldFilesJob;
import app.util.LifecycleScopes;
import com.fenrelix.Bible.Fragments.BookmarkBooksFragment;
import com.fenrelix.Bible.Fragments.NoteChaptersFragment;
import com.fenrelix.Bible.MainActivity;
import com.fenrelix.Bible.MainViewModel;

/**
 * One listener serves three dialogs, chosen by index. 0 clears bookmarks on a
 * BookmarkBooksFragment, 1 deletes notes on a NoteChaptersFragment, and any other value deletes
 * old files from a MainActivity. target must match the index, or the cast throws
 * ClassCastException.
 */
public final class DialogClickListener implements android.content.DialogInterface.OnClickListener {
    public final Object target;
    public final int index;

    public DialogClickListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (index) {
            case 0:
                BookmarkBooksFragment fragment = (BookmarkBooksFragment) target;
                int DEFAULT_POSITION = BookmarkBooksFragment.DEFAULT_POSITION;
                o8.i_2.e(fragment, "this$0");
                // The book argument is always 0 here. BookmarkClearAction is passed to run after
                // the deletion.
                fragment.getViewModel().deleteBookmarksForBook(0, new BookmarkClearAction(fragment));
                break;
            case 1:
                NoteChaptersFragment fragment2 = (NoteChaptersFragment) target;
                o8.i_2.e(fragment2, "this$0");
                int defaultCode = NoteChaptersFragment.defaultCode;
                MainViewModel viewModel = fragment2.getViewModel();
                // The book whose notes are deleted is read from the view model's search parameters
                // at click time.
                int cur_book = fragment2.getViewModel().searchParams.bookId;
                NoteChaptersNavigateUpAction actionAfterDeletion = new NoteChaptersNavigateUpAction(fragment2);
                androidx.compose.ui.platform.e_2.G(LifecycleScopes.viewModelScope(viewModel), null, 0, new DeleteAllNotesForBookJob(viewModel, cur_book, actionAfterDeletion, null), 3);
                break;
            default:
                MainActivity activity = (MainActivity) target;
                int EMPTY_FLAG = MainActivity.EMPTY_FLAG;
                o8.i_2.e(activity, "this$0");
                ImageView binding3 = (ImageView) activity.getBinding().innerBinding.statusImage;
                // 8 is View.GONE, so the status image is hidden before the old-file deletion
                // starts.
                binding3.setVisibility(8);
                androidx.compose.ui.platform.e_2.G(androidx.compose.ui.platform.e_2.A(activity), null, 0, new DeleteOldFilesJob(activity, null), 3);
        }
    }
}

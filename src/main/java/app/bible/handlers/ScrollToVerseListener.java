/*
 * A one-shot layout listener that positions the main fragment's verse list on the saved verse once
 * the list has been laid out. On its first call it unregisters itself and finds the adapter row
 * for settings.verseId, adjusting the row as described below. If verseAt returns a verse for that
 * row, it launches UpdateVerseNumberAndNameJob in the view model scope and passes a
 * ScrollToPositionListener holding the fragment, PostScrollAction, and the shared position.
 * Otherwise it scrolls straight away and runs PostScrollAction itself. Both paths read the adapter
 * and layout manager, which must already be initialised.
 */
package app.bible.handlers;

import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.bible.VerseAdapter;
import app.preferences.TaggedVerseDisplay;
import app.preferences.VerseDisplay;
import app.ui.handlers.UpdateVerseNumberAndNameJob;

import com.fenrelix.Bible.Fragments.MainFragment;
import com.fenrelix.Bible.MainViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ScrollToVerseListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainFragment fragment;

    public ScrollToVerseListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onGlobalLayout() {
        MainFragment fragment = this.fragment;
        ViewTreeObserver vto = fragment.getRecyclerView().getViewTreeObserver();
        if (vto != null) {
            // Removing the listener first means the scroll happens only once, for this layout
            // pass, and not again on each later layout.
            vto.removeOnGlobalLayoutListener(this);
        }

        PostScrollAction postScrollAction = new PostScrollAction(fragment);
        // The position is kept in an IntRef so ScrollToPositionListener reads the same holder as
        // this method. It starts at 0.
        Ref.IntRef adjPosition = new Ref.IntRef();

        int savedVerseId = fragment.getViewModel().settings.verseId;
        // A verseId of 0 or below skips the search and leaves the position at 0, the first row.
        if (savedVerseId > 0) {
            VerseAdapter adapter = fragment.adapter;
            if (adapter == null) {
                // An uninitialised adapter throws UninitializedPropertyAccessException naming
                // mAdapter.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }

            // Find the row of the saved verse; if the row before it belongs to the same book
            // and is of kind 3 or 4, start from that row instead. Falls back to 0 when not found.
            TaggedVerseDisplay[] verses = adapter.verses;
            int length = verses.length;
            int i = 0;
            while (true) {
                if (i >= length) {
                    // Example: with 10 rows and no match, i reaches 10 and is reset to 0.
                    i = 0;
                    break;
                }
                VerseDisplay viewVerse = verses[i];
                if (savedVerseId != viewVerse.verseId) {
                    i++;
                    continue;
                }
                // The i > 0 guard stops a match on row 0 from reading index -1.
                if (i > 0) {
                    int previousIndex = i - 1;
                    VerseDisplay previousVerse = verses[previousIndex];
                    if (previousVerse.bookId == viewVerse.bookId) {
                        // On the neighbouring row, contentId is read as a row kind, not a verse
                        // number. For example, if the match is at index 5 and row 4 has the same
                        // book and contentId 3, the start is row 4. The search steps back only one
                        // row.
                        int kind = previousVerse.contentId;
                        if (kind == 3 || kind == 4) {
                            i = previousIndex;
                        }
                    }
                }
                // The loop stops at the first match, so later rows with the same verseId are never
                // considered.
                break;
            }

            adjPosition.element = i;
        }

        // The adapter is checked again here because a verseId of 0 or below skipped the earlier
        // check.
        VerseAdapter adapter = fragment.adapter;
        if (adapter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }

        // A null result picks the direct-scroll path; a non-null verse picks the coroutine path.
        TaggedVerseDisplay verseAtPos = adapter.verseAt(adjPosition.element);
        if (verseAtPos != null) {
            MainViewModel viewModel = fragment.getViewModel();
            ScrollToPositionListener listener = new ScrollToPositionListener(fragment, postScrollAction, adjPosition);
            // The job runs in viewModelScope with the default start, so it is cancelled when the
            // view model is cleared, not when the fragment's view is destroyed.
            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new UpdateVerseNumberAndNameJob(viewModel, verseAtPos, listener).invoke(cont));
        } else {
            LinearLayoutManager layoutManager = fragment.layoutManager;
            if (layoutManager == null) {
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mLayoutManager");
                throw null;
            }

            // Offset 0 aligns the top of the target row with the top of the list.
            layoutManager.scrollToPositionWithOffset(adjPosition.element, 0);
            postScrollAction.invoke();
        }

    }

    /**
     * Posts updateTitles to the RecyclerView's queue, so titles update after the current frame's
     * work instead of inside this call.
     */
    public static final class PostScrollAction extends Lambda<Unit> implements Function0<Unit> {
        public final MainFragment fragment;

        @Override
        public final Unit invoke() {
            MainFragment fragment = this.fragment;
            fragment.getRecyclerView().post(fragment::updateTitles);
            return Unit.INSTANCE;
        }

        public PostScrollAction(MainFragment fragment) {
            // Arity 0, matching Function0.
            super(0);
            this.fragment = fragment;
        }
    }
}

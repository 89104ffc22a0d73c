/*
 * Scroll listener for the fragment's verse list that reacts to each scroll state change. On any
 * change it hides the activity's navigation and controls. If an action mode is active, it only
 * clears the selection. When scrolling stops with verses loaded, it reads the first and last
 * visible verses, may store the current chapter and launch a verse-id update, and reports the
 * first verse to the view model. It then either asks the view model for the next chapter or lets
 * the fragment handle the idle state.
 */
package app.bible.handlers;

import app.util.LifecycleScopes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.bible.VerseAdapter;
import app.preferences.VerseDisplay;
import app.ui.handlers.UpdateVerseIdJob;

import com.fenrelix.Bible.Fragments.MainFragment;
import com.fenrelix.Bible.MainActivity;
import com.fenrelix.Bible.MainViewModel;

public final class MainFragmentScrollListener extends RecyclerView.OnScrollListener {
    public final MainFragment fragment;

    public MainFragmentScrollListener(MainFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        MainFragment fragment = this.fragment;
        // getActivity can be null while the fragment is detached, so both visibility calls are
        // guarded.
        MainActivity activity = (MainActivity) fragment.getActivity();
        if (activity != null) {
            activity.setNavigationVisible(false);
        }
        if (activity != null) {
            activity.setControlsVisible(false);
        }
        // While a selection is active, any scroll state change just clears it and skips chapter
        // and position handling.
        if (fragment.actionMode != null) {
            fragment.clearSelection();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // scrolling has stopped
            VerseAdapter adapter = fragment.getAdapter();
            // An empty adapter has no positions to read, so nothing is saved or loaded.
            if (adapter.verses.length != 0) {
                LinearLayoutManager layoutManager = fragment.getLayoutManager();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                LinearLayoutManager layoutManager1 = fragment.getLayoutManager();
                int lastPosition = layoutManager1.findLastVisibleItemPosition();
                VerseAdapter adapter1 = fragment.getAdapter();
                int itemCount = adapter1.verses.length;
                VerseDisplay firstItem = adapter1.getItem(firstPosition);
                VerseAdapter adapter2 = fragment.getAdapter();
                VerseDisplay lastItem = adapter2.getItem(lastPosition);
                // Processing stops if either visible position gives no item.
                if (firstItem != null && lastItem != null) {
                    // loadNext stays true when the list is at position 0 and the first verse's
                    // chapterId is above 1, because the inner checks are skipped. Example: first
                    // position 0 in chapter 3 keeps loadNext true.
                    boolean loadNext = true;
                    if (firstPosition != 0 || firstItem.chapterId <= 1) {
                        // Only a list scrolled to its last item can trigger the next chapter.
                        // Example: 40 items, last visible position 39, lastItem chapter 4 of 50
                        // stores chapter 4, launches the verse-id job with the first verse's id
                        // and keeps loadNext true. At chapter 50 of 50, loadNext becomes false.
                        if (lastPosition == itemCount - 1) {
                            int chapterCount = fragment.getViewModel().getCurrentBook().chapterCount;
                            int chapter = lastItem.chapterId;
                            if (chapter < chapterCount) {
                                MainViewModel viewModel = fragment.getViewModel();
                                viewModel.settings.chapterId = chapter;
                                // The job runs in the view model's coroutine scope, so it is tied
                                // to the view model's lifetime rather than this listener's.
                                kotlinx.coroutines.BuildersKt.launch(LifecycleScopes.viewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new UpdateVerseIdJob(viewModel, firstItem.verseId).invoke(cont));
                            } else {
                                loadNext = false;
                            }
                        } else {
                            loadNext = false;
                        }
                    }
                    // This runs for every idle stop with both items present, whichever branch set
                    // loadNext.
                    fragment.getViewModel().userSettingsChanged(firstItem.toStub(), 2, false);
                    // Both conditions are needed: the end-of-list result and the user's
                    // infiniteScroll setting. Otherwise the fragment's own idle handling runs.
                    if (loadNext && fragment.getViewModel().settings.infiniteScroll) {
                        fragment.getViewModel().loadNextChapter();
                    } else {
                        fragment.onScrollIdle();
                    }
                }
            }
        }
    }
}

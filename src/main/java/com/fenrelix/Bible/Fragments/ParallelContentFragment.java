/*
 * Shows one verse in parallel in a RecyclerView. onCreateView inflates the binding. onViewCreated
 * then reads the language id and the starting verse id, registers the menu provider and sets up
 * the list. It turns the loading state on and starts ParallelContentLoader in the view's lifecycle
 * scope. showParallelVerses puts the result into a ParallelVerseAdapter. MainViewModel is scoped
 * to the hosting activity through the three producer classes, so it outlives this fragment's view.
 */
package com.fenrelix.Bible.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavArgsLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrelix.Bible.BibleApp;
import com.fenrelix.Bible.MainActivity;
import com.fenrelix.Bible.MainViewModel;

import com.fenrelix.TigrinyaBible.databinding.ContentFragmentBinding;

import java.util.List;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import app.bible.ParallelVerseAdapter;

import app.preferences.VerseDisplay;

import app.bible.handlers.ParallelContentFragmentArgs;
import app.bible.handlers.ParallelContentLoader;
import app.bible.handlers.ParallelMenuProvider;
import app.bible.handlers.ParallelVerseSelectedHandler;

public final class ParallelContentFragment extends Fragment {
  public static final int DEFAULT_POSITION = 0;
  /**
   * Access goes through getBinding(), which throws while this is null.
   */
  public ContentFragmentBinding binding;
  public int languageId;
  public int startVerse;
  /**
   * May be null. setLoading then only toggles the progress bar.
   */
  public MenuItem progressMenuItem;
  /**
   * Not assigned in this class, and getVerse() throws while it is null.
   */
  public VerseDisplay verse;
  private final Lazy<MainViewModel> viewModelDelegate;
  /**
   * The args are parsed from the arguments Bundle on the first getValue(). ArgumentsProducer
   * throws if the fragment has no arguments.
   */
  public final NavArgsLazy<ParallelContentFragmentArgs> navArgsDelegate = new NavArgsLazy<ParallelContentFragmentArgs>(Reflection.getOrCreateKotlinClass(ParallelContentFragmentArgs.class), new ArgumentsProducer(this));

  public ParallelContentFragment() {
    // View model shared with the hosting activity
    viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new ViewModelStoreProducer(this), new CreationExtrasProducer(this), new DefaultFactoryProducer(this));
  }

  /**
   * Needs a live view, because getBinding throws after onDestroyView(). Clears the loading state
   * that onViewCreated() set before it started loading.
   */
  public static final void showParallelVerses(ParallelContentFragment parallelContentFragment, int languageId, List verses) {
    // A new adapter is built on every call and replaces any adapter already on the list.
    ParallelVerseAdapter verseAdapter = new ParallelVerseAdapter(languageId, parallelContentFragment.getViewModel().settings.fontSize, verses, new ParallelVerseSelectedHandler(parallelContentFragment));
    parallelContentFragment.getBinding().recyclerView.setAdapter(verseAdapter);
    parallelContentFragment.setLoading(false);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater, "inflater");
    binding = ContentFragmentBinding.inflate(inflater, parent);
    ConstraintLayout root = getBinding().root;
    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
    return root;
  }

  @Override
  public final void onDestroyView() {
    // The view model belongs to the activity, so its search state would outlive this view unless
    // it is reset here. This runs while the binding is still set.
    getViewModel().resetSearch();
    super.onDestroyView();
    // From here on, getBinding() throws, so any late access to the view fails at once instead of
    // touching a destroyed view.
    binding = null;
  }

  @Override
  public final void onResume() {
    super.onResume();
    // The cast throws ClassCastException if the host is not a MainActivity. getActivity() is null
    // when the fragment is detached.
    MainActivity mainActivity = (MainActivity)getActivity();
    if (mainActivity != null) {
      // Runs on every resume, so the drawer state is applied again when the user comes back to
      // this screen.
      mainActivity.setDrawerState(false, false);
    }
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    // Read once per view creation. A later change to BibleApp.bibleVersion has no effect until the
    // view is rebuilt.
    languageId = BibleApp.bibleVersion;
    // If the fragment has no arguments, this first read throws IllegalStateException.
    ParallelContentFragmentArgs args = navArgsDelegate.getValue();
    startVerse = args.verseId;
    ParallelMenuProvider menuProvider = new ParallelMenuProvider(this);
    ComponentActivity componentActivity = getActivity();
    if (componentActivity != null) {
      // The menu provider is tied to the view lifecycle, so it is removed when the view is
      // destroyed and is not added twice when the view is recreated.
      componentActivity.addMenuProvider(menuProvider, getViewLifecycleOwner());
    }
    // Tells the RecyclerView that adapter content changes do not change its own size.
    getBinding().recyclerView.setHasFixedSize(true);
    RecyclerView recyclerView = getBinding().recyclerView;
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // Set before the launch, so the progress bar shows and the menu item is disabled for the whole
    // load.
    setLoading(true);
    // The coroutine runs in the view's lifecycle scope, so it is cancelled when the view is
    // destroyed.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
        (scope, continuation) -> ParallelContentLoader.loadParallelContent(this, continuation));
  }

  /**
   * Needs a live binding. While loading, the progress bar is VISIBLE and the progress menu item is
   * disabled; otherwise the bar is GONE and the item is enabled.
   */
  public final void setLoading(boolean loading) {
    MenuItem menuItem;
    if (loading) {
      getBinding().progressBar.setVisibility(View.VISIBLE);
      menuItem = progressMenuItem;
      if (menuItem != null) {
        menuItem.setEnabled(false);
      }
    } else {
      getBinding().progressBar.setVisibility(View.GONE);
      menuItem = progressMenuItem;
      if (menuItem != null) {
        menuItem.setEnabled(true);
      }
    }
  }

  /**
   * The first call resolves the view model from the activity's store. It needs an attached
   * activity, because the producers call requireActivity().
   */
  public final MainViewModel getViewModel() {
    return viewModelDelegate.getValue();
  }

  /**
   * Throws IllegalStateException when verse has not been assigned.
   */
  public final VerseDisplay getVerse() {
    VerseDisplay verseDisplay = verse;
    if (verseDisplay == null) {
      throw new IllegalStateException("Verse is Null".toString());
    }
    return verseDisplay;
  }

  /**
   * Valid only from onCreateView until onDestroyView() clears it.
   */
  public final ContentFragmentBinding getBinding() {
    ContentFragmentBinding contentFragmentBinding = binding;
    if (contentFragmentBinding == null) {
      throw new IllegalStateException("Null Binding".toString());
    }
    return contentFragmentBinding;
  }
}

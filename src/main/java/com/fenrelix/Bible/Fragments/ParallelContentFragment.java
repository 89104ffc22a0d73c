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
import androidx.lifecycle.j0_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrelix.Bible.BibleApp;
import com.fenrelix.Bible.MainActivity;
import com.fenrelix.Bible.MainViewModel;

import f7.ContentFragmentBinding;

import java.util.List;

import m4.NavArgsLazy;

import o8.Intrinsics;
import o8.Reflection;

import app.bible.ParallelVerseAdapter;

import app.preferences.VerseDisplay;

import app.bible.handlers.ParallelContentFragmentArgs;
import app.bible.handlers.ParallelContentLoader;
import app.bible.handlers.ParallelMenuProvider;
import app.bible.handlers.ParallelVerseSelectedHandler;

/**
 * Shows the verses for the verse id in its navigation arguments, using the view model it shares
 * with the other screens that use MainViewModel.
 */
public final class ParallelContentFragment extends Fragment {
  public static final int DEFAULT_POSITION = 0;
  public ContentFragmentBinding binding;
  public int languageId;
  public int startVerse;
  public MenuItem progressMenuItem;
  public VerseDisplay verse;
  public final j0_2 viewModel;
  /**
   * Resolved lazily, so the arguments are read only on first access; a missing bundle then throws
   * from ArgumentsProducer.
   */
  public final NavArgsLazy navArgs$delegate = new NavArgsLazy<>(Reflection.a(ParallelContentFragmentArgs.class), new ArgumentsProducer(this));

  public ParallelContentFragment() {
    // View model shared with the hosting activity
    viewModel = a1.b_2.r(this, Reflection.a(MainViewModel.class), new ViewModelStoreProducer(this), new FactoryProducer(this), new DefaultFactoryProducer(this));
  }

  /**
   * Needs a live view, because getBinding throws after C(). Clears the loading state that M() set
   * before it started loading.
   */
  public static final void showParallelVerses(ParallelContentFragment parallelContentFragment, int fontSize, List item) {
    ParallelVerseAdapter verseAdapter = new ParallelVerseAdapter(fontSize, parallelContentFragment.getViewModel().settings.preferences, item, new ParallelVerseSelectedHandler(parallelContentFragment));
    ((RecyclerView) parallelContentFragment.getBinding().recyclerView).setAdapter(verseAdapter);
    parallelContentFragment.setLoading(false);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
    Intrinsics.e(inflater, "inflater");
    binding = ContentFragmentBinding.inflate(inflater, parent);
    ConstraintLayout root = (ConstraintLayout) getBinding().root;
    Intrinsics.d(root, "binding.root");
    return root;
  }

  @Override
  public final void C() {
    getViewModel().resetSearch();
    I = true;
    // After this, every getBinding call throws "Null Binding", so work that finishes late must not
    // touch the views.
    binding = null;
  }

  @Override
  public final void I() {
    I = true;
    MainActivity mainActivity = (MainActivity)i();
    if (mainActivity != null) {
      mainActivity.setDrawerState(false, false);
    }
  }

  @Override
  public final void M(View view) {
    Intrinsics.e(view, "view");
    // Read once per view creation. A later change to BibleApp.languageId has no effect until the
    // view is rebuilt.
    languageId = BibleApp.languageId;
    ParallelContentFragmentArgs args = (ParallelContentFragmentArgs)navArgs$delegate.a();
    startVerse = args.verseId;
    ParallelMenuProvider menuHost = new ParallelMenuProvider(this);
    ComponentActivity componentActivity = i();
    if (componentActivity != null) {
      componentActivity.w(menuHost, p());
    }
    ((RecyclerView) getBinding().recyclerView).setHasFixedSize(true);
    RecyclerView recyclerView = (RecyclerView) getBinding().recyclerView;
    i();
    recyclerView.setLayoutManager(new LinearLayoutManager(1));
    // Set before the loader starts so that showParallelVerses can clear it when the verses arrive.
    setLoading(true);
    androidx.compose.ui.platform.e_2.G(androidx.compose.ui.platform.e_2.A(p()), null, 0, new ParallelContentLoader(this, null), 3);
  }

  /**
   * Visibility 0 is View.VISIBLE and 8 is View.GONE. A null progressMenuItem is skipped, so this
   * is safe to call before any menu has been built.
   */
  public final void setLoading(boolean loading) {
    MenuItem menuItem;
    if (loading) {
      ((ProgressBar) getBinding().progressBar).setVisibility(0);
      menuItem = progressMenuItem;
      if (menuItem != null) {
        menuItem.setEnabled(false);
      }
    } else {
      ((ProgressBar) getBinding().progressBar).setVisibility(8);
      menuItem = progressMenuItem;
      if (menuItem != null) {
        menuItem.setEnabled(true);
      }
    }
  }

  public final MainViewModel getViewModel() {
    return (MainViewModel)viewModel.a();
  }

  /**
   * Throws unless verse was assigned first. This class never assigns it.
   */
  public final VerseDisplay getVerse() {
    VerseDisplay verseDisplay = verse;
    if (verseDisplay == null) {
      throw new IllegalStateException("Verse is Null".toString());
    }
    return verseDisplay;
  }

  /**
   * Valid only from onCreateView until C() clears it.
   */
  public final ContentFragmentBinding getBinding() {
    ContentFragmentBinding contentFragmentBinding = binding;
    if (contentFragmentBinding == null) {
      throw new IllegalStateException("Null Binding".toString());
    }
    return contentFragmentBinding;
  }
}

/*
 * Shows the cross-references for the verse stubs held in the shared MainViewModel. onViewCreated
 * turns the first stub into a Ge'ez-style reference and an English-style reference, then puts them
 * in the activity's title and subtitle. It then turns the loading state on and runs
 * RelatedContentInitCoroutine in the view's lifecycle scope. showRelatedVerses puts the list into
 * a CrossRefAdapter and turns loading off. The binding exists only between onCreateView and
 * onDestroyView, and the view model is scoped to the hosting activity.
 */
package com.fenrelix.Bible.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrelix.Bible.BibleApp;
import com.fenrelix.Bible.Helpers.HighlightSpan;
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

import app.bible.CrossRefAdapter;

import app.preferences.BookInfo;
import app.preferences.VerseStub;

import app.bible.handlers.RelatedContentInitCoroutine;
import app.bible.handlers.RelatedContentMenuProvider;
import app.bible.handlers.RelatedContentVerseHandler;

public final class RelatedContentFragment extends Fragment {
  public static final int DEFAULT_POSITION = 0;
  public ContentFragmentBinding binding;
  public int languageId;
  /**
   * Stays empty when there are no stubs, and the title then ends in " — " with no reference.
   */
  public String tigrinyaReference = "";
  public String englishReference = "";
  public MenuItem progressMenuItem;
  // View model shared with the hosting activity
  private final Lazy<MainViewModel> viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new RelatedViewModelStoreProducer(this), new RelatedCreationExtrasProducer(this), new RelatedDefaultFactoryProducer(this));

  /**
   * The adapter gets the language id captured in onViewCreated(). The adapter must be set while
   * the view exists, since getBinding throws after onDestroyView().
   */
  public static final void showRelatedVerses(RelatedContentFragment relatedContentFragment, List related) {
    CrossRefAdapter adapter = new CrossRefAdapter(relatedContentFragment.languageId, relatedContentFragment.getViewModel().settings.fontSize, related, new RelatedContentVerseHandler(relatedContentFragment));
    relatedContentFragment.getBinding().recyclerView.setAdapter(adapter);
    // Turns off the loading state that onViewCreated turned on before it launched the load.
    relatedContentFragment.setLoading(false);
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
    // The view model outlives this view, so its search state is reset here, before the binding is
    // cleared.
    getViewModel().resetSearch();
    super.onDestroyView();
    // After this, getBinding() throws, so late access to the view fails at once.
    binding = null;
  }

  @Override
  public final void onResume() {
    super.onResume();
    MainActivity mainActivity = (MainActivity)getActivity();
    if (mainActivity != null) {
      // Runs on every resume, so the drawer state is applied again after returning to this screen.
      mainActivity.setDrawerState(false, false);
    }
  }

  @Override
  public final void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    languageId = BibleApp.bibleVersion;
    List<VerseStub> verseStubs = getViewModel().verseStubs;
    // A null list leaves firstStub null and size 0, so both references stay empty. A non-null list
    // must hold at least one stub, or get(0) throws.
    VerseStub firstStub = verseStubs != null ? verseStubs.get(0) : null;
    List<VerseStub> stubs = getViewModel().verseStubs;
    int size = stubs != null ? stubs.size() : 0;
    if (firstStub != null) {
      // Book names come from the app-wide BookInfo for the first stub's book id.
      BookInfo book = BibleApp.Companion.app().getBookInfo(firstStub.bookId);
      StringBuilder reference = new StringBuilder().append(book.nameGeez).append(" ");
      int chapter = firstStub.chapterId;
      // For chapter 3, verse 16 this gives "<nameGeez> 3፡16", and the next line gives "<title>
      // 3:16".
      tigrinyaReference = reference.append(chapter).append("፡").append(firstStub.verseNum).toString();
      englishReference = book.title + " " + chapter + ":" + firstStub.verseNum;
      // Only the Ge'ez-style reference is marked with "..." when there are several stubs. The
      // English one still names just the first stub.
      if (size > 1) {
        tigrinyaReference = tigrinyaReference + "...";
      }
    }
    RelatedContentMenuProvider menuProvider = new RelatedContentMenuProvider(this);
    ComponentActivity componentActivity = getActivity();
    if (componentActivity != null) {
      componentActivity.addMenuProvider(menuProvider, getViewLifecycleOwner());
    }
    getBinding().recyclerView.setHasFixedSize(true);
    RecyclerView recyclerView = getBinding().recyclerView;
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    // Also passed to RelatedContentInitCoroutine. Like every getActivity() here, it may be null
    // when the fragment is detached, and the cast throws if the host is not a MainActivity.
    MainActivity mainActivity = (MainActivity)getActivity();
    if (mainActivity != null) {
      mainActivity.updateBottomToolbar(false);
    }
    Context app = BibleApp.Companion.app();
    String title = app.getString(com.fenrelix.TigrinyaBible.R.string.cr_title);
    Intrinsics.checkNotNullExpressionValue(title, "app.getString(R.string.cr_title)");
    // For example "<cr_title> — <nameGeez> 3፡16..." when two or more stubs are present.
    String ttlMsg = title + " — " + tigrinyaReference;
    SpannableString ttlString = new SpannableString(ttlMsg);
    // The span covers the whole title from 0 to its length. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
    // inserted at either end outside the span.
    ttlString.setSpan(new HighlightSpan(), 0, ttlString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    String subtitleMsg = app.getString(com.fenrelix.TigrinyaBible.R.string.cr_title_eng);
    Intrinsics.checkNotNullExpressionValue(subtitleMsg, "app.getString(R.string.cr_title_eng)");
    // For example "<cr_title_eng> (<title> 3:16)".
    subtitleMsg = subtitleMsg + " (" + englishReference + ")";
    MainActivity titleActivity = (MainActivity)getActivity();
    if (titleActivity != null) {
      titleActivity.setTitles(ttlString, subtitleMsg);
    }
    // Set before the launch, so the progress bar shows during the whole load.
    setLoading(true);
    RelatedContentInitCoroutine initCoroutine = new RelatedContentInitCoroutine(this, mainActivity);
    // The coroutine runs in the view's lifecycle scope, so it is cancelled when the view is
    // destroyed.
    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
        (scope, continuation) -> initCoroutine.invoke(continuation));
  }

  /**
   * Needs a live binding. The progress bar and the progress menu item (when it is non-null) always
   * switch in opposite directions.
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
   * Valid only between onCreateView and onDestroyView; outside that window it throws
   * IllegalStateException.
   */
  public final ContentFragmentBinding getBinding() {
    ContentFragmentBinding contentFragmentBinding = binding;
    if (contentFragmentBinding == null) {
      throw new IllegalStateException("Null Binding".toString());
    }
    return contentFragmentBinding;
  }

  /**
   * The first call resolves the view model from the hosting activity's store and needs an attached
   * activity.
   */
  public final MainViewModel getViewModel() {
    return viewModelDelegate.getValue();
  }
}

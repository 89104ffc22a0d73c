/*
 * Fragment that lists the bookmarked chapters of one book. The book comes from the bookId
 * navigation argument or from a value already held in the activity-scoped MainViewModel.
 * onViewCreated settles bookmarkBookId first, then registers the menu provider, prepares the
 * RecyclerView and title font, and starts BookmarkChaptersInitCoroutine with this fragment in the
 * view's lifecycle scope. The binding lives from onCreateView to onDestroyView.
 */
package com.fenrelix.Bible.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.navigation.NavArgsLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrelix.Bible.MainActivity;
import com.fenrelix.Bible.MainViewModel;

import app.bible.handlers.BookmarkChaptersFragmentArgs;
import app.bible.handlers.BookmarkChaptersInitCoroutine;
import app.bible.handlers.BookmarkChaptersMenuProvider;
import app.util.FontUtil;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.fenrelix.TigrinyaBible.databinding.FragmentBookmarkBinding;

public final class BookmarkChaptersFragment extends Fragment {
   public static final int DEFAULT_POSITION;
   /**
    * Set in onCreateView and cleared in onDestroyView.
    */
   public FragmentBookmarkBinding binding;
   /**
    * Scoped to the activity's store, so bookmarkBookId and other state are shared with the other
    * fragments.
    */
   private final Lazy<MainViewModel> viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new Function0() {
      public final Object invoke() {
         ViewModelStore store = BookmarkChaptersFragment.this.requireActivity().getViewModelStore();
         Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
         return store;
      }
   }, new Function0() {
      public final Object invoke() {
         return BookmarkChaptersFragment.this.requireActivity().getDefaultViewModelCreationExtras();
      }
   }, new Function0() {
      public final Object invoke() {
         ViewModelProvider.Factory factory = BookmarkChaptersFragment.this.requireActivity().getDefaultViewModelProviderFactory();
         Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
         return factory;
      }
   });
   /**
    * Arguments are read on the first getValue, not at construction, and NavArgsLazy turns them
    * into a BookmarkChaptersFragmentArgs.
    */
   public final NavArgsLazy args = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(BookmarkChaptersFragmentArgs.class), new Function0() {
      public final Object invoke() {
         Bundle arguments = BookmarkChaptersFragment.this.getArguments();
         // A fragment opened without an arguments Bundle fails here, with a message naming the
         // fragment.
         if (arguments == null) {
            throw new IllegalStateException("Fragment " + BookmarkChaptersFragment.this + " has null arguments");
         } else {
            return arguments;
         }
      }
   });

   static {
      DEFAULT_POSITION = 0;
   }

   /**
    * Resolves the activity-scoped view model on first use, so it needs an attached activity.
    */
   public final MainViewModel getViewModel() {
      return this.viewModel.getValue();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // Inflates the chapter-list variant of the binding shared with BookmarkBooksFragment.
      this.binding = FragmentBookmarkBinding.inflateChapterList(inflater, container);
      ConstraintLayout root = this.getBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "binding.root");
      return root;
   }

   @Override
   public final void onDestroyView() {
      // Unlike the books list, the options menu is not invalidated here; only the binding is
      // dropped, after super.
      super.onDestroyView();
      this.binding = null;
   }

   @Override
   public final void onResume() {
      super.onResume();
      // The result is null while detached, and then the drawer call is skipped; any host that is
      // not a MainActivity fails the cast.
      MainActivity activity = (MainActivity)this.getActivity();
      if (activity != null) {
         activity.setDrawerState(false, true);
      }

   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      // bookmarkBookId is copied from the bookId argument only while it is 0, so a nonzero value
      // already held in the shared view model wins. For example, a stored 5 stays 5 even when
      // bookId is 3.
      if (this.getViewModel().bookmarkBookId == 0) {
         // Args are read only on this path, so when bookmarkBookId is already nonzero a missing
         // arguments Bundle does not throw here.
         this.getViewModel().bookmarkBookId = ((BookmarkChaptersFragmentArgs)this.args.getValue()).bookId;
      }

      // Registered against the view lifecycle owner, so it is removed along with the view.
      BookmarkChaptersMenuProvider menuProvider = new BookmarkChaptersMenuProvider(this);
      ComponentActivity activity = this.getActivity();
      if (activity != null) {
         activity.addMenuProvider(menuProvider, this.getViewLifecycleOwner());
      }

      this.getBinding().recyclerView.setHasFixedSize(true);
      RecyclerView recyclerView = this.getBinding().recyclerView;
      recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
      // Applies the shared typeface to the title before the load coroutine starts.
      this.getBinding().title.setTypeface(FontUtil.getTypeface());
      // Loads the bookmarked chapters in the view's lifecycle scope.
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
              (scope, continuation) -> new BookmarkChaptersInitCoroutine(this).invoke(continuation));
   }

   /**
    * Throws IllegalStateException with "Null Binding" outside the span between onCreateView and
    * onDestroyView.
    */
   public final FragmentBookmarkBinding getBinding() {
      FragmentBookmarkBinding current = this.binding;
      if (current != null) {
         return current;
      } else {
         throw new IllegalStateException("Null Binding".toString());
      }
   }
}

/*
 * Fragment that shows the bookmarked books in a divided vertical list. onViewCreated registers a
 * menu provider tied to the view's lifecycle and resets search in the activity-scoped
 * MainViewModel. It then prepares the RecyclerView and starts a coroutine that hands this fragment
 * to BookmarkBooksLoader. The binding exists only between onCreateView and onDestroyView, so the
 * loader can use it only while the view lives.
 */
package com.fenrelix.Bible.Fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrelix.Bible.MainActivity;
import com.fenrelix.Bible.MainViewModel;

import app.bible.handlers.BookmarkBooksLoader;
import app.bible.handlers.BookmarkMenuProvider;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.fenrelix.TigrinyaBible.databinding.FragmentBookmarkBinding;

public final class BookmarkBooksFragment extends Fragment {
   public static final int DEFAULT_POSITION;
   /**
    * Non-null only from onCreateView until onDestroyView clears it; read it through getBinding.
    */
   public FragmentBookmarkBinding binding;
   /**
    * Set true in the constructor and never changed in this class; getShowEmptyAlert returns it.
    */
   public final boolean enabled;
   public final boolean getShowEmptyAlert() { return enabled; }
   private final Lazy<MainViewModel> viewModel;

   static {
      DEFAULT_POSITION = 0;
   }

   public BookmarkBooksFragment() {
      this.enabled = true;
      // The store, creation extras and factory all come from the hosting activity, so this
      // fragment shares one MainViewModel with the activity's other fragments. Each supplier calls
      // requireActivity, so the first getViewModel call must happen while the fragment is
      // attached.
      this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(MainViewModel.class), new Function0() {
         public final Object invoke() {
            ViewModelStore store = BookmarkBooksFragment.this.requireActivity().getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(store, "requireActivity().viewModelStore");
            return store;
         }
      }, new Function0() {
         public final Object invoke() {
            return BookmarkBooksFragment.this.requireActivity().getDefaultViewModelCreationExtras();
         }
      }, new Function0() {
         public final Object invoke() {
            ViewModelProvider.Factory factory = BookmarkBooksFragment.this.requireActivity().getDefaultViewModelProviderFactory();
            Intrinsics.checkNotNullExpressionValue(factory, "requireActivity().defaultViewModelProviderFactory");
            return factory;
         }
      });
   }

   public final MainViewModel getViewModel() {
      return this.viewModel.getValue();
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // Uses the book-list inflater of the binding class that the chapters fragment inflates
      // through its chapter-list variant.
      this.binding = FragmentBookmarkBinding.inflateBookList(inflater, container);
      ConstraintLayout root = this.getBinding().getRoot();
      Intrinsics.checkNotNullExpressionValue(root, "binding.root");
      return root;
   }

   @Override
   public final void onDestroyView() {
      // Runs before super and before the binding is cleared, so the activity rebuilds its menu as
      // this view leaves.
      this.requireActivity().invalidateOptionsMenu();
      super.onDestroyView();
      // Cleared after super so the view tree is not held past its lifetime; later getBinding calls
      // throw.
      this.binding = null;
   }

   @Override
   public final void onResume() {
      super.onResume();
      // The host is cast to MainActivity; when the fragment is detached the result is null and the
      // drawer call is skipped.
      MainActivity activity = (MainActivity)this.getActivity();
      if (activity != null) {
         activity.setDrawerState(false, true);
      }

   }

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      BookmarkMenuProvider menuProvider = new BookmarkMenuProvider(this);
      ComponentActivity activity = this.getActivity();
      if (activity != null) {
         // Tied to the view lifecycle owner, so the provider is removed when the view is destroyed
         // and a recreated view does not add a second copy.
         activity.addMenuProvider(menuProvider, this.getViewLifecycleOwner());
      }

      // Search state in the shared view model is reset each time the view is created, before the
      // list loads.
      this.getViewModel().resetSearch();
      this.getBinding().recyclerView.setHasFixedSize(true);
      RecyclerView recyclerView = this.getBinding().recyclerView;
      recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
      Context context = this.getContext();
      DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
      Context viewContext = view.getContext();
      Drawable drawable = ContextCompat.getDrawable(viewContext, com.fenrelix.TigrinyaBible.R.drawable.grey_line);
      if (drawable != null) {
         divider.setDrawable(drawable);
      }

      // The loader coroutine that follows runs in the view's lifecycle scope, so it is cancelled
      // when the view is destroyed.
      this.getBinding().recyclerView.addItemDecoration(divider);
      // Loads the bookmarked books in the view's lifecycle scope.
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
              (scope, continuation) -> BookmarkBooksLoader.loadBookmarkBooks(this, continuation));
   }

   /**
    * Throws IllegalStateException with "Null Binding" when called before onCreateView or after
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

/*
 * Shows text with a header and a view-all button. onCreateView inflates fragment_notes_view and
 * builds a NoteViewBinding by hand, throwing if any of its three text views is missing.
 * onViewCreated makes the text scrollable, applies the FontUtil typeface, and registers a menu
 * provider. It then wires or hides the button from the showBooks argument, before launching
 * NoteViewSetup in a view-scoped coroutine. updateHeaderText fills the header from the shared
 * MainViewModel.
 */
package com.fenrelix.Bible.Fragments;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.navigation.NavArgsLazy;
import androidx.viewbinding.ViewBindings;

import com.fenrelix.Bible.BibleApp;
import com.fenrelix.Bible.MainActivity;

import com.fenrelix.TigrinyaBible.databinding.NoteViewBinding;

import app.preferences.ChapterNotes;

import app.bible.handlers.NoteViewFragmentArgs;
import app.bible.handlers.NoteViewSetup;
import app.bible.handlers.NoteViewMenuProvider;

import app.bible.handlers.MultiActionClickListener;
import app.util.FontUtil;

import kotlin.Lazy;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class NoteViewFragment extends Fragment {
	public static final int defaultCode = 0;
	public boolean showAll;
	public NoteViewBinding binding;
	/**
	 * Each lookup keeps only the fragment and reads from it when its invoke() is called.
	 */
	public final Lazy<com.fenrelix.Bible.MainViewModel> viewModelDelegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(com.fenrelix.Bible.MainViewModel.class), new NoteViewStoreLookup(this), new NoteViewExtrasLookup(this), new NoteViewFactoryLookup(this));
	/**
	 * Parses NoteViewFragmentArgs from the fragment's Bundle on first read; reading it throws if
	 * the fragment has no arguments.
	 */
	public final NavArgsLazy<NoteViewFragmentArgs> argumentsDelegate = new NavArgsLazy<>(Reflection.getOrCreateKotlinClass(NoteViewFragmentArgs.class), new NoteViewArgumentsLookup(this));

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(com.fenrelix.TigrinyaBible.R.layout.fragment_notes_view, container, false);

		// id always names the view about to be looked up, so the exception below reports the first
		// one missing: if note_header is found but note_view is not, id is note_view when the
		// message is built.
		int id = com.fenrelix.TigrinyaBible.R.id.note_header;
		TextView noteHeader = ViewBindings.findChildViewById(view, com.fenrelix.TigrinyaBible.R.id.note_header);
		if (noteHeader != null) {
			id = com.fenrelix.TigrinyaBible.R.id.note_view;
			TextView noteView = ViewBindings.findChildViewById(view, com.fenrelix.TigrinyaBible.R.id.note_view);
			if (noteView != null) {
				id = com.fenrelix.TigrinyaBible.R.id.view_all_notes;
				TextView viewAllNotes = ViewBindings.findChildViewById(view, com.fenrelix.TigrinyaBible.R.id.view_all_notes);
				if (viewAllNotes != null) {
					// Stored first because getBinding() below throws while the field is null.
					this.binding = new NoteViewBinding((ConstraintLayout) view, noteHeader, noteView, viewAllNotes, 1);
					NoteViewBinding viewBinding = this.getBinding();
					int layoutType = viewBinding.layoutType;
					Object rootView = viewBinding.rootView;
					ConstraintLayout root;
					// The shared binding class keeps its root the same way for every layout type
					switch (layoutType) {
						case 1:
							root = (ConstraintLayout) rootView;
							break;
						default:
							root = (ConstraintLayout) rootView;
							break;
					}
					return root;
				}
			}
		}
		// getResourceName returns the full name in package:type/entry form, so the message
		// identifies the missing view by name rather than by number.
		String resourceName = view.getResources().getResourceName(id);
		String message = "Missing required view with ID: ".concat(resourceName);
		throw new NullPointerException(message);
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		// ScrollingMovementMethod lets the TextView scroll its own text when it is longer than the
		// view, without a surrounding ScrollView.
		getBinding().noteView.setMovementMethod(new ScrollingMovementMethod());
		TextView textView = getBinding().noteView;

		textView.setTypeface(FontUtil.getTypeface());
		textView = getBinding().noteHeader;

		textView.setTypeface(FontUtil.getTypeface());
		NoteViewMenuProvider menuProvider = new NoteViewMenuProvider(this);
		ComponentActivity activity = this.getActivity();
		if (activity != null) {
			activity.addMenuProvider(menuProvider, this.getViewLifecycleOwner());
		}
		// Both the toolbar update and the view-all button setup depend on this check; a host that
		// is not MainActivity throws ClassCastException here.
		MainActivity mainActivity = (MainActivity) this.getActivity();

		if (mainActivity != null) {
			mainActivity.updateBottomToolbar(false);
			// Reading the arguments here parses them on first access. When showBooks is true, the
			// button gets a MultiActionClickListener constructed with 2 and this fragment;
			// otherwise GONE removes it from layout so it takes no space.
			if (this.argumentsDelegate.getValue().showBooks) {
				getBinding().viewAllNotes.setOnClickListener(new MultiActionClickListener(2, this));
			} else {
				getBinding().viewAllNotes.setVisibility(View.GONE);
			}
		}
		// Runs NoteViewSetup.setup in the view's lifecycle scope, so it is cancelled when the view
		// is destroyed and onDestroyView clears the binding.
		BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> NoteViewSetup.INSTANCE.setup(this, continuation));
	}

	/**
	 * Throws IllegalStateException unless called between onCreateView setting the binding and
	 * onDestroyView clearing it.
	 */
	public final NoteViewBinding getBinding() {
		NoteViewBinding binding = this.binding;
		if (binding == null) {
			throw new IllegalStateException("Null Binding".toString());
		}
		return binding;
	}

	/**
	 * Resolves the activity-scoped MainViewModel on first call, shared with the other note
	 * fragments, and caches it.
	 */
	public final com.fenrelix.Bible.MainViewModel getViewModel() {
		return this.viewModelDelegate.getValue();
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		this.binding = null;
	}

	@Override
	public final void onResume() {
		super.onResume();
		MainActivity activity = (MainActivity) this.getActivity();
		if (activity != null) {
			// Unlike the two list fragments, which pass true, the second argument here is false.
			activity.setDrawerState(false, false);
		}
	}

	public final void updateHeaderText() { updateHeaderText(this); }

	/**
	 * This needs a live binding, so it throws if called after onDestroyView. A noteCount of 0
	 * shows the no-text string; any other value shows the book name and chapter number from
	 * chapterNote.
	 */
	public static final void updateHeaderText(NoteViewFragment fragment) {
		BibleApp app = BibleApp.Companion.getInstance();
		if (fragment.getViewModel().noteCount == 0) {
			fragment.getBinding().noteHeader.setText(app.getString(com.fenrelix.TigrinyaBible.R.string.note_no_text));
		} else {
			ChapterNotes chapterNote = fragment.getViewModel().chapterNote;
			// With a nonzero noteCount, chapterNote must be set, since bookId and chapterId are
			// read without a null check; chapterId is boxed to fill the format string's second
			// argument.
			String header = app.getString(com.fenrelix.TigrinyaBible.R.string.note_header_eng, app.getBookInfo(chapterNote.bookId).name, Integer.valueOf(chapterNote.chapterId));
			fragment.getBinding().noteHeader.setText(header);
		}
	}
}

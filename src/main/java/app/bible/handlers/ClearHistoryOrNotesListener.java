/*
 * Deletes stored entries in the background when a confirmation dialog's button is clicked. Type 0
 * treats the host as a HistoryFragment and launches DeleteAllHistoryJob, which is given a
 * HistoryClearHandler to call on completion. Any other type treats the host as a NoteBooksFragment
 * and launches DeleteAllNotesJob with a NoteBooksNavigateUp callback. The host must match the
 * type, or the cast throws ClassCastException.
 */
package app.bible.handlers;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;

import com.fenrelix.Bible.Fragments.HistoryFragment;
import com.fenrelix.Bible.Fragments.NoteBooksFragment;
import com.fenrelix.Bible.MainViewModel;

import app.ui.handlers.DeleteAllHistoryJob;
import app.ui.handlers.DeleteAllNotesJob;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class ClearHistoryOrNotesListener implements DialogInterface.OnClickListener {
	
	/**
	 * Selects the branch in onClick: 0 means history, and every other value means notes.
	 */
	public final int type;
	public final Fragment host;
	
	public ClearHistoryOrNotesListener(int type, Fragment host) {
		this.type = type;
		this.host = host;
	}
	
	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		switch(this.type) {
			case 0:
				HistoryFragment fragment = (HistoryFragment) host;
				Intrinsics.checkNotNullParameter(fragment, "this$0");
				MainViewModel viewModel = fragment.getViewModel();
				HistoryClearHandler onCleared = new HistoryClearHandler(fragment);
				DeleteAllHistoryJob histDeleteJob = new DeleteAllHistoryJob(viewModel,
					onCleared);
				// The job runs on the view model's scope, so it is cancelled when that view model
				// is cleared rather than when the dialog closes.
				BuildersKt.launch(
					ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
					CoroutineStart.DEFAULT, histDeleteJob::invoke);
				
				break;
			default:
				NoteBooksFragment booksFragment = (NoteBooksFragment) host;
				Intrinsics.checkNotNullParameter(booksFragment, "this$0");
				MainViewModel booksViewModel = booksFragment.getViewModel();
				Function0 onDeleted = new NoteBooksNavigateUp(booksFragment);
				DeleteAllNotesJob deleteNotesJob = new DeleteAllNotesJob(booksViewModel, onDeleted);
				BuildersKt.launch(
					ViewModelKt.getViewModelScope(booksViewModel), EmptyCoroutineContext.INSTANCE,
					CoroutineStart.DEFAULT, deleteNotesJob::invoke);
				
		}
		
		
	}
}

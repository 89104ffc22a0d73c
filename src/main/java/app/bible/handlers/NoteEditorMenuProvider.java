/*
 * Menu provider for the note editor screen. It inflates the editor menu and handles a selection of
 * the save item. An empty note or a note equal to the stored chapter note only shows a
 * non-cancelable alert. A changed note is saved in the view model's coroutine scope, with
 * NoteEditorNavigateUpAction passed as the callback. Any other selected item makes the fragment
 * exit the editor.
 */
package app.bible.handlers;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuProvider;
import app.util.LifecycleScopes;
import app.ui.handlers.SaveChapterNoteCoroutine;
import com.fenrelix.Bible.BibleApp;
import com.fenrelix.Bible.Fragments.NoteEditorFragment;
import com.fenrelix.Bible.MainViewModel;
import com.fenrelix.TigrinyaBible.R;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class NoteEditorMenuProvider implements MenuProvider {
    public final NoteEditorFragment fragment;

    public NoteEditorMenuProvider(NoteEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        boolean handled = false;
        NoteEditorFragment fragment = this.fragment;
        if (itemId == R.id.editor_menu_save) {
            String text = fragment.getGetBinding().noteEditText.getText().toString();
            // An empty field is rejected before comparing against the stored note.
            if (text.length() == 0) {
                // nothing to save
                Context context = fragment.requireContext();
                // The message string comes from the application context, while the dialog itself
                // uses the fragment's context and alert theme.
                String message = BibleApp.Companion.getAppContext().getString(R.string.note_no_data);
                AlertDialog.Builder builder = new AlertDialog.Builder(context,
                        R.style.AlertDialogTheme);
                builder.setMessage(message);
                // Because the dialog is not cancelable, it can only be dismissed with its Ok
                // button, whose null listener just closes it.
                builder.setCancelable(false);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setPositiveButton("Ok", null);
                builder.create().show();
            } else {
                // areEqual is a null-tolerant equality, so a null stored note compares as
                // different from any non-empty text.
                if (Intrinsics.areEqual(text, fragment.getGetViewModel().chapterNote.note)) {
                    // text is unchanged
                    Context context = fragment.requireContext();
                    String message = BibleApp.Companion.getAppContext().getString(R.string.note_no_change);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context,
                            R.style.AlertDialogTheme);
                    builder.setMessage(message);
                    builder.setCancelable(false);
                    builder.setIcon(android.R.drawable.ic_dialog_alert);
                    builder.setPositiveButton("Ok", null);
                    builder.create().show();
                } else {
                    MainViewModel viewModel = fragment.getGetViewModel();
                    // The navigate-up action is handed to the save coroutine as its completion
                    // callback, so leaving the editor depends on that coroutine running it.
                    NoteEditorNavigateUpAction onSaved = new NoteEditorNavigateUpAction(fragment);
                    BuildersKt.launch(LifecycleScopes.viewModelScope(viewModel), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, (scope, continuation) ->
                                    SaveChapterNoteCoroutine.saveChapterNoteCoroutine(viewModel, text, onSaved, continuation));
                }
            }
            // The save item counts as handled even when only an alert was shown.
            handled = true;
        } else {
            // Every item other than save exits the editor and reports the selection as not
            // handled.
            fragment.exitEditor();
        }
        return handled;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        // Clearing first keeps repeated onCreateMenu calls from adding the editor items twice.
        menu.clear();
        menuInflater.inflate(R.menu.note_editor_menu, menu);
    }

    @Override
    public final void onMenuClosed(Menu menu) {}

    @Override
    public final void onPrepareMenu(Menu menu) {}
}

/*
 * Handles clicks on a MainFragment's toolbar menu. A click first tries to finish the fragment's
 * action mode. If that closes one, or the fragment has no MainActivity, the click is reported as
 * handled and nothing else runs. Otherwise the audio item calls resumeOrStartPlayback. The four
 * font items change the view model's fontSize, start UpdateFontSizeJob and reload verses. Opening
 * the font-size submenu enables only the items whose action would change the current size.
 */
package app.session;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.fenrelix.Bible.Fragments.MainFragment;
import com.fenrelix.Bible.MainActivity;
import com.fenrelix.Bible.MainViewModel;
import com.fenrelix.TigrinyaBible.R;

import app.ui.handlers.UpdateFontSizeJob;

/**
 * The reading screen's top toolbar menu (audio, font size); fragment must be a MainFragment.
 */
public final class MenuActionHandler implements Toolbar.OnMenuItemClickListener {
    public final int kind;
    public final Object fragment;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        boolean changed;
        MainFragment mainFragment = (MainFragment) fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainFragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // A click that only closes action mode is consumed: handled stays 1 and the item's own
        // action does not run.
        boolean actionModeFinished = mainFragment.finishActionMode();
        // 1 means consumed. Only the default branch sets 0, so only unknown item ids make the
        // method return false.
        int handled = 1;
        if (!actionModeFinished) {
            // With no attached MainActivity nothing runs, yet handled is still 1 and true is
            // returned.
            MainActivity mainActivity = (MainActivity) mainFragment.getActivity();
            if (mainActivity != null) {
                switch (menuItem.getItemId()) {
                    case R.id.action_audio:
                        mainActivity.resumeOrStartPlayback();
                        break;
                    case R.id.menu_dec_font:
                    case R.id.menu_def_font:
                    case R.id.menu_inc_font:
                    case R.id.menu_max_font:
                        int itemId = menuItem.getItemId();
                        // Example: at 38, decrease gives 36, increase gives 40, max gives 40 and
                        // default gives 22. At 40, increase and max leave changed false, so
                        // nothing is saved or reloaded.
                        int fontSize = mainFragment.getViewModel().settings.fontSize;
                        // Font size moves in steps of 2 between 16 and 40; 22 is the default
                        switch (itemId) {
                            case R.id.menu_dec_font:
                                if (fontSize > 16) {
                                    fontSize -= 2;
                                    changed = true;
                                    break;
                                } else {
                                    changed = false;
                                }
                                break;
                            case R.id.menu_inc_font:
                                if (fontSize < 40) {
                                    fontSize += 2;
                                    changed = true;
                                    break;
                                } else {
                                    changed = false;
                                }
                                break;
                            case R.id.menu_max_font:
                                if (fontSize != 40) {
                                    fontSize = 40;
                                    changed = true;
                                    break;
                                } else {
                                    changed = false;
                                }
                                break;
                            // Reached only by menu_def_font, because the outer case lets in four
                            // ids and the other three have their own branches.
                            default:
                                if (fontSize != 22) {
                                    fontSize = 22;
                                    changed = true;
                                    break;
                                } else {
                                    changed = false;
                                }
                                break;
                        }
                        // The in-memory setting is updated before loadVerses so the reload uses
                        // the new size. The job gets the same value and runs in viewModelScope,
                        // which ties it to the view model's lifetime.
                        if (changed) {
                            MainViewModel viewModel = mainFragment.getViewModel();
                            viewModel.settings.fontSize = fontSize;
                            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> new UpdateFontSizeJob(viewModel, viewModel.settings.fontSize).invoke(cont));
                            mainFragment.loadVerses();
                            break;
                        }
                        break;
                    // Runs when the submenu is opened, before an item is picked. The enable tests
                    // mirror the changed tests above. At 16, for example, decrease is disabled and
                    // increase, default and max stay enabled.
                    case R.id.menu_font_size:
                        int currentSize = mainFragment.getViewModel().settings.fontSize;
                        Menu menu = menuItem.getSubMenu();
                        boolean maxEnabled = false;
                        menu.findItem(R.id.menu_dec_font).setEnabled(currentSize > 16);
                        menu.findItem(R.id.menu_inc_font).setEnabled(currentSize < 40);
                        menu.findItem(R.id.menu_def_font).setEnabled(currentSize != 22);
                        MenuItem maxItem = menu.findItem(R.id.menu_max_font);
                        if (currentSize != 40) {
                            maxEnabled = true;
                        }
                        maxItem.setEnabled(maxEnabled);
                        break;
                    default:
                        handled = 0;
                        break;
                }
            }
        }
        return handled != 0;
    }

    public MenuActionHandler(int type, Object target) {
        kind = type;
        fragment = target;
    }
}

package app.session;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.fenrelix.Bible.Fragments.MainFragment;
import com.fenrelix.Bible.MainActivity;
import com.fenrelix.Bible.MainViewModel;
import com.fenrelix.TigrinyaBible.R;

import app.ui.handlers.UpdateFontSizeJob;

import k4.c2_2;
import k4.f2_2;
import k4.f3_2;
import k4.t1_2;

import app.session.b_2;

/**
 * Implements several callbacks, and kind picks the branch in f and g. As a menu listener, fragment
 * must be a MainFragment.
 */
public final class MenuActionHandler implements m2.n_2.a_2, f2_2.c, f3_2.e_2, j1.d_2, Toolbar.OnMenuItemClickListener {
    public final int kind;
    public final Object fragment;

    @Override
    public final void c(Object obj) {
        ((b_2) obj).k0();
    }

    @Override
    public final void f(c2_2.c callback, int sequence) {
        // Only kind 2 calls o, and every other kind calls p.
        switch (kind) {
            case 2:
                callback.o();
                return;
            default:
                callback.p();
                return;
        }
    }

    @Override
    public final Object g(f2_2 session, c2_2.d_2 controller, int index) {
        int type = kind;
        Object obj = fragment;
        // Kind 5 expects a media item in fragment, and the default expects an f3_2.e_2 delegate.
        switch (type) {
            case 4: {
                t1_2 sessionImpl = (t1_2) session;
                int unused = f3_2.h;
                sessionImpl.getClass();
                throw null;
            }
            case 5: {
                j2.t_2 mediaItem = (j2.t_2) obj;
                int unused = f3_2.h;
                // The single media item is wrapped in a list before it goes to the session.
                return session.i(controller, n7.v_2.v(mediaItem));
            }
            case 6: {
                t1_2 sessionImpl = (t1_2) session;
                int unused = f3_2.h;
                sessionImpl.getClass();
                throw null;
            }
            default:
                return f3_2.x0(session, controller, index, (f3_2.e_2) obj, new k4.e0_2(index, controller, 3));
        }
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        boolean changed;
        MainFragment mainFragment = (MainFragment) fragment;
        int unused = MainFragment.initialPosition;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mainFragment, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuItem, "menuItem");
        // An open action mode is closed first, and the click then counts as handled without any
        // menu action.
        boolean actionModeFinished = mainFragment.finishActionMode();
        int handled = 1;
        if (!actionModeFinished) {
            MainActivity mainActivity = (MainActivity) mainFragment.i();
            // With no MainActivity attached, the click is still reported as handled.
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
                        int fontSize = mainFragment.getViewModel().settings.zoomLevel;
                        // Font size moves in steps of 2 between 16 and 40; 22 is the default
                        switch (itemId) {
                            case R.id.menu_dec_font:
                                // At 16 a decrease changes nothing, and at 18 it gives 16.
                                if (fontSize > 16) {
                                    fontSize -= 2;
                                    changed = true;
                                    break;
                                } else {
                                    changed = false;
                                }
                                break;
                            case R.id.menu_inc_font:
                                // At 40 an increase changes nothing, and at 38 it gives 40.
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
                        // Nothing is saved or reloaded when the size is already at the requested
                        // bound.
                        if (changed) {
                            MainViewModel viewModel = mainFragment.getViewModel();
                            // The field is set before the job is created, so loadVerses below
                            // reads the new size right away.
                            viewModel.settings.zoomLevel = fontSize;
                            kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UpdateFontSizeJob(viewModel, fontSize, null));
                            mainFragment.loadVerses();
                            break;
                        }
                        break;
                    // Opening the size submenu enables only the steps that would change the size,
                    // using the same bounds as above. At 16 decrease is disabled, and at 40 both
                    // increase and max are disabled.
                    case R.id.menu_font_size:
                        int currentSize = mainFragment.getViewModel().settings.zoomLevel;
                        Menu menu = mainFragment.getBinding().toolbar.getMenu();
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
                        // Unknown items report false, leaving them unhandled.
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

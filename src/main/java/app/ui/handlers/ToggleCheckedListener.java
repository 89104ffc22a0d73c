package app.ui.handlers;

import android.widget.CompoundButton;

import androidx.compose.ui.platform.e_2;

import com.fenrelix.Bible.MainActivity;
import com.fenrelix.Bible.SetNightModeCoroutine;

/**
 * ToggleCheckedListener - Listener for menu toggle switches.
 * 
 * Launches the coroutine selected by {@code kind}.
 */
public final class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final MainActivity activity;

    public ToggleCheckedListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Kind 0 sets infinite scroll, 1 sets night mode, and any other value sets full screen. Each
     * change launches a new coroutine with the checked state.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                e_2.G(e_2.A(activity), null, 0, new InfiniteScrollCoroutine(activity, isChecked, null), 3);
                return;
            case 1:
                // Only kind 1 calls drawerLayout.e(false), and it does so before launching the
                // coroutine.
                activity.getBinding().drawerLayout.e(false);
                e_2.G(e_2.A(activity), null, 0, new SetNightModeCoroutine(activity, isChecked, null), 3);
                return;
            default:
                e_2.G(e_2.A(activity), null, 0, new FullScreenCoroutine(activity, isChecked, null), 3);
                return;
        }
    }
}

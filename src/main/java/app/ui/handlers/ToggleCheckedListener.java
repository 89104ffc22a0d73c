/*
 * Maps a menu toggle's checked change to a coroutine launched in the activity's lifecycle scope,
 * chosen by kind. Kind 0 runs infiniteScrollCoroutine and any other kind except 1 runs
 * fullScreenCoroutine, both on a new ToggleSetupCoroutine. Kind 1 launches SetNightModeCoroutine
 * directly instead.
 */
package app.ui.handlers;

import android.widget.CompoundButton;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // State is not compared with stored settings here, so a setChecked call that changes the
        // switch also fires this listener and launches the coroutine again.
        switch (kind) {
            case 0:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, cont) -> new ToggleSetupCoroutine(activity).infiniteScrollCoroutine(isChecked, cont));
                return;
            case 1:
                // Only kind 1 closes the drawer, and it does so before launching the
                // coroutine.
                activity.getBinding().drawerLayout.closeDrawers();
                // SetNightModeCoroutine is built with the new state and a null third argument and
                // is given to launch as the coroutine body itself.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        new SetNightModeCoroutine(activity, isChecked, null));
                return;
            default:
                // Any kind besides 0 and 1, including negative values, ends up here and runs
                // fullScreenCoroutine.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, cont) -> new ToggleSetupCoroutine(activity).fullScreenCoroutine(isChecked, cont));
                return;
        }
    }
}

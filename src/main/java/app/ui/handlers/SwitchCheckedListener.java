/*
 * Maps a switch's checked change to one of three ToggleSetupCoroutine methods, each launched in
 * the activity's lifecycle scope with the new checked state. Kinds 0 and 1 select
 * hidePreviousNextCoroutine and nightModeCoroutine, and every other kind selects
 * redLettersCoroutine.
 */
package app.ui.handlers;

import android.widget.CompoundButton;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.fenrelix.Bible.MainActivity;

/**
 * SwitchCheckedListener - Listener for switch toggle state changes.
 * 
 * Launches the coroutine selected by {@code kind}.
 */
public final class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final MainActivity activity;

    public SwitchCheckedListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any kind other than 0 or 1, including negative values, reaches the default branch, so an
        // unexpected kind still runs redLettersCoroutine rather than nothing.
        switch (kind) {
            case 0:
                // Each change builds a new ToggleSetupCoroutine and returns without waiting; the
                // lifecycle scope cancels the job if the activity is destroyed first.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, cont) -> new ToggleSetupCoroutine(activity).hidePreviousNextCoroutine(isChecked, cont));
                return;
            case 1:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, cont) -> new ToggleSetupCoroutine(activity).nightModeCoroutine(isChecked, cont));
                return;
            default:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, cont) -> new ToggleSetupCoroutine(activity).redLettersCoroutine(isChecked, cont));
                return;
        }
    }
}

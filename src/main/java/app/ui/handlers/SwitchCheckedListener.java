package app.ui.handlers;

import android.widget.CompoundButton;

import androidx.compose.ui.platform.e_2;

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

    /**
     * Kind 0 hides previous/next, 1 sets night mode, and any other value sets red letters. Each
     * change launches a new coroutine; earlier ones are not cancelled here.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                e_2.G(e_2.A(activity), null, 0, new HidePreviousNextCoroutine(activity, isChecked, null), 3);
                return;
            case 1:
                e_2.G(e_2.A(activity), null, 0, new NightModeCoroutine(activity, isChecked, null), 3);
                return;
            default:
                e_2.G(e_2.A(activity), null, 0, new RedLettersCoroutine(activity, isChecked, null), 3);
                return;
        }
    }
}

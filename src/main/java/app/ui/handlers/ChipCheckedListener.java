package app.ui.handlers;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import com.fenrelix.Bible.MainActivity;

/**
 * ChipCheckedListener - Listener for chip state changes.
 * 
 * Kinds 0 and 1 launch a coroutine on the main activity; any other kind
 * is ignored.
 */
public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final KeyEvent.Callback view;

    public ChipCheckedListener(KeyEvent.Callback view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    /**
     * For kinds 0 and 1 the view must be the MainActivity. A mismatch throws
     * ClassCastException.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope((MainActivity) view), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, cont) -> new ToggleSetupCoroutine((MainActivity) view).autoPlayAudioCoroutine(isChecked, cont));
                return;
            case 1:
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope((MainActivity) view), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, cont) -> new ToggleSetupCoroutine((MainActivity) view).richTextCoroutine(isChecked, cont));
                return;
            default:
                return;
        }
    }
}

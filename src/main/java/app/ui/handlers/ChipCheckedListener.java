package app.ui.handlers;

import android.view.KeyEvent;
import android.widget.CompoundButton;

import androidx.compose.ui.platform.e_2;

import com.google.android.material.chip.Chip;
import com.fenrelix.Bible.MainActivity;

/**
 * ChipCheckedListener - Listener for chip state changes.
 * 
 * Kinds 0 and 1 launch a coroutine on the main activity; any other kind
 * forwards the change to the chip's own listener.
 */
public final class ChipCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final KeyEvent.Callback view;

    public ChipCheckedListener(KeyEvent.Callback view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    /**
     * For kinds 0 and 1 the view must be the MainActivity, and for any other kind it must be a
     * Chip. A mismatch throws ClassCastException.
     */
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 0:
                e_2.G(e_2.A((MainActivity) view), null, 0, new AutoPlayAudioCoroutine((MainActivity) view, isChecked, null), 3);
                return;
            case 1:
                e_2.G(e_2.A((MainActivity) view), null, 0, new RichTextCoroutine((MainActivity) view, isChecked, null), 3);
                return;
            default:
                Chip c = (Chip) view;
                // When the chip has no listener in n, the change is dropped.
                CompoundButton.OnCheckedChangeListener listener = c.n;
                if (listener != null) {
                    listener.onCheckedChanged(buttonView, isChecked);
                    return;
                }
                return;
        }
    }
}

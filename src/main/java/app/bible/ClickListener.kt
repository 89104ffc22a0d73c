/*
 * Forwards a view click to one of several owners picked by kind. Kinds 0 to 2 cast target to an
 * adapter and payload to the verse or holder it needs. Any other kind treats target as the menu
 * popup and payload as the activity. For those menu clicks the view's tag must be a Boolean, and
 * only a true tag dismisses the popup and sends a version number chosen from the view id to the
 * view model.
 */
package app.bible

import android.view.View
import com.fenrelix.Bible.MainActivity
import com.fenrelix.TigrinyaBible.R
import app.preferences.TaggedVerseDisplay
import app.preferences.VerseData

// kind selects which owner the click is forwarded to
class ClickListener(val target: Any, val payload: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as VerseListAdapter).onVerseClick(payload as TaggedVerseDisplay)
            1 -> (target as VerseAdapter).onVerseClick((payload as VerseAdapter.BaseVerseHolder).getVerse())
            2 -> (target as ParallelVerseAdapter).onVerseClick(payload as VerseData)
            else -> {
                val menu = target as MainActivity.BibleMenuPopup
                val activity = payload as MainActivity
                val id = view.id
                val enabled = view.tag as Boolean
                if (enabled) {
                    menu.dismissPopup()
                    // Ids not listed here fall through to 3.
                    val version = when (id) {
                        R.id.bible_AMH_TIG -> 2
                        R.id.bible_KJV -> 4
                        R.id.bible_SEV -> 5
                        else -> 3
                    }
                    activity.viewModel.bibleVersionChanged(version)
                }
            }
        }
    }
}

/*
 * Once the history fragment's view is started, this loads titled history items through the view
 * model and shows them in a HistoryListAdapter built on a mutable copy, so rows can be removed
 * later. It then sets a highlighted Ge'ez title and a subtitle giving the adapter's item count.
 * The same recycler view gets a swipe-to-delete helper. The swipe handler reads the adapter back
 * from the recycler view and casts it, so it expects the load callback to have installed a
 * HistoryListAdapter. A swipe first drops the row from the adapter's list and then deletes the
 * item through the view model in a coroutine.
 */
package app.bible.handlers

import android.text.SpannableString
import android.text.Spanned
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.whenStarted
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.bible.HistoryListAdapter
import app.preferences.TitledHistoryItem
import app.ui.handlers.loadHistoryItems
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.Helpers.HighlightSpan
import com.fenrelix.Bible.Fragments.HistoryFragment
import com.fenrelix.Bible.MainActivity
import com.fenrelix.TigrinyaBible.R
import kotlinx.coroutines.launch

// The fragment's binding, under the name this loader reads it by.
private val HistoryFragment.binding get() = getBinding

// The application under the name this loader reads it by.
private val BibleApp.Companion.instance get() = BibleApp.app()

class HistoryLoader(private val fragment: HistoryFragment) {

    suspend operator fun invoke() {
        // whenStarted runs this block only while the view lifecycle is at least STARTED.
        fragment.viewLifecycleOwner.whenStarted {
            val viewModel = fragment.viewModel

            // Load History and update the adapter
            val onHistoryLoaded: (List<TitledHistoryItem>) -> Unit = { historyItems ->
                val adapter = HistoryListAdapter(
                    historyItems.toMutableList(),
                    HistoryItemSelectedHandler(fragment)
                )
                fragment.binding.recyclerView.adapter = adapter

                val app = BibleApp.instance
                val title = SpannableString(app.getString(R.string.history_title_geez))
                title.setSpan(
                    HighlightSpan(),
                    0,
                    title.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                val subtitle = "History"
                (fragment.activity as MainActivity?)?.setTitles(title, subtitle)
                (fragment.activity as MainActivity?)?.setSubtitle("${fragment.binding.recyclerView.adapter?.itemCount} History Items found")
            }
            viewModel.viewModelScope.launch {
                loadHistoryItems(viewModel, onHistoryLoaded)
            }
            val swipeHandler = object : DeleteSwipeCallback(fragment.requireContext()) {
                override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float {
                    // A row must be dragged 90 percent of its width before onSwiped fires.
                    return 0.9f
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder) {
                    val adapter = fragment.getBinding.recyclerView.adapter as HistoryListAdapter
                    val position = viewHolder.adapterPosition

                    // adapterPosition is -1 (NO_POSITION) once the holder is unbound, so such
                    // swipes change nothing.
                    if (position >= 0) {
                        // The item is read before removeAt so the delete call below still has it.
                        val history = adapter.histories[position]
                        adapter.histories.removeAt(position)
                        // Only this row is animated out; the other rows are not rebound.
                        adapter.notifyItemRemoved(position)
                        val historyViewModel = fragment.viewModel
                        historyViewModel.viewModelScope.launch {
                            historyViewModel.deleteHistoryItem(history)
                        }
                    }
                }
            }

            val itemTouchHelper = ItemTouchHelper(swipeHandler)
            itemTouchHelper.attachToRecyclerView(fragment.binding.recyclerView)
        }
    }

}

/** Runs the history screen's setup for the fragment. */
suspend fun historyLoader(fragment: HistoryFragment) = HistoryLoader(fragment)()

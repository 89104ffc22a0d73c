/*
 * Shows a history list in a RecyclerView. onCreateView creates the binding and onDestroyView
 * clears it. Between the two, onViewCreated adds a menu provider tied to the view's lifecycle,
 * sets up the list's layout and divider, and then starts historyLoader, passing it the fragment.
 */
package com.fenrelix.Bible.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.bible.handlers.HistoryMenuProvider
import app.bible.handlers.historyLoader
import com.fenrelix.Bible.MainActivity
import com.fenrelix.Bible.MainViewModel
import com.fenrelix.TigrinyaBible.R
import com.fenrelix.TigrinyaBible.databinding.FragmentHistoryBinding
import kotlinx.coroutines.launch

class HistoryFragment : Fragment() {
    private var binding: FragmentHistoryBinding? = null
    /**
     * Throws IllegalStateException before onCreateView or after onDestroyView, so the menu
     * provider and historyLoader may only use it while the view exists.
     */
    val getBinding get() = binding ?: throw IllegalStateException("Null Binding")
    val viewModel by activityViewModels<MainViewModel>()

    companion object {
        const val INITIAL_VALUE = 0
        const val defaultCode = INITIAL_VALUE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHistoryBinding.inflate(inflater, container, false)
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // object itself may still live, for example on the back stack.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity?)?.setDrawerState(false, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as MenuHost).addMenuProvider(HistoryMenuProvider(this), viewLifecycleOwner)

        // The list's own size does not depend on its adapter's contents, so the RecyclerView can
        // skip a full relayout when items change.
        getBinding.recyclerView.setHasFixedSize(true)
        getBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        val itemDecoration = DividerItemDecoration(view.context, DividerItemDecoration.VERTICAL)
        // If the drawable cannot be loaded, the divider keeps its default drawable.
        ContextCompat.getDrawable(view.context, R.drawable.grey_line)?.let { drawable ->
            itemDecoration.setDrawable(drawable)
        }
        getBinding.recyclerView.addItemDecoration(itemDecoration)

        // Running in the view lifecycle's scope cancels the load when the view is destroyed,
        // before getBinding would start to throw.
        viewLifecycleOwner.lifecycleScope.launch {
            historyLoader(this@HistoryFragment)
        }
    }
}

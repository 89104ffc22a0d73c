/*
 * Shows two lists of Bible books, Old and New Testament, for the user to open a book. onCreateView
 * builds the binding from the two headers and two RecyclerViews. onViewCreated gives both lists a
 * layout and a shared divider, then scrolls each to the current book. It also launches
 * loadSelectBooks in the view's scope and sets the headers and the activity titles. selectedBookId
 * is a field on the fragment, so it outlasts a recreated view. Only while it is still 0 is it
 * taken from the navigation argument.
 */
package com.fenrelix.Bible.Fragments

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.MenuHost
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrelix.Bible.BibleApp
import com.fenrelix.Bible.MainActivity
import com.fenrelix.TigrinyaBible.R
import com.fenrelix.TigrinyaBible.databinding.FragmentBooksMenuBinding
import app.bible.handlers.EmptyMenuProvider
import app.bible.handlers.SelectBookFragmentArgs
import app.bible.handlers.loadSelectBooks
import app.preferences.BookTitles
import kotlinx.coroutines.launch
import app.util.FontUtil
import com.fenrelix.Bible.Helpers.HighlightSpan

class SelectBookFragment : Fragment() {
    private var _binding: FragmentBooksMenuBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    val binding get() = _binding ?: throw IllegalStateException("Null Binding")

    @JvmField
    var selectedBookId: Int = 0
    private val args: SelectBookFragmentArgs by navArgs()

    val otBooks = ArrayList<BookTitles>()
    val ntBooks = ArrayList<BookTitles>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView: View = inflater.inflate(R.layout.fragment_books_menu, container, false)
        // Every view of the layout is required; report the first one missing
        fun <T : View> requireChild(id: Int): T = rootView.findViewById<T>(id)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        // The root must be a ConstraintLayout. The children are passed in the order NT header, OT
        // header, NT list, OT list.
        _binding = rootView.run {
            FragmentBooksMenuBinding(
                this as ConstraintLayout,
                requireChild<TextView>(R.id.book_header_NT),
                requireChild<TextView>(R.id.book_header_OT),
                requireChild<RecyclerView>(R.id.recycler_view_NT),
                requireChild<RecyclerView>(R.id.recycler_view_OT))
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity?)?.setDrawerState(false, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (activity as MenuHost).addMenuProvider(EmptyMenuProvider(), viewLifecycleOwner)

        // One divider decoration is shared by both lists
        val dividerItemDecoration: DividerItemDecoration
        with(binding.recyclerViewOT) {
            // Fixed size lets the list skip re-measuring itself when adapter contents change.
            setHasFixedSize(true)
            dividerItemDecoration = DividerItemDecoration(BibleApp.instance(), DividerItemDecoration.VERTICAL)
            addItemDecoration(dividerItemDecoration)
            // Each list needs a layout manager before the scroll calls below, or the safe calls on
            // layoutManager would do nothing.
            layoutManager = LinearLayoutManager(activity)
        }
        with(binding.recyclerViewNT) {
            setHasFixedSize(true)
            addItemDecoration(dividerItemDecoration)
            layoutManager = LinearLayoutManager(activity)
        }

        if (selectedBookId == 0)
            selectedBookId = args.bookId

        // Books below 40 are in the Old Testament list, the rest in the New Testament list
        if (selectedBookId < 40) {
            // Book ids start at 1, so book 19 sits at OT position 18.
            binding.recyclerViewOT.layoutManager?.scrollToPosition(selectedBookId - 1)
            binding.recyclerViewNT.layoutManager?.scrollToPosition(0)
        } else {
            binding.recyclerViewOT.layoutManager?.scrollToPosition(0)
            // Book 40 is NT position 0, so book 43 scrolls to position 3.
            binding.recyclerViewNT.layoutManager?.scrollToPosition(selectedBookId - 40)
        }

        // Runs in the view's lifecycle scope, so it is cancelled if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            loadSelectBooks()
        }

        binding.bookHeaderOT.typeface = FontUtil.getTypeface()
        binding.bookHeaderNT.typeface = FontUtil.getTypeface()

        val titleStr = getString(R.string.open_book_geez)
        val title = SpannableString(titleStr).apply {
            // The highlight covers the whole title string; the English subtitle is passed as plain
            // text.
            setSpan(HighlightSpan(), 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        val subtitleStr = getString(R.string.open_book_eng)
        (activity as MainActivity?)?.setTitles(title, subtitleStr)

        // Values of bibleVersion below 4 get the _geez header strings, all others the _eng ones.
        if (BibleApp.bibleVersion < 4) {
            binding.bookHeaderOT.setText(R.string.geez_ot)
            binding.bookHeaderNT.setText(R.string.geez_nt)
        } else {
            binding.bookHeaderOT.setText(R.string.eng_ot)
            binding.bookHeaderNT.setText(R.string.eng_nt)
        }
    }
}

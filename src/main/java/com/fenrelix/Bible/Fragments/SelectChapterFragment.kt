/*
 * Shows the chapter picker for one book and sends the user onward. The book id comes from
 * navigation arguments on first display and is then kept in a field, so later views reuse the last
 * book. Setup fills the header and titles and starts the chapter loading coroutine, and it shows
 * the introduction entry only for some Bible versions. openChapter either returns to the main
 * screen at a computed verse or navigates to verse selection.
 */
package com.fenrelix.Bible.Fragments

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.fenrelix.Bible.BibleApp
import app.util.FontUtil
import com.fenrelix.Bible.Helpers.HighlightSpan
import com.fenrelix.Bible.MainActivity
import com.fenrelix.Bible.MainViewModel
import com.fenrelix.TigrinyaBible.R
import com.fenrelix.TigrinyaBible.databinding.FragmentSelectChapterBinding
import app.bible.handlers.SelectChapterFragmentArgs
import app.bible.handlers.SelectChapterMenuProvider
import app.bible.handlers.SelectChapterInitCoroutine
import kotlinx.coroutines.launch

class SelectChapterFragment : Fragment() {

    /**
     * 0 means no book chosen yet. The field outlives the view, so a value set by openChapter wins
     * over navArgs when the view is rebuilt.
     */
    @JvmField
    var selectedBookId = 0
    private var _binding: FragmentSelectChapterBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * IllegalStateException with "Null Binding".
     */
    val binding get() = checkNotNull(_binding) { "Null Binding" }
    val chapterItems = ArrayList<String>()
    private val navArgs: SelectChapterFragmentArgs by navArgs()
    /**
     * Scoped to the activity, so state changed in openChapter is seen by every fragment of the
     * same activity.
     */
    private val viewModel: MainViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSelectChapterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the inflated views so the fragment holds none while it has no view.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity?)?.setDrawerState(false, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Navigation arguments are read only while no book is set. For example, after openChapter
        // stored book 5, a rebuilt view stays on 5.
        if (selectedBookId == 0) selectedBookId = navArgs.bookId
        // The introduction entry is only offered for these modes
        if (BibleApp.bibleVersion == 1 || BibleApp.bibleVersion == 2 || BibleApp.bibleVersion == 4 || BibleApp.bibleVersion == 5) {
            binding.introChapter.typeface = FontUtil.getTypeface()
            binding.introChapter.setOnClickListener { openChapter(selectedBookId, 0, true) }
        } else binding.introChapter.visibility = View.GONE
        // Tied to the view lifecycle, so initialization is cancelled when this view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { SelectChapterInitCoroutine(this@SelectChapterFragment)() }

        (activity as MenuHost).addMenuProvider(SelectChapterMenuProvider(this), viewLifecycleOwner)

        binding.recyclerView.setHasFixedSize(true)
        binding.fragmentHeader.typeface = FontUtil.getTypeface()
        val bookTitle =
            BibleApp.app().getBookInfo(selectedBookId)
        // Header Title
        val geezHeader = getString(R.string.open_chap_geez)
        val spHeader = SpannableString(geezHeader)
        // The highlight covers the whole header, from index 0 to its length.
        spHeader.setSpan(HighlightSpan(), 0, spHeader.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Sub Header
        val englishHeader = getString(R.string.open_chap_eng)
        val titleStr = "${bookTitle.title}: $englishHeader"

        (activity as MainActivity?)?.setTitles(spHeader, titleStr)

        val book = BibleApp.app().getBookInfo(selectedBookId)
        // Versions 1 to 3 use the Ge'ez title and higher versions use the other title; for
        // example, version 2 shows titleGeez and version 5 shows title.
        if (BibleApp.bibleVersion < 4) binding.fragmentHeader.text = book.titleGeez else
            binding.fragmentHeader.text = book.title
    }

    fun openChapter(bookId: Int, chapterId: Int, introduction: Boolean) {
        // A chapter below 1 ("Go", the menu, or the introduction entry, which passes true as
        // introduction) loads verse 0 of chapter 1, or of the introduction chapter 0 when introduction
        // is true, and returns to the main screen instead of opening verse selection.
        if (chapterId < 1) {
            // Runs in the view model's scope, so the lookup is not tied to this view, and popping
            // happens only after the stub is applied and verses are cleared.
            viewModel.viewModelScope.launch {
                val verseStub = viewModel.bibleRepository.getVerseStubFromVerseNumber(
                    BibleApp.bibleVersion, bookId, if (introduction) 0 else 1, 0)
                viewModel.applyVerseStub(verseStub, 1, false)
                viewModel.clearVerses()
                try {
                    // Pops back to main_fragment but keeps it. An IllegalArgumentException is
                    // swallowed, which leaves the current screen in place.
                    findNavController().popBackStack(R.id.main_fragment, false)
                } catch (_: IllegalArgumentException) {
                }
            }
        } else {
            // Stored before navigating so that returning here shows the same book.
            selectedBookId = bookId
            try {
                // If navigate throws IllegalArgumentException, for example when the action is
                // unknown from the current destination, the error is ignored and nothing opens.
                findNavController().navigate(
                    R.id.show_select_verse_fragment,
                    Bundle().apply {
                        putInt("bookId", bookId)
                        putInt("chapterId", chapterId)
                    }
                )
            } catch (_: IllegalArgumentException) {
            }
        }
    }
}

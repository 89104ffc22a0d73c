/*
 * Shows Bible verses in a RecyclerView and handles moving between chapters and acting on selected
 * verses. To load, loadVerses either takes the verses already stored in MainViewModel or asks it
 * to load a chapter, or a run of rows starting at the current verse. It then builds a fresh
 * VerseAdapter and adds layout listeners that scroll to the reading position and rebuild the
 * toolbar titles. The FAB buttons and a near-horizontal swipe both slide the list out, work out
 * the next or previous book and chapter, and hand a VerseStub to the view model. Selected verses
 * are handled in an ActionMode whose menu can tag them with one of seven colors, copy them, share
 * them, or open the related screen with the selection as stubs. The fields actionMode and
 * bookmarksPopup are shared state: finishActionMode ends a mode, and onDestroyActionMode restores
 * the verse backgrounds and clears the field.
 */
package com.fenrelix.Bible.Fragments

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.ShareActionProvider
import androidx.appcompat.widget.Toolbar
import androidx.core.view.MenuCompat
import androidx.core.view.MenuItemCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.fenrelix.Bible.BibleApp
import app.preferences.BookList
import app.preferences.ChapterNotes
import app.preferences.TaggedVerseDisplay
import app.preferences.VerseDisplay
import app.preferences.VerseStub
import com.fenrelix.Bible.MainActivity
import com.fenrelix.Bible.MainViewModel
import com.fenrelix.TigrinyaBible.R
import app.bible.VerseAdapter
import com.fenrelix.TigrinyaBible.databinding.FragmentMainContentBinding
import kotlinx.coroutines.launch
import com.fenrelix.Bible.Helpers.HighlightSpan
import com.fenrelix.Bible.Helpers.ToastHelper
import app.bible.handlers.ActionModeUpdater
import app.bible.handlers.CountCrossRefsHandler
import app.bible.handlers.MainNavigationClickListener
import app.bible.handlers.MultiActionClickListener
import app.bible.handlers.ScrollToVerseListener
import app.bible.handlers.VerseSelectedHandler
import app.ui.handlers.loadSingleChapterVerses
import app.ui.handlers.loadVersesFromId
import app.ui.handlers.updateBookmarks
import kotlin.math.abs
import kotlin.math.atan2

class MainFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView. Reading it through binding makes any
     * use outside that window throw, instead of touching a stale layout.
     */
    private var _binding: FragmentMainContentBinding? = null
    private val binding
        get() = _binding ?: throw IllegalStateException("Null Binding")
    /**
     * Assigned in onViewCreated; because it is lateinit, any use before that throws.
     */
    lateinit var recyclerView: RecyclerView
    /**
     * Scoped to the host activity through activityViewModels, so settings, loaded verses and stubs
     * outlive this fragment's view. Other fragments that get MainViewModel the same way receive
     * the same instance.
     */
    val viewModel: MainViewModel by activityViewModels()

    /**
     * Replaced by a new VerseAdapter on every load in loadVerses. The gesture, title and action
     * mode code that reads it assumes at least one load has finished.
     */
    lateinit var adapter: VerseAdapter
    lateinit var layoutManager: LinearLayoutManager
    /**
     * One callback instance serves every action mode; its shareActionProvider is overwritten each
     * time a mode is created.
     */
    val actionModeCallback = ActionModeCallback()
    /**
     * Nothing in this file starts a mode or assigns a non-null value here. This file only reads
     * the field and clears it in onDestroyActionMode, so a non-null value means a mode is still
     * open.
     */
    @JvmField
    var actionMode: ActionMode? = null
    private var previousChapterButton: FloatingActionButton? = null
    private var nextChapterButton: FloatingActionButton? = null
    @JvmField
    var bookmarksPopup: PopupWindow? = null
    private lateinit var titleView: TextView
    private lateinit var subtitleView: TextView
    /**
     * Kept as a single instance so loadVerses can remove it before adding it again; with one
     * listener per load, titles would be rebuilt several times per layout pass.
     */
    private val titlesListener = ViewTreeObserver.OnGlobalLayoutListener { updateTitles() }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Create a new binding object on view creation
        _binding = FragmentMainContentBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Release the binding when the view is destroyed.
        _binding = null
    }

    /* When this fragment is shown, and hidden. override both onResume and onPause to
    lock and unlock the DrawerLayout and make other adjustments */

    override fun onResume() {
        super.onResume()
        // Always shows the FABs on return, since onPause may have hidden them.
        setFabsVisible(true)
        // Without a MainActivity host the rest is skipped; setFabsVisible above has already run.
        val act = activity as MainActivity? ?: return
        val drawerLayout: DrawerLayout? = activity?.findViewById(R.id.drawer_layout)
        // While this screen is resumed the drawer stays closed and cannot be swiped open; onPause
        // unlocks it again.
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        act.setBottomBarsVisible(true)

        // Static flag on MainViewModel rather than on this instance, reset each time the screen
        // resumes.
        MainViewModel.needsRefresh = false

        // Any mode still open from before the pause is ended, so its selection does not carry over
        // into the resumed screen.
        finishActionMode()

        // Only turns toolbar scrolling off; nothing here turns it back on when the header is
        // shown.
        if (viewModel.settings.isHeaderHidden) {
            act.setToolbarScrollable(false)
        }

    }
    override fun onPause() {
        super.onPause()
        // Leaving this screen drops any search state and resets the chapter note to
        // ChapterNotes(0).
        viewModel.resetSearch()
        viewModel.chapterNote = ChapterNotes(0)
        // Passing false hides the FABs only when settings.isFabsHidden is set; otherwise they stay
        // shown (see setFabsVisible).
        setFabsVisible(false)
        val act = activity as MainActivity?
        if (act != null) {
            // The toolbar belongs to the activity and outlives this fragment, so its title and
            // subtitle are blanked on leaving.
            act.appToolbar.title = ""
            act.appToolbar.subtitle = ""
        }
        act?.updateNavigationBars(true, false)

        // re-enable drawer layout
        if (act != null) {
            act.binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            // Re-syncs the drawer toggle icon with the drawer's state after unlocking.
            act.drawerToggle.syncState()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState:  Bundle?) {

        // Both title views live inside the fragment's own top toolbar, not the activity's
        // app_toolbar that collectBookmarkState uses.
        titleView = binding.topContentToolbar.findViewById(R.id.tb_title)
        subtitleView = binding.topContentToolbar.findViewById(R.id.tb_subtitle)
        recyclerView = binding.recyclerViewMain

        // Instantiating and Setting up the RecyclerView
        recyclerView.setHasFixedSize(true)

        // context is available here because the view is created while the fragment is attached.
        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager

        // pass touches on the verses to the swipe gesture detector
        recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            // Every touch is passed to gestureDetector, but false is returned so the RecyclerView
            // still scrolls and its rows still get their clicks. Only the detector's onScroll acts
            // on these touches.
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                gestureDetector.onTouchEvent(e)
                return false
            }
        })

        binding.topContentToolbar.inflateMenu(R.menu.content_top_bar_menu)
        val menu = binding.topContentToolbar.menu
        // Shows dividers between the menu groups of the top toolbar's menu.
        MenuCompat.setGroupDividerEnabled(menu, true)

        // The !! makes setup throw if the toolbar layout lacks this view.
        binding.topContentToolbar.findViewById<ImageView>(R.id.geez_eng_btn)!!.setOnClickListener(MainNavigationClickListener(this, 1))

        val book = binding.topContentToolbar.findViewById<View>(R.id.open_book_view)
        book.setOnClickListener(MultiActionClickListener(1, this))

        // A new MenuActionHandler is built for each click and given this fragment.
        binding.topContentToolbar.setOnMenuItemClickListener { item ->
            app.session.MenuActionHandler(0, this).onMenuItemClick(item)
        }

        // The chapter FABs are found in the activity's layout, not through binding, so they exist
        // outside this fragment's view. setFabsVisible shows and hides them.
        previousChapterButton = requireActivity().findViewById(R.id.fab_previous_chapter)
        previousChapterButton?.setOnClickListener { goToPreviousChapter() }
        nextChapterButton = requireActivity().findViewById(R.id.fab_next_chapter)
        nextChapterButton?.setOnClickListener { goToNextChapter() }

        // fill the recycler view
        // (and keep it filled as the settings change)
        observeViewModel()
    }

    /**
     * Moves the list one full width sideways over 500 ms, runs observer, then puts the list on the
     * opposite side and animates it back to 0. Example with a width of 1080: fromLeft true goes to
     * +1080, jumps to -1080, then returns to 0. The content leaves to the right and comes back
     * from the left.
     */
    private fun slideRecyclerView(fromLeft: Boolean, observer: () -> Unit) {
        val width = recyclerView.width
        val direction = if (fromLeft) 1 else -1
        val offset = direction * width
        val resetOffset = if (fromLeft) -width else width
        recyclerView.animate()
            .translationX(offset.toFloat())
            .setDuration(500L)
            .withEndAction {
                // observer starts the chapter change while the list is off screen, before it
                // slides back in.
                observer()
                // The jump to the opposite side is what makes the content return from the edge it
                // did not leave by.
                recyclerView.translationX = resetOffset.toFloat()
                recyclerView.animate().translationX(0f).start()
            }
            .start()
    }

    /**
     * Safe to call when no popup is open. The dismiss listener set in onActionItemClicked also
     * routes here, so closing by an outside touch clears the field the same way.
     */
    fun dismissBookmarksPopup() {
        if (bookmarksPopup != null) {
            bookmarksPopup!!.contentView = null
            bookmarksPopup!!.dismiss()
            bookmarksPopup = null
        }
    }


    /**
     * Drives the contextual menu for selected verses: creation sets up sharing, each click runs
     * bookmark, copy or zoom, and destruction restores the rows and clears actionMode.
     */
    inner class ActionModeCallback : ActionMode.Callback {
        /**
         * Set in onCreateActionMode. Its intent is built from the selection at that moment.
         */
        var shareActionProvider: ShareActionProvider? = null

        /**
         * The font size item is flipped here, not set, and flipped back in onDestroyActionMode, so
         * the pair stays balanced only if each created mode is destroyed once.
         */
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            // Toggle the font menu item
            val fontSizeItem = binding.topContentToolbar.menu.findItem(R.id.menu_font_size)
            fontSizeItem.setEnabled(!fontSizeItem.isEnabled)

            // Show the FAB buttons
            setFabsVisible(true)

            // Inflate menu -- needs to happen before setup of share action provider
            mode.menuInflater.inflate(R.menu.action_bar_menu, menu)

            // The provider can only be reached after action_bar_menu is inflated. A null provider
            // leaves sharing unset.
            val shareItem = menu.findItem(R.id.share_action_provider)
            shareActionProvider = MenuItemCompat.getActionProvider(shareItem) as ShareActionProvider?
            shareActionProvider?.let {
                // The intent is built once, from the selection at creation; createShareIntent
                // gives null when the text is under 10 characters.
                it.setShareIntent(createShareIntent())
                // Picking a share target ends the mode. Returning false leaves the provider to
                // start the chosen activity itself.
                it.setOnShareTargetSelectedListener { _, _ ->
                    finishActionMode()
                    false
                }
            }

            return true
        }

        // Prepare the action mode menu. This is called right before
        // the menu is shown, every time it is shown.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            val item = menu.findItem(R.id.context_bookmark)
            item?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            val shareItem = menu.findItem(R.id.share_action_provider)
            shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            // hide the zoom in if not highlighted verses
            val highlightCount = adapter.highlightCount
            val zoomItem = menu.findItem(R.id.context_zoom_in)
            // Hidden when no verse is highlighted; updateZoomMenuItem applies the same rule while
            // the mode is open.
            zoomItem.isVisible = highlightCount > 0

            return false // Return false if nothing is done
        }

        override fun onActionItemClicked(
            mode: ActionMode,
            item: MenuItem
        ): Boolean {

            // Every handled item returns false; only ids not listed here return true without doing
            // anything.
            when (item.itemId) {
                // Bookmark verses.
                R.id.context_bookmark -> {
                    // Stays true when no mode is open, so in that case pressing bookmark does
                    // nothing.
                    var hasUntagged = true
                    if (actionMode != null) {
                        updateZoomMenuItem()

                        // Counts selected verses whose tag is 0. The keys of adapter.selected are
                        // positions in adapter.verses. Example: three selected verses tagged 2, 0
                        // and 5 give a count of 1, so the popup opens.
                        var count = 0
                        val selected = adapter.selected

                        val selSize = selected.size()
                        for (i in 0 until selSize) {
                            val verseIndex = selected.keyAt(i)
                            val verse: TaggedVerseDisplay = adapter.verses[verseIndex]
                            if (verse.tag == 0) {
                                count++
                            }
                        }
                        if (count != 0) {
                            // If a popup is already open, nothing new is shown and the open one
                            // keeps its listeners.
                            if (bookmarksPopup == null) {
                                val anchor = binding.openBookView
                                val view =
                                    LayoutInflater.from(context).inflate(R.layout.bookmarks_menu_popup, anchor, false)
                                // Create the popup window
                                bookmarksPopup = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                                // Focusable, so the popup takes the next touches and key events
                                // until it is dismissed.
                                bookmarksPopup!!.isFocusable = true

                                // Close the popup window if the user touches outside of it
                                bookmarksPopup!!.isOutsideTouchable = true
                                bookmarksPopup!!.setOnDismissListener {
                                    dismissBookmarksPopup()
                                }

                                // Show the popup window below the toolbar
                                val toolbar = binding.topContentToolbar
                                val location =  IntArray(2)
                                toolbar.getLocationOnScreen(location)
                                // Placed against the top-right of the window, with y set 5 pixels
                                // below the toolbar's top edge on screen and x set to 0.
                                bookmarksPopup!!.showAtLocation(toolbar, Gravity.TOP or Gravity.END, 0, location[1] + 5)

                                // set the listeners on the color flags
                                val colorButtons = ArrayList<ImageView>()
                                for (i in 0..6) {
                                    // Maps loop index 0..6 onto the seven bkm_tag ids in order.
                                    val btnId = when (i) {
                                        0 -> R.id.bkm_tag1
                                        1 -> R.id.bkm_tag2
                                        2 -> R.id.bkm_tag3
                                        3 -> R.id.bkm_tag4
                                        4 -> R.id.bkm_tag5
                                        5 -> R.id.bkm_tag6
                                        else -> R.id.bkm_tag7
                                    }
                                    colorButtons.add(view.findViewById(btnId))
                                }
                                for (i in 0..6) {
                                    val colorButton = colorButtons[i]
                                    // Each button's tag holds its color index 1..7, so one
                                    // listener shape can read which tag to apply. Tag 0 stays
                                    // reserved for untagged.
                                    colorButton.tag = i + 1
                                    // Applies the chosen color through toggleVerseSelection and
                                    // closes the popup. Example: with verses tagged 2, 0 and 5
                                    // selected and button 3 pressed, the tags become 0, 3 and 0.
                                    colorButton.setOnClickListener { v ->
                                        toggleVerseSelection(v.tag as Int)
                                        dismissBookmarksPopup()
                                    }
                                }

                                // Set an onClickListener for the close button
                                val closeButton = view.findViewById<ImageView>(R.id.bkm_close)
                                closeButton.setOnClickListener { dismissBookmarksPopup() }
                            }
                        } else {
                            // Reached when every selected verse already has a tag.
                            if (bookmarksPopup != null) {
                                dismissBookmarksPopup()
                                bookmarksPopup = null
                            }
                            hasUntagged = false
                        }
                    }

                    if (!hasUntagged) {
                        // With selectionIndex 0, every selected tagged verse goes back to 0. So
                        // pressing bookmark on a fully tagged selection of three verses clears all
                        // three without showing the popup.
                        toggleVerseSelection(0)
                    }
                    return false
                }

                R.id.context_copy -> {
                    // With fewer than 10 characters of text, nothing is copied and the mode stays
                    // open.
                    val selectedText = adapter.buildSelectedText()
                    if (selectedText.length >= 10) {
                        try {
                            // A missing activity or a clipboard failure falls into the empty
                            // catch, and the mode is still finished after it.
                            val clipBoard = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            val clipText = ClipData.newPlainText("Verse", selectedText)
                            clipBoard.setPrimaryClip(clipText)
                            ToastHelper.show(requireActivity(), "Verses copied to clipboard")
                        } catch (_: Exception) { }
                        finishActionMode()
                    }
                    return false
                }

                R.id.context_zoom_in -> {
                    // capture current count before replacing the list
                    // changes verse list invalidating the counting methods
                    val selectedVerses: MutableList<VerseDisplay> = ArrayList()
                    // Only verses with a selectionIndex above 0 count. A highlightCount of 0 skips
                    // the scan, leaving the list empty.
                    if (adapter.highlightCount != 0) {
                        val selected = adapter.selected

                        val selSize = selected.size()
                        for (i in 0 until selSize) {
                            val verseIndex = selected.keyAt(i)
                            val verse: VerseDisplay = adapter.verses[verseIndex]
                            if (verse.selectionIndex > 0) {
                                selectedVerses.add(verse)
                            }
                        }
                    }

                    // Holds one stub per highlighted verse, plus extra stubs for the further
                    // verses of a span.
                    val stubs: MutableList<VerseStub> = ArrayList()
                    if (selectedVerses.isNotEmpty()) {
                        // Spans are only expanded when BibleApp.bibleVersion is below 4.
                        val singleLang = BibleApp.bibleVersion < 4
                        for (verse in selectedVerses) {
                            stubs.add(verse.toStub())

                            if (singleLang) {
                                val name = verse.verseName
                                // Example: verseName "2-5" with verseNum 2 adds stubs for verses
                                // 3, 4 and 5 after the verse's own stub. A name with two dashes
                                // fails the size check. An end number at or below verseNum adds
                                // nothing. A non-numeric end throws inside the try, leaving only
                                // the verse's own stub.
                                if (name.contains("-")) {
                                    try {
                                        // VerseName = "2-5" to parse
                                        val numbers = name.split("-").toTypedArray()
                                        if (numbers.size == 2) {
                                            val endNum = numbers[1].toInt()
                                            // Add a stub for each further verse of the span
                                            var startNum = verse.verseNum
                                            // is start verse less than end verse ?
                                            if (++startNum <= endNum) {
                                                while (true) {
                                                    // These extra stubs carry only the book, chapter and
                                                    // verse number; the other fields are zeros and the
                                                    // string "0".
                                                    stubs.add(VerseStub(0, verse.bookId, verse.chapterId, startNum, 0, 0, "0"))
                                                    if (startNum == endNum) {
                                                        break
                                                    }
                                                    startNum++
                                                }
                                            }
                                        }
                                    } catch (_: Exception) { }
                                }
                            }
                        }
                    }

                    if (stubs.isNotEmpty()) {
                        // The stubs are handed over through the activity-scoped view model, not
                        // through the empty Bundle passed to navigate.
                        viewModel.verseStubs = stubs
                        finishActionMode()
                        try {
                            val b = Bundle()
                            // An IllegalArgumentException from navigate, such as when the action
                            // is unknown from the current destination, is swallowed and the screen
                            // stays where it is.
                            findNavController().navigate(R.id.show_related_fragment, b)
                        } catch (_: IllegalArgumentException) { }
                    }
                    // Also ends the mode when no stubs were built and no navigation happened.
                    finishActionMode()
                    return false
                }
                else -> return true
            }
        }

        // Restore the background of the selected verse views
        override fun onDestroyActionMode(mode: ActionMode) {
            // Restores the row backgrounds only when something was selected. In both cases
            // highlightCount ends at 0 and the font size item is flipped back.
            val selectedCount = adapter.selected.size()

            if (selectedCount == 0) {
                adapter.highlightCount = 0
            }

            if (selectedCount > 0) {
                val selectedViews = adapter.selectedViews
                val viewCount = selectedViews.size()
                for (i in 0 until viewCount) {
                    try {
                        val index = selectedViews.keyAt(i)
                        val view: View = selectedViews[index]
                        // The verseAt result is cast to TaggedVerseDisplay; a row of another type
                        // throws and lands in the catch.
                        val verse = adapter.verseAt(index) as TaggedVerseDisplay
                        val tag = verse.tag
                        // A tagged verse gets its entry from VerseAdapter.backgroundColors as a
                        // background resource. An untagged verse gets color 0, which is fully
                        // transparent.
                        if (tag != 0) view.setBackgroundResource(VerseAdapter.backgroundColors[tag])
                        else view.setBackgroundColor(0)
                    } catch (_: Exception) {
                        // A view that fails is skipped and the rest are restored. The selection
                        // maps are still cleared below.
                        continue
                    }
                }
                adapter.highlightCount = 0
                adapter.selected.clear()
                // Both maps are cleared here, so the next mode starts with no selection and no
                // stale view references.
                selectedViews.clear()
            }
            // Toggle the font menu item
            val fontSizeItem = binding.topContentToolbar.menu.findItem(R.id.menu_font_size)
            fontSizeItem.setEnabled(!fontSizeItem.isEnabled)

            // Clear the reference to the finished action mode
            this@MainFragment.actionMode = null
        }

        /**
         * Builds a plain-text send intent from the selected text, or returns null when the text is
         * under 10 characters.
         */
        fun createShareIntent(): Intent? {
            val selectedText = adapter.buildSelectedText()
            if (selectedText.length >= 10) {
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(Intent.EXTRA_TEXT, selectedText)
                return sharingIntent
            }
            return null
        }
    }

    /**
     * Returns true when a mode was found and finish was attempted, even if finish threw, and false
     * when no mode was open.
     */
    fun finishActionMode(): Boolean {
        val mode: ActionMode? = actionMode
        if (mode != null) {
            // With settings.isFabsHidden off, this call shows the FABs rather than hiding them.
            setFabsVisible(false)

            try {
                // The field is not cleared here; that happens when finishing calls back into
                // onDestroyActionMode.
                mode.finish()
            } catch (_: Exception) { }
            return true
        }
        return false
    }
    /**
     * Same as finishActionMode, since ending the mode is what clears the selection in
     * onDestroyActionMode.
     */
    fun clearSelection() = finishActionMode()

    // handle and evaluate the recycler view's swipe gesture events
    private val minDistance = 100
    /**
     * Compared with distanceX, which GestureDetector gives as the change since the previous scroll
     * event. So this is a per-event step in pixels, not a true velocity.
     */
    private val minVelocity = 100
    /**
     * Largest angle, in degrees from the horizontal, that still counts as a swipe.
     */
    private val maxAngle = 10
    /**
     * Turns a fast, near-horizontal drag over the verse list into a chapter change. It is fed from
     * the RecyclerView's item touch listener set up in onViewCreated.
     */
    val gestureDetector = GestureDetector(activity,
        object : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            // deltaX and deltaY are measured from the first down event, so they grow over the
            // whole drag.
            val deltaX = e2.x - e1.x
            val deltaY = e2.y - e1.y
            val absDeltaX = abs(deltaX)
            val absDeltaY = abs(deltaY)
            // atan2 of the absolute deltas gives 0 to 90 degrees. Example: deltaX 200 and deltaY
            // 20 give about 5.7 degrees, which is within maxAngle; deltaY 50 gives about 14
            // degrees and is rejected.
            val angle = abs(Math.toDegrees(atan2(absDeltaY.toDouble(), absDeltaX.toDouble())).toFloat())

            // All checks must pass: the drag is mostly horizontal, within 10 degrees, more than
            // 100 px from the start, and this event moved more than 100 px.
            if (absDeltaX > absDeltaY && abs(angle) <= maxAngle &&
                absDeltaX > minDistance && abs(distanceX) > minVelocity) {
                // A drag to the right (positive deltaX) goes back a chapter and slides the list
                // rightward; a drag to the left goes forward.
                if (deltaX > 0) {
                    slideRecyclerView(true) { goToPreviousChapter() }
                } else {
                    slideRecyclerView(false) { goToNextChapter() }
                }
                // true marks the scroll as consumed by the detector; the RecyclerView still got
                // the event because the touch listener returns false.
                return true
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }
    })

    /**
     * Reads the current book and chapter from settings, steps one chapter forward and asks the
     * view model to load a stub for it with load mode 2.
     */
    fun goToNextChapter() {
        val settings = viewModel.settings
        var bookId = settings.bookId
        var chapId = settings.chapterId
        val version = BibleApp.bibleVersion
        // When BibleApp.bibleVersion is 1, 2, 4 or 5, stepping past a book's last chapter starts
        // the next book at chapter 0 instead of 1.
        val hasIntroChapters = version == 1 || version == 2 || version == 4 || version == 5

        if (bookId >= 66 && chapId >= 22) return   // Last chapter in the Bible
        // BookList.chapterCounts is indexed by bookId - 1, so book ids start at 1. Example: with
        // chapterCounts[bookId - 1] at 4, chapId 3 becomes 4, while chapId 4 moves to bookId + 1
        // at chapter 0 or 1.
        if (chapId < BookList.chapterCounts[bookId - 1]) {
            chapId++            // Next chapter in book
        } else {
            chapId = if (hasIntroChapters) 0 else 1
            bookId++                // Next book
        }

        val startStub = VerseStub(0, bookId, chapId)
        viewModel.loadVerseStub(startStub, 2)
    }

    /**
     * Steps one chapter back, moving to the previous book's last chapter when needed, then loads a
     * stub for the target.
     */
    fun goToPreviousChapter() {
        val settings = viewModel.settings
        var bookId = settings.bookId
        var chapId = settings.chapterId
        val version = BibleApp.bibleVersion
        val hasIntroChapters = version == 1 || version == 2 || version == 4 || version == 5

        val verseNum = settings.verseNum
        val chaptersInBooks = BookList.chapterCounts

        // A verseNum above 0 means the reader is past the start of the chapter. In book 1's first
        // chapter, that makes the method load a stub for the same book and chapter with load mode
        // 0 instead of returning.
        val isLeading = verseNum > 0
        var loadMode = 0
        when (chapId) {
            0 -> {
                if (bookId == 1) {
                    if (!isLeading) return
                } else {
                    bookId--;
                    // Takes the previous book's last chapter, reading chapterCounts at the already
                    // decremented bookId - 1. Example: from book 5 chapter 0, bookId becomes 4 and
                    // chapId becomes chapterCounts[3].
                    chapId = chaptersInBooks[bookId - 1]
                    loadMode = 2
                }
            }
            // Without intro chapters, chapter 1 is a book's first chapter, so it takes the same
            // path as chapter 0 above.
            1 -> {
                // Under the same bibleVersion values as goToNextChapter, chapter 1 steps back to
                // chapter 0 of the same book.
                if (hasIntroChapters) {
                    chapId = 0
                    loadMode = 2
                } else {
                    if (bookId == 1) {
                        if (!isLeading) return
                    } else {
                        bookId--;
                        chapId = chaptersInBooks[bookId - 1]
                        loadMode = 2
                    }
                 }
            }
            else -> {
                // Simply the previous chapter of the current book
                chapId--
                loadMode = 2
            }

        }

        val startStub = VerseStub(0, bookId, chapId)
        // loadMode stays 0 only on the book-1 path where isLeading is true; every other move uses
        // 2.
        viewModel.loadVerseStub(startStub, loadMode)

    }

    /**
     * Puts verses into the list, either the ones already held in viewModel.loadedVerses or freshly
     * loaded ones, and then rewires the layout listeners.
     */
    fun loadVerses() {
        // Runs once the verse array is ready. It replaces the adapter, refreshes the activity's
        // bookmarks item, queues a ScrollToVerseListener, and makes sure exactly one
        // titlesListener is attached.
        val onLoadedVerses = { verses: Array<TaggedVerseDisplay> ->

            // set font size
            val textSize = viewModel.settings.zoomLevel

            // set the adapter
            adapter = VerseAdapter(textSize, ActionModeUpdater(this), VerseSelectedHandler(this),
                CountCrossRefsHandler(this), verses)
            recyclerView.adapter = adapter

            // Refresh the bookmarks menu item
            (activity as MainActivity?)?.refreshBookmarksItem()

            // scroll to the reading position once the rows are laid out
            recyclerView.viewTreeObserver?.addOnGlobalLayoutListener(ScrollToVerseListener(this))
            // observe the recycler view's layout to update the titles
            // (one listener for all loads: the one a load before added goes first)
            recyclerView.viewTreeObserver?.removeOnGlobalLayoutListener(titlesListener)
            recyclerView.viewTreeObserver?.addOnGlobalLayoutListener(titlesListener)

            // LiveData will suppress resetting the value if unchanged
            viewModel.loadingLiveData.value = false
        }

        // Despite its name, this is the view model's currently loaded verse array.
        val bookmarks = viewModel.loadedVerses
        // Stored verses are shown as they are. With none, continuous scrolling reads the rows from
        // the current verse on, and otherwise the chapter is loaded.
        if (bookmarks.isEmpty()) {
            // Runs in the view's lifecycle scope, which is cancelled when the view is destroyed.
            viewLifecycleOwner.lifecycleScope.launch {
                if (viewModel.settings.isInfiniteScroll) {
                    // Both loaders get a callback that reads viewModel.loadedVerses afterwards, so
                    // they are expected to store their result there.
                    viewModel.loadVersesFromId { onLoadedVerses(viewModel.loadedVerses) }
                } else {
                    viewModel.loadSingleChapterVerses { onLoadedVerses(viewModel.loadedVerses) }
                }
            }
        } else {
            // Stored verses are used without a coroutine, so the adapter is replaced
            // synchronously.
            onLoadedVerses(bookmarks)
        }
     }

    fun onScrollIdle() = updateTitles()

    /**
     * Always sets the subtitle to the book, chapter and version label. When rows are visible, it
     * sets the title to the book and the verse range spanned by the first and last visible rows.
     */
    fun updateTitles() {
        // True whenever the layout manager reports any visible row. With an empty or not yet
        // laid-out list the position is -1, and only the subtitle is set.
        val isTopMostVisible = layoutManager.findLastVisibleItemPosition() > -1
        val book = viewModel.currentBook
        val chapter = viewModel.settings.chapterId
        val version = BibleApp.bibleVersion
        // The trailing label depends on BibleApp.bibleVersion, with a default for any value not
        // listed.
        val lang = when (version) {
            2 -> "\u1275\u130d"
            3 -> "\u130d\u12d5"
            4 -> "KJV"
            5 -> "SEV"
            else -> "አማ"
        }
        // Chapter 0 is shown as Intro, so the subtitle becomes book.name, then Intro, then the
        // label.
        val chapterTitle = if (chapter > 0) chapter.toString() else "Intro"
        var strSub = "${book.name} $chapterTitle $lang"
        var strTitle = book.nameGeez
        // Books with a single chapter get no chapter number in the title.
        if (book.chapterCount >= 2) {
            strTitle += " $chapterTitle"
        }
        setStyledText(subtitleView, strSub)
        if (isTopMostVisible) {
            // This plain title is overwritten below when both end rows are found in
            // adapter.verses.
            setStyledText(titleView, strTitle)

            // Show the range of the verses visible on screen in the title
            val firstPos = layoutManager.findFirstVisibleItemPosition()
            val lastPos = layoutManager.findLastVisibleItemPosition()
            if (firstPos != -1 && lastPos != -1 && firstPos >= 0 && lastPos >= 0) {
                val verses = adapter.verses
                // Positions outside adapter.verses give null, and then the plain title set above
                // stays.
                val firstVerse: VerseDisplay? = if (firstPos > -1 && firstPos < verses.size) verses[firstPos] else null
                val lastVerse: VerseDisplay? = if (lastPos > -1 && lastPos < verses.size) verses[lastPos] else null
                if (firstVerse != null && lastVerse != null) {
                    val info = viewModel.currentBook
                    val currentChapter = viewModel.settings.chapterId
                    val firstChapter = firstVerse.chapterId
                    val lastChapterId = lastVerse.chapterId
                    // Only when both end rows are in chapter 0 does the title become the book name
                    // with a fixed intro suffix and no verse numbers.
                    val isIntro = firstChapter == 0 && lastChapterId == 0
                    var range: String
                    if (isIntro) {
                        range = info.nameGeez + "\u2014\u1218\u12a5\u1270\u12ca"
                    } else {
                        range = info.nameGeez
                        if (info.chapterCount >= 2) {
                            // The chapter part comes from settings.chapterId, not from the first
                            // visible row. Chapter 0 in a multi-chapter book gets a fixed suffix
                            // instead of a number.
                            range = if (currentChapter > 0) "$range $currentChapter" else range + " \u1218\u12a5"
                        }
                    }
                    if (!isIntro) {
                        // Verse numbers below 1 are shown as 1 at both ends.
                        val firstNum = if (firstVerse.verseNum < 1) 1 else firstVerse.verseNum
                        val lastNum = if (lastVerse.verseNum >= 1) lastVerse.verseNum else 1
                        // The first verse number is added only when the first visible row is
                        // outside chapter 0.
                        if (firstChapter != 0) {
                            range = "$range:$firstNum"
                        }
                        val lastBook = lastVerse.bookId
                        val firstBook = firstVerse.bookId
                        // Example with settings chapter 5: rows 5:3 to 5:12 give the chapter 5
                        // title with :3, a separator and 12. Rows 5:30 to 6:4 give :30, the
                        // separator and 6:4. If the last row is in another book, that book's
                        // nameGeez, fetched from BibleApp.library, goes before its chapter and
                        // verse.
                        range = if (firstBook == lastBook && firstChapter == lastChapterId) {
                            if (lastChapterId == 0) range + "\u2014" else range + "\u2014" + lastNum
                        } else if (firstBook == lastBook) {
                            if (lastChapterId == 0) range + "\u2014\u1218\u12a5:" + lastNum
                            else range + "\u2014" + lastChapterId + ":" + lastNum
                        } else {
                            val lastBookName = BibleApp.library.bookInfo(lastBook).nameGeez
                            if (lastChapterId == 0) range + "\u2014" + lastBookName + " \u1218\u12a5"
                            else range + "\u2014" + lastBookName + " " + lastChapterId + ":" + lastNum
                        }
                    }
                    // The range text gets a fixed two-character prefix and is highlighted across
                    // its whole length, as setStyledText does.
                    val styledString = SpannableString("\u00a0\u00a0" + range)
                    styledString.setSpan(HighlightSpan(), 0, styledString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    titleView.text = styledString
                }
            }
            // The view model is notified after each title pass, with rows visible or not, through
            // an empty callback.
            viewModel.onTitlesUpdated { }
        } else {
            viewModel.onTitlesUpdated { }
        }
    }

    /**
     * Hides the FABs only when visible is false and settings.isFabsHidden is set; every other
     * combination shows them. It also resets refreshLiveData to false each time.
     */
    fun setFabsVisible(visible: Boolean) {
        if (!visible && viewModel.settings.isFabsHidden) {
            previousChapterButton?.hide()
            nextChapterButton?.hide()
        } else {
            previousChapterButton?.show()
            nextChapterButton?.show()
        }
        // LiveData will suppress resetting value if unchanged.
        viewModel.refreshLiveData.value = false
    }

    // Set the bookmark tag of the selected verses, clearing it where one is already set.
    fun toggleVerseSelection(selectionIndex: Int) {
        // Receives the changed stubs and the row positions. Ending the mode, updating the
        // bookmarks menu item and redrawing rows all wait for the store to finish when there is
        // something to store.
        val onTagsUpdated = { verseStubList: List<VerseStub>, positionList: IntArray ->
            if (verseStubList.isNotEmpty()) {
                // The change is stored through viewModel.updateBookmarks under the current
                // versionId.
                viewModel.updateBookmarks(verseStubList, viewModel.settings.versionId) {
                    finishActionMode()
                    collectBookmarkState(this)
                    if (positionList.isNotEmpty()) {
                        adapter.refreshViews(recyclerView, positionList)
                    }
                }
            } else {
                // With no stubs (an empty selection), the same finishing steps run without a store
                // call.
                finishActionMode()
                collectBookmarkState(this)
                if (positionList.isNotEmpty()) {
                    adapter.refreshViews(recyclerView, positionList)
                }
            }
        }

        val selected = adapter.selected
        val selSize = selected.size()
        val verses: MutableList<VerseStub> = ArrayList()
        // When false, positions stays empty and refreshViews is never called.
        val updateInPlace = BibleApp.library.updateViewsInPlace
        val positions = if (updateInPlace) IntArray(selSize) else IntArray(0)
        for (i in 0 until selSize) {
            val verseIndex = selected.keyAt(i)
            val verse = adapter.verses[verseIndex]
            // For each verse, a tag above 0 is cleared to 0 and an untagged verse gets
            // selectionIndex. So a mixed selection flips verse by verse rather than all taking one
            // color.
            val tag = if (verse.tag > 0) 0 else selectionIndex
            val stub = verse.toStub()
            stub.tag = tag
            verses.add(stub)
            // The in-memory verse changes before the store call, so the rows already hold the new
            // tag when refreshViews runs.
            verse.tag = tag
            if (updateInPlace) {
                // The sign records the change: a positive position was tagged, a negative one was
                // cleared. Position 0 is stored as 0 either way.
                positions[i] = if (tag > 0) verseIndex else -verseIndex
            }
        }
        onTagsUpdated(verses, positions)
    }

    /**
     * Shows the zoom item only while at least one verse is highlighted. It returns quietly when no
     * mode is open or the menu lacks the item.
     */
    fun updateZoomMenuItem() {
        val mode: ActionMode = this.actionMode ?: return
        val menu: Menu = mode.menu
        val zoomItem = menu.findItem(R.id.context_zoom_in) ?: return

        val highlightCount = this.adapter.highlightCount
        zoomItem.isVisible = highlightCount > 0
    }

    companion object {
        @JvmField
        val initialPosition = 0

        /**
         * Wraps the whole string in one HighlightSpan before setting it.
         */
        fun setStyledText(textView: TextView, text: String) {
            val styledString = SpannableString(text)
            val span = HighlightSpan()
            styledString.setSpan(span, 0, styledString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            textView.text = styledString
        }

        // Recompute the state of the bookmarks menu item.
        fun collectBookmarkState(frag: MainFragment) {
            // Uses the activity's app_toolbar, not this fragment's toolbar. If the activity,
            // toolbar or item is missing, nothing happens.
            val act = frag.activity
            val toolbar: Toolbar? = act?.findViewById(R.id.app_toolbar)
            val menu = toolbar?.menu
            // The item's enabled state is set in the view model's callback from whether any
            // bookmarks exist.
            menu?.findItem(R.id.action_bookmarks)?.let { item ->
                frag.viewModel.bookmarkStateUpdate { hasBookmarks: Boolean ->
                    item.isEnabled = hasBookmarks
                }
            }
        }
    }
 }

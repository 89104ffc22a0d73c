/*
 * Hosts the note text editor. The binding exists from onCreateView until onDestroyView.
 * onViewCreated adds a menu provider bound to the view lifecycle, sets the editor's typeface,
 * stops the toolbar from scrolling and launches loadNoteEditor in the view's scope. The keyboard
 * is hidden on every pause, and exitEditor leaves by navigating up.
 */
package com.fenrelix.Bible.Fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.util.FontUtil
import app.bible.handlers.NoteEditorMenuProvider
import app.bible.handlers.loadNoteEditor
import com.fenrelix.Bible.MainActivity
import com.fenrelix.Bible.MainViewModel
import com.fenrelix.TigrinyaBible.R
import com.fenrelix.TigrinyaBible.databinding.FragmentNotesEditorBinding
import kotlinx.coroutines.launch

class NoteEditorFragment : Fragment() {
    private var binding: FragmentNotesEditorBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window it throws, and
     * hideKeyboard and the menu provider depend on it.
     */
    val getBinding get() = binding ?: throw IllegalStateException("Null Binding")
    val getViewModel by activityViewModels<MainViewModel>()

    companion object {
        const val INITIAL_VALUE = 0
        const val STABLE = INITIAL_VALUE
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating with attachToParent false and then binding the result leaves the view
        // unattached, so the fragment manager can add it to the container itself.
        binding = FragmentNotesEditorBinding.bind(
            inflater.inflate(R.layout.fragment_notes_editor, container, false)
        )
        return getBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // onPause runs before onDestroyView, so the binding and the editor's window token are
        // still available here.
        hideKeyboard()
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity?)?.setDrawerState(false, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Passing viewLifecycleOwner removes the provider automatically when the view is
        // destroyed, so it is not added twice after returning from the back stack.
        activity?.addMenuProvider(NoteEditorMenuProvider(this), viewLifecycleOwner)
        getBinding.noteEdit.typeface = FontUtil.getTypeface()
        (activity as MainActivity?)?.setToolbarScrollable(scrollable = false)

        viewLifecycleOwner.lifecycleScope.launch {
            loadNoteEditor()
        }
    }

    fun hideKeyboard() {
        // This cast needs an attached activity. With none, the null result fails the non-null cast
        // and throws.
        val imm =
            activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Flags 0 requests no special hide behaviour.
        imm.hideSoftInputFromWindow(getBinding.noteEdit.windowToken, 0)
    }

    /**
     * Leaves the editor without saving; an IllegalArgumentException from navigation is ignored.
     */
    fun exitEditor() {
        try {
            findNavController().navigateUp()
        } catch (e: IllegalArgumentException) {
            // continue
        }
    }
}

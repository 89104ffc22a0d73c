package com.fenrelix.Bible

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {
    @Before
    fun setUp() = freshPreferences()

    @Test
    fun openingTheAppShowsTheStoredChapterInTheStoredVersion() {
        val activity = startMainScreen(bookId = 43, chapterId = 1, version = 5)
        val rows = readingRows(activity)
        assertTrue(rows.toString(), rows.any { it.contains("In the beginning was the Word") })
        assertTrue(rows.none { it.contains("God created") })
        assertEquals(5, BibleApp.currentBook)
    }
}

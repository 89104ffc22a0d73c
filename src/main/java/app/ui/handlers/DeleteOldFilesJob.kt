/*
 * Deletes zip archives in the audio folder unless their name contains the zip name for the current
 * book, so only the current book's archive is kept.
 */
package app.ui.handlers

import com.fenrelix.Bible.AudioPlayer.AudioItem
import com.fenrelix.Bible.MainActivity
import java.io.File

class DeleteOldFilesJob(private val activity: MainActivity) {

    suspend operator fun invoke() {

        val zipFile = AudioItem.ZipNames.zipFileName(activity.bibleViewModel.settings.bookId)
        val folder = File(activity.bibleViewModel.getAudioPath())
        val files = folder.listFiles()

        // listFiles returns null when the folder is missing or is not a directory, and then
        // nothing is deleted.
        if (files!=null) {

            // Remove zip archives that do not belong to the current book
            for (file in files) {
                if (file.isFile && (file.name.endsWith(".zip") || file.name.endsWith(".ZIP"))) {
                    // This is a substring match, so any archive whose name contains the current
                    // zip name survives.
                    if (!file.name.contains(zipFile)) {
                        file.delete()
                    }
                }
            }
        }
    }

}

package app.ui.handlers

import app.search.containsKeyword
import app.search.fileEndsWith
import com.fenrelix.Bible.AudioPlayer.AudioItem
import com.fenrelix.Bible.MainActivity
import java.io.File

class DeleteOldFilesJob(private val activity: MainActivity) {

    suspend operator fun invoke() {

        val zipFile = AudioItem.ZipNames.zipFileName(activity.viewModel.settings.bookId)
        val folder = File(activity.viewModel.getAudioPath())
        // listFiles returns null when the folder is missing or unreadable, and then nothing is
        // deleted.
        val files = folder.listFiles()

        if (files!=null) {

            // Remove zip archives that do not belong to the current book
            for (file in files) {
                if (file.isFile && (fileEndsWith(file.name,".zip") || fileEndsWith(file.name,".ZIP"))) {
                    // A zip is kept when its name contains the current book's zip name; a failed
                    // delete is ignored.
                    if (!containsKeyword(file.name, zipFile)) {
                        file.delete()
                    }
                }
            }
        }
    }

}

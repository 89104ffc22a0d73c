package dispatchers

import kotlinx.coroutines.Dispatchers

/** The dispatchers the playback service's coroutines run on. */
class AppDispatchers {
    val main = Dispatchers.Main

    companion object {
        val instance = AppDispatchers()
    }
}

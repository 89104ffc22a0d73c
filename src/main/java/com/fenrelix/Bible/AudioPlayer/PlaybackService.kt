package com.fenrelix.Bible.AudioPlayer

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Looper

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.common.util.Log
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.cronet.CronetDataSource
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.session.CommandButton
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import androidx.media3.session.SessionCommand

import com.fenrelix.Bible.BibleApp
import com.fenrelix.TigrinyaBible.R

import com.google.common.collect.ImmutableList

import dispatchers.AppDispatchers

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import kotlin.coroutines.Continuation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import org.chromium.net.CronetEngine
import org.chromium.net.CronetProvider

import playback.PlayerEventListener
import playback.PreloadCoroutine
import com.fenrelix.Bible.AudioPlayer.StartPlaybackCoroutine

/**
Simple Android service that handles audio playback, based on Media3 API.
 */

class PlaybackService : MediaSessionService() {
	private lateinit var mMediaSession: MediaSession
	private lateinit var mExoPlayer: ExoPlayer
	private lateinit var customLayout: List<CommandButton>
	private var destinationPath: String = ""
	private var sourcePath: String = ""
	private var currentChapter: AudioItem = AudioItem(0, 0)
	private var hasTemporaryFiles = false
	private val downloadedFiles = ArrayList<String>() // Track which files we've downloaded
	val appDispatchers: AppDispatchers = AppDispatchers.instance
	//set up the service job and coroutine scope
	private val serviceJob = SupervisorJob()
	private val serviceScope = CoroutineScope(appDispatchers.main + serviceJob)
	private var localBroadcastManager: LocalBroadcastManager? = null
	private var stopping = false
	private var resourceType = 0
	// The Cronet data sources of all remote playbacks share this one thread; shut down at destroy.
	private val cronetExecutor: ExecutorService = Executors.newSingleThreadExecutor()
	val delegate = MediaNotificationManager()

	/**
	 * True only while the session player's playback state is 2 or 3.
	 */
	val playbackStateFilter: (MediaSession) -> Boolean = {
		val playbackState = it.player.getPlaybackState()
		playbackState == Player.STATE_READY || playbackState == Player.STATE_BUFFERING
	}
	val audioAttributes = AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).setUsage(C.USAGE_MEDIA).build()
	// 1 = no player prepared for the current chapter, 2 = player prepared
	private var playerState = 1
	fun getPlayerState(): Int = playerState

	companion object {
		var preloadNeighbors: Boolean = false
		var instance: PlaybackService? = null
		var remoteBaseUrl: String = ""
		var audioUrl: String get() = remoteBaseUrl; set(value) { remoteBaseUrl = value }
		var assetFileName: String? = null

		@JvmStatic
		fun getAnyInstance(): PlaybackService? = instance

		@JvmStatic
		fun getPlayer(): ExoPlayer? {
			return instance?.getExoPlayer()
		}

		/**
		 * Throws IllegalStateException naming both loopers when called off the main thread.
		 */
		private fun checkMainThread() {
			if (Looper.myLooper() != Looper.getMainLooper()) {
				val mainLooper = Looper.getMainLooper()
				val looper = Looper.myLooper()
				throw IllegalStateException("Invalid Thread, Expected: $mainLooper, Caught: $looper\nmsg = Check Failed, Must be called from Main Thread")
			}
		}
	}

	/**
	 * While stopping, the default update (through the installed notification provider) runs.
	 * Otherwise an update is launched only after the delegate is initialized.
	 */
	override fun onUpdateNotification(session: MediaSession) {
		if (stopping) {
			super.onUpdateNotification(session)
		} else {
			if (delegate.initialized) {
				val mainScope = delegate.mainScope
					?: throw UninitializedPropertyAccessException("lateinit property mainScope has not been initialized")
				mainScope.launch(block = NotificationUpdateCoroutine(delegate, session, null))
			}
		}
	}

	fun releaseResources(broadcast: Boolean) {
		// The ended broadcast goes out only when broadcast is false. It uses chapter 0, so it
		// carries no book or chapter extras.
		if (!broadcast) {
			broadcastState(0, "TigrinyaBible.PLAYER_STATE_ENDED")
		}
		// stopping is set first so that f() no longer launches notification updates during
		// teardown.
		stopping = true
		playerState = 1
		localBroadcastManager = null

		// Clean up downloaded temporary files (hasTemporaryFiles is true when files were actually downloaded)
		if (hasTemporaryFiles && downloadedFiles.isNotEmpty()) {
			for (fileName in downloadedFiles) {
				val chapterFile = File(destinationPath + fileName)
				try {
					if (chapterFile.exists()) {
						chapterFile.delete()
					}
				} catch (e: Exception) {
					// Failed to delete silently
				}
			}
			hasTemporaryFiles = false
			downloadedFiles.clear()
		}

		playerState = 1

		//cancel all coroutines and jobs.
		serviceJob.cancel(null)

		getExoPlayer().release()

		// tear down the service component
		checkMainThread()
		if (!delegate.destroyed) {
			val mainScope = delegate.mainScope
			if (mainScope != null) {
				mainScope.cancel()
			}
			if (delegate.started) {
				val dispatcher = delegate.dispatcher
				if (!dispatcher.stopped) {
					dispatcher.stopped = true
				}
				val provider = delegate.provider
				if (!provider.released) {
					val registration = provider.registration
					if (registration.unregistered) {
						check(registration.listener == null)
					} else {
						registration.context.unregisterReceiver(registration.receiver)
						registration.listener = null
						registration.unregistered = true
					}
					provider.released = true
				}
			}
			delegate.destroyed = true
		}

		val session = mMediaSession
		session.player.release()
		try {
			session.release()
		} catch (e: Exception) {
			// session already released
		}
		clearListener()

		try {
			val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
			notificationManager.cancel(MediaNotificationManager.MEDIA_NOTIFICATION_ID)
		} catch (e: Exception) {
			// notification already removed
		}

		stopping = true

		// stopForeground(int) exists only from API level N; older releases skip straight to
		// stopSelf.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			stopForeground(STOP_FOREGROUND_REMOVE)
		}
		stopSelf()
	}

	fun buildMediaItem(chapterId: Int): MediaItem? {
		var currentChapter = currentChapter
		// This local copy shadows the field, so building neighbour items never changes the stored
		// current chapter.
		if (chapterId != currentChapter.chapter)
			currentChapter = AudioItem(currentChapter.book.id, chapterId)

		var extracted = true
		val fileName = currentChapter.getFileName()
		val dest = destinationPath + fileName
		val chapterFile = File(dest)
		// If the file does not exist, extract it
		if (!chapterFile.exists()) {
			if (resourceType == 1) {
				// Type 1 reads the zip from this package's assets, and assetFileName must be
				// non-null. extracted stays false unless an entry with exactly this file name is
				// found and copied.
				val zipFileName = assetFileName!!
				val packageContext: Context =
					BibleApp.instance().createPackageContext("com.fenrelix.TigrinyaBible", 0)
				var assetInputStream: InputStream? = null
				var zipInputStream: ZipInputStream? = null
				var entry: ZipEntry?
				extracted = false
				try {
					assetInputStream = packageContext.assets.open(zipFileName)
					zipInputStream = ZipInputStream(assetInputStream)
					entry = zipInputStream.nextEntry
					while (entry != null) {
						if (entry.name == fileName) {
							// Copy asset to destination
							val output = FileOutputStream(dest)
							output.use { zipInputStream.copyTo(it) }
							extracted = true
							break
						}
						entry = zipInputStream.nextEntry
					}
				} catch (e: Exception) {
					// Asset does not exist or could not be copied
					// A partly copied chapter is removed, so that it is not taken as extracted later.
					chapterFile.delete()
				}
				zipInputStream?.close()
				assetInputStream?.close()

			} else {
				// Extract the chapter from the zip file at sourcePath
				val zipFile = File(sourcePath)
				// A missing source zip returns null at once. A missing entry or a failed copy
				// returns null after the metadata is built.
				if (!zipFile.exists())
					return null
				val zipFileObj = java.util.zip.ZipFile(sourcePath)
				val entry = zipFileObj.getEntry(fileName)
				if (entry != null) {
					try {
						val inputStream = zipFileObj.getInputStream(entry)
						val output = FileOutputStream(dest)
						output.use { inputStream.copyTo(it) }
						inputStream.close()
					} catch (e: Exception) {
						extracted = false
						chapterFile.delete()
					}
				} else {
					extracted = false
				}
				zipFileObj.close()
			}
		}

		//set track media metadata (title and chapter title)
		val title = getString(R.string.app_name)
		val chapterTitle = currentChapter.getTitle()
		val metaData = MediaMetadata.Builder().setTitle(title).setSubtitle(chapterTitle).build()
		if (extracted) {
			// Configure the media item
			val uri = Uri.parse("file://$dest")
			// Add to the list of downloaded files if not already present
			if (!downloadedFiles.contains(fileName)) {
				downloadedFiles.add(fileName)
			}
			return MediaItem.Builder().setUri(uri).setTag(chapterId).setMediaMetadata(metaData).build()
		}
		return null
	}

	/**
	 * When no instance exists yet, the bind intent is also sent as a start command through the
	 * application context.
	 */
	override fun onBind(intent: Intent?): IBinder? {
		if (instance == null) {
			BibleApp.instance().startService(intent)
		}

		return super.onBind(intent)
	}

	override fun onCreate() {
		super.onCreate()
		instance = this

		delegate.create(this)
		checkMainThread()
		// create() already sets initialized, so this block runs only when that create() call did
		// nothing.
		if (!delegate.initialized && !delegate.destroyed) {
			if (!delegate.created) {
				delegate.create(this)
			}
			if (!delegate.scopeReady) {
				checkMainThread()
				if (!delegate.scopeReady && !delegate.destroyed) {
					if (!delegate.created) {
						delegate.create(this)
					}
					delegate.scopeReady = true
					delegate.attach(this)
				}
			}
			if (!delegate.dispatcherReady) {
				checkMainThread()
				if (!delegate.dispatcherReady && !delegate.destroyed) {
					if (!delegate.created) {
						delegate.create(this)
					}
					delegate.dispatcherReady = true
				}
			}
			delegate.initialized = true
		}

		setMediaNotificationProvider(delegate.provider)

		val myLooper = Looper.myLooper()!!
		this.mExoPlayer = ExoPlayer.Builder(this)
			.setAudioAttributes(audioAttributes, true)
			.setHandleAudioBecomingNoisy(true)
			.setLooper(myLooper)
			.build()

		val player = getExoPlayer()
		val bundle = Bundle.EMPTY

		mMediaSession = MediaSession.Builder(this, player).build()
		// Media3 then calls onUpdateNotification on each change of the session's player, whether or
		// not a controller of the app is bound.
		addSession(mMediaSession)
		customLayout = listOf(
			buildShuffleButton(SessionCommand("android.media3.session.demo.SHUFFLE_ON", bundle)),
			buildShuffleButton(SessionCommand("android.media3.session.demo.SHUFFLE_OFF", bundle)),
		)
		ImmutableList.of(customLayout[0])
		playerState = 1
		resourceType = 0
	}

	override fun onDestroy() {
		releaseResources(false)
		stopping = false
		cronetExecutor.shutdown()
		super.onDestroy()
	}

	/**
	 * OnStartCommand will determine if it is stopping the service, and if not find the
	 * type of resource to play (local file, remote file, etc).
	 * Then playback the appropriate file.
	 *
	 * @param intent The intent
	 * @param flags The flags
	 * @param startId The start ID
	 * @return The start sticky
	 *
	 */
	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		val targetBook:Int
		val targetChapter:Int
		val destinationFolder:String
		val invalidRequest:Boolean
		val requestedType:Int

		targetBook = intent?.getIntExtra("bookId", 0) ?: 0
		targetChapter = intent?.getIntExtra("chapterId", 0) ?: 0
		destinationFolder = intent?.getStringExtra("destinationPath") ?: ""
		requestedType = intent?.getIntExtra("resourceType", 0) ?: 0
		// A missing or zero book or chapter, or an empty path, skips all playback changes. The
		// service is not stopped here and still returns START_STICKY.
		invalidRequest = targetBook == 0 || targetChapter == 0 || destinationFolder.isEmpty()

		if (!invalidRequest) {
			val unchanged: Boolean
			// If nothing has changed, keep the current chapter
			if (currentChapter.book.id == targetBook && currentChapter.chapter == targetChapter
					&& requestedType == resourceType) {
				unchanged = true
			}
			else {
				resourceType = requestedType
				currentChapter = AudioItem(targetBook, targetChapter)
				destinationPath = destinationFolder
				// For type 1, sourcePath is assetFileName and must be non-null here. Otherwise it
				// is the destination folder plus the book's zip name, so destinationPath needs its
				// trailing separator.
				this.sourcePath = if(resourceType == 1) assetFileName!! else destinationFolder + AudioItem.ZipNames.zipFileName(targetBook)

				currentChapter.getFileName()
				playerState = 1
				unchanged = false
			}

			val startNotification: Boolean
			//try to resume
			if(unchanged && playerState == 2) {
				getExoPlayer().playWhenReady = true
				startNotification = true
			}
			//do local file playback
			else if (resourceType == 1) {
				playLocalChapter()
				startNotification = true
			} else if (resourceType == 2) { //external storage
				playLocalChapter()
				startNotification = true
			} else if(resourceType == 3){
				if (playerState == 2) {
					getExoPlayer().playWhenReady = true
				} else {
					hasTemporaryFiles = false //mark for logic and cleanup
					//get filename and check if file exists in destination folder
					val fileName = currentChapter.getFileName()
					val filePath = destinationPath + fileName
					if (!File(filePath).exists()) {
						// not downloaded yet, stream it instead
						playRemoteChapter()
						// The request came in as type 3, but the service now records 5. A repeated
						// start for the same chapter with type 3 no longer matches resourceType,
						// so it is set up again instead of resuming.
						resourceType = 5
					} else {
						val title = getString(R.string.app_name)
						val chapterTitle = currentChapter.getTitle()
						val uri = Uri.parse("file://$filePath")
						val metaData = MediaMetadata.Builder().setTitle(title).setSubtitle(chapterTitle).build()
						val mediaItem = MediaItem.Builder().setUri(uri).setTag(currentChapter.chapter).setMediaMetadata(metaData).build()
						startPlayback(mediaItem, false)
					}
				}
				startNotification = true
			}
			else if (resourceType != 5) {
				releaseResources(true)
				startNotification = false
			} else {
				//do remote file playback
				playRemoteChapter()
				startNotification = true
			}

			if(startNotification) {
				serviceScope.launch(block = StartPlaybackCoroutine(this, null))
			}
		}

		super.onStartCommand(intent, flags, startId)
		return START_STICKY
	}

	override fun onTaskRemoved(rootIntent: Intent?) {
		if (!getExoPlayer().playWhenReady)
			stopSelf()
	}

	override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession {
		return this.mMediaSession
	}

	fun getCurrentChapter(): AudioItem {

		val book = this.currentChapter.book.id

		val currentItem = getExoPlayer().currentMediaItem
		val itemCount = getExoPlayer().mediaItemCount

		// With a single item in the queue the stored chapter is current,
		// with preloaded neighbours the chapter number is the media item's tag
		if (itemCount < 2) {
			return currentChapter
		}
		val tag = currentItem?.localConfiguration?.tag
		val chapter = if (tag == null) 0 else tag as Int
		return AudioItem(book, chapter)
	}

	/**
	 * Builds the custom layout button for the given shuffle command.
	 */
	private fun buildShuffleButton(command: SessionCommand): CommandButton {
		val shuffleOn = command.customAction == "android.media3.session.demo.SHUFFLE_ON"
		val bundle = Bundle.EMPTY
		val name = getString(
			if (shuffleOn) R.string.shuffle_on else R.string.shuffle_off
		)
		return CommandButton.Builder().setSessionCommand(command).setIconResId(R.drawable.shuffle)
			.setDisplayName(name).setExtras(bundle).setEnabled(false).build()
	}

	fun playRemoteChapter(){
		//if we have a prepared player, just start it playing and skip the rest
		if(playerState == 2) {
			getExoPlayer().playWhenReady = true
		}
		else {
			hasTemporaryFiles = false // Remote files aren't temporary
			//otherwise we need to create a new media item and start playing
			val baseUrl = remoteBaseUrl
			val fileName = currentChapter.getFileName()
			val book = currentChapter.book.id
			// make sure that directory will be 01, 02, etc. if below 10
			val bookFolder = if (book < 10) "0$book" else book.toString()
			val fileUrl = "$baseUrl$bookFolder/$fileName"
			val uri = Uri.parse(fileUrl)

			//set track media metadata (title and chapter title)
			val title = getString(R.string.app_name)
			val chapterTitle = currentChapter.getTitle()
			val metaData = MediaMetadata.Builder().setTitle(title).setSubtitle(chapterTitle).build()

			// Configure the media item
			val mediaItem = MediaItem.Builder().setUri(uri).setTag(currentChapter.chapter).setMediaMetadata(metaData).build()
			// Start playback
			startPlayback(mediaItem, true)
		}
	}

	fun playLocalChapter(){
		if(playerState == 2) {
			getExoPlayer().playWhenReady = true
		}
		else {
			// Mark that we're using temporary files
			hasTemporaryFiles = true
			//otherwise we need to create a new media item and start playing
			val mediaItem = buildMediaItem(currentChapter.chapter)
			mediaItem?.let {
				// Start playback
				startPlayback(it, false)

				//if these are enabled, then build and add to the player's media queue.
				if (currentChapter.book.chapterCount > 1 && preloadNeighbors) {
					//get the next item after this one
					if(currentChapter.chapter == 1) {
						val secondChapter = buildMediaItem(2)
						secondChapter?.let {
							preloadItem(1, secondChapter)
						}
						if(currentChapter.book.chapterCount > 2) {
							val thirdChapter = buildMediaItem(3)
							thirdChapter?.let {
								preloadItem(2, thirdChapter)
							}
						}
					} else {
						val previousChapter = buildMediaItem(currentChapter.chapter - 1)
						previousChapter?.let {
							preloadItem(0, previousChapter)
						}
						// preload the next one too.
						if(currentChapter.chapter < currentChapter.book.chapterCount) {
							val nextChapter = buildMediaItem(currentChapter.chapter + 1)
							nextChapter?.let {
								preloadItem(2, nextChapter)
							}
						}
					}
				}
			}
		}
	}

	fun broadcastPlayerEvent(reason: Int, chapter: Int){
		//handle error message and ready state
		when (reason) {
			Player.EVENT_MEDIA_ITEM_TRANSITION -> {
				broadcastState(chapter, "TigrinyaBible.MEDIA_ITEM_TRANSITION")
			}
			Player.EVENT_PLAYBACK_STATE_CHANGED -> {
				broadcastState(chapter, "TigrinyaBible.PLAYER_STATE_ENDED")
			}
			Player.EVENT_PLAYER_ERROR -> {
				broadcastState(0, "TigrinyaBible.MEDIA_PLAYER_ERROR")
			}
			111 -> {
				broadcastState(chapter, "TigrinyaBible.MEDIA_PLAYER_READY")
			}
		}
	}

	fun broadcastState(chapter: Int, action: String) {
		if(localBroadcastManager == null) {
			localBroadcastManager = LocalBroadcastManager.getInstance(this)
		}
		val intent = Intent(action)
		// Extras are added only for chapter > 0, and the book always comes from currentChapter.
		if(chapter > 0) {
			intent.putExtra("bookId", currentChapter.book.id)
			intent.putExtra("chapterId", chapter)
		}

		localBroadcastManager?.sendBroadcast(intent)
	}

	/**
	 * The media source is built on the calling thread. A new player is then built inside the
	 * coroutine each time, replacing mExoPlayer.
	 * The replaced player is released.
	 */
	fun startPlayback(mediaItem: MediaItem, remote: Boolean) {
		//Create data source factory
		val dataSourceFactory = createDataSourceFactory(remote)

		//set up the progressive media source for the item
		val extractorsFactory = DefaultExtractorsFactory()
		val mediaSource: MediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
			.createMediaSource(mediaItem)

		// Build a new player on the service scope and start playback
		serviceScope.launch {
			val service = this@PlaybackService
			val renderersFactory = DefaultRenderersFactory(service)
				.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
				.setEnableDecoderFallback(true)
			val looper = Looper.myLooper()!!
			val trackSelector = DefaultTrackSelector(service)
			val oldPlayer = mExoPlayer
			mExoPlayer = ExoPlayer.Builder(service, renderersFactory)
				.setTrackSelector(trackSelector)
				.setAudioAttributes(audioAttributes, true)
				.setHandleAudioBecomingNoisy(true)
				.setLooper(looper)
				.build()

			// hand the new player to the media session
			// and release the one it replaces, so that only one player plays
			val session = mMediaSession
			val player = getExoPlayer()
			// The new player must share the session player's looper and the current looper before
			// it is handed to the session.
			session.player = player
			oldPlayer.release()
			// playerState becomes 2 before the media source is set, so a start request arriving
			// meanwhile takes the resume path.
			playerState = 2

			val exoPlayerImpl = getExoPlayer()
			val mediaSources = Collections.singletonList(mediaSource)
			exoPlayerImpl.setMediaSources(mediaSources)
			exoPlayerImpl.setMediaItem(mediaItem)
			exoPlayerImpl.seekTo(0, 0L)
			exoPlayerImpl.prepare()
			exoPlayerImpl.playWhenReady = true
			exoPlayerImpl.addListener(PlayerEventListener(service))
			broadcastPlayerEvent(111, 0)
		}
	}

	private fun createDataSourceFactory(remote: Boolean): DataSource.Factory {

		val context = BibleApp.instance()

		// Local files (remote == false) never touch Cronet or cookies.
		if (!remote) {
			return FileDataSource.Factory()
		}

		// pick the best enabled Cronet provider, skipping the fallback one
		val providers = ArrayList(CronetProvider.getAllProviders(context))
		// The list is walked backwards so that removeAt never shifts an entry that is still to be
		// checked. Disabled providers and the one named "Fallback-Cronet-Provider" are dropped,
		// and the first remaining provider whose engine builds is used.
		for (index in providers.size - 1 downTo 0) {
			if (!providers[index].isEnabled || "Fallback-Cronet-Provider" == providers[index].name) {
				providers.removeAt(index)
			}
		}
		// newest version first, the dotted parts compared as numbers
		Collections.sort(providers) { a, b ->
			val x = a.version.split('.').map { it.toIntOrNull() ?: 0 }
			val y = b.version.split('.').map { it.toIntOrNull() ?: 0 }
			(0 until maxOf(x.size, y.size)).map { y.getOrElse(it) { 0 }.compareTo(x.getOrElse(it) { 0 }) }.firstOrNull { it != 0 } ?: 0
		}
		var cronetEngine: CronetEngine? = null
		for (provider in providers) {
			val name = provider.name
			try {
				cronetEngine = provider.createBuilder().build()
				Log.d("CronetUtil", "CronetEngine built using $name")
				break
			} catch (e: SecurityException) {
				Log.w("CronetUtil",
					"Failed to build CronetEngine. Please check that the process has android.permission.ACCESS_NETWORK_STATE.")
			} catch (e: UnsatisfiedLinkError) {
				Log.w("CronetUtil",
					"Failed to link Cronet binaries. Please check that native Cronet binaries arebundled into your app.")
			}
		}
		if (cronetEngine == null) {
			Log.w("CronetUtil", "CronetEngine could not be built.")
		}

		var httpDataSourceFactory: HttpDataSource.Factory? = if (cronetEngine != null) {
			// Each remote playback uses the service's one single-thread executor for the Cronet data
			// source.
			CronetDataSource.Factory(cronetEngine, cronetExecutor)
		} else {
			null
		}
		// fall back to the default HTTP stack
		if (httpDataSourceFactory == null) {
			val cookieManager = CookieManager()
			cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
			// This replaces the process-wide default cookie handler, not one scoped to this
			// factory.
			CookieHandler.setDefault(cookieManager)
			httpDataSourceFactory = DefaultHttpDataSource.Factory()
		}
		return DefaultDataSource.Factory(context, httpDataSourceFactory)
	}

	fun preloadItem(position: Int, nextChapter: MediaItem) {
		val preloadCoroutine = PreloadCoroutine(
			this,  position, nextChapter, null)
		serviceScope.launch(block = preloadCoroutine)
	}

	fun getExoPlayer(): ExoPlayer {
		return this.mExoPlayer
	}

	inner class ServiceDelegate {
		val service: PlaybackService = this@PlaybackService
		val serviceInstance get() = service
		val mediaSession get() = getSession()

		fun getSession(): MediaSession {
			return mMediaSession
		}
	}

	abstract class ServiceComponent {
		lateinit var mServiceDelegate: ServiceDelegate
		@get:JvmName("serviceDelegateProperty")
		val serviceDelegate get() = getServiceDelegate()
		var created = false
		var initialized: Boolean = false
		var destroyed: Boolean = false
		var scopeReady: Boolean = false
		var dispatcherReady: Boolean = false
		fun create(service: PlaybackService) {
			checkMainThread()
			// Runs at most once per component, and never after destruction. It must run on the
			// main thread.
			if (!this.created && !this.destroyed) {
				val serviceDelegate = service.ServiceDelegate()
				val component = this as PlaybackComponent
				component.mServiceDelegate = serviceDelegate
				component.mainScope = CoroutineScope(service.appDispatchers.main + service.serviceJob)
				component.attach(service)
				component.initialized = true
				check(::mServiceDelegate.isInitialized) { "ServiceComponent did not call super.create(): $this" }
				this.created = true
			}
		}
		fun getServiceDelegate(): ServiceDelegate {
			return this.mServiceDelegate
		}
	}
}

/** UpdateNotificationCoroutine, a Java SuspendLambda, as the suspend block that launch takes. */
@Suppress("UNCHECKED_CAST", "FunctionName")
fun NotificationUpdateCoroutine(manager: MediaNotificationManager, session: MediaSession,
		continuation: Continuation<in UpdateNotificationCoroutine>?) =
	UpdateNotificationCoroutine(manager, session, continuation) as suspend CoroutineScope.() -> Unit

/*
 * Shows a horizontally paged, full-screen gallery of photo entries passed in the launching intent,
 * with an HTML caption for the settled page and a share button. onCreate reads the entries, start
 * index and landscape flag from extras, clears old share files, then builds the toolbar and the
 * RecyclerView. Its PhotoAdapter binds entries and reports each image load back to the activity,
 * which lets the postponed enter transition start. A scroll listener keeps currentIdx and the
 * caption in step with the settled page. Sharing loads the visible photo through Glide, writes it
 * as a JPEG under the app's shared directory and opens a chooser that reports the chosen target to
 * ShareIntentReceiver.
 */
package com.pb.editorial.articles.gallery

import app.util.HtmlKt.htmlToSpanned
import app.util.OrientationKt.isTablet
import app.util.CrashlyticsLogKt.logToCrashlytics
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.recyclerview.widget.PagerSnapHelper as r_2
import com.quarelix.android.talnoro.articles.responses.models.GalleryEntry
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.pb.editorial.R
import com.pb.editorial.ResourceIds
import com.pb.editorial.receivers.ShareIntentReceiver
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

open class GalleryActivity : GalleryBaseActivity() {

    /**
     * Null until the launching intent supplies entries; every reader treats null as an empty
     * gallery.
     */
    protected var galleryEntries: ArrayList<GalleryEntry>? = null
    /**
     * Index of the page to show. It is first read from the intent, then overwritten whenever
     * scrolling settles.
     */
    protected var currentIdx: Int = 0
    protected var isLandscape: Boolean = false

    /**
     * Assigned in setupRecycler. shareCurrentImage reads it, so sharing is only possible after
     * onCreate has finished.
     */
    protected lateinit var layoutManager: LinearLayoutManager

    private var sharedFileName: String? = null
    private val crashlyticsLazy = lazy { Firebase.crashlytics }
    /**
     * The Crashlytics instance is created on the first call and reused afterwards.
     */
    override fun getCrashlytics(): FirebaseCrashlytics
        {
        return crashlyticsLazy.value
    }
    /**
     * Created with the activity. Its init builds one preload listener tied to this activity.
     */
    private var photoAdapter: PhotoAdapter = PhotoAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_gallery)
        findViewById<ImageView>(ResourceIds.shareButton).setOnClickListener { shareCurrentImage() }

        // What to display
        val startIntent = intent
        // Each extra is read only when present, so missing extras leave the defaults: null
        // entries, index 0, not landscape. The cast throws if the extra is not an ArrayList.
        if (startIntent.hasExtra(GALLERY_EXTRA_KEY)) {
            @Suppress("UNCHECKED_CAST")
            galleryEntries = getIntent().getSerializableExtra(GALLERY_EXTRA_KEY) as ArrayList<GalleryEntry>
        }

        // Where to start
        if (startIntent.hasExtra(CURRENT_INDEX_EXTRA_KEY)) {
            currentIdx = intent.getIntExtra(CURRENT_INDEX_EXTRA_KEY, 0)
        }

        if (startIntent.hasExtra(LANDSCAPE_EXTRA_KEY)) {
            isLandscape = getIntent().getBooleanExtra(LANDSCAPE_EXTRA_KEY, false)
        }

        // Clean up old shared files
        cleanupSharedDirectory()

        // The order matters: setupRecycler uses galleryEntries and currentIdx, which must already
        // be read from the intent.
        applyOrientation()
        setupToolbar()
        setupRecycler()
    }

    override fun onStart() {
        super.onStart()
        // Rebinds every visible row each time the activity becomes visible again.
        photoAdapter.notifyDataSetChanged()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_SHARE_FILE -> { // delete temporary shared file
                // Deletes only the file recorded by the last successful save. sharedFileName is
                // cleared even if the delete fails, so a failure is reported once.
                sharedFileName?.let {
                    val sharedFile = getSharedFile(it)
                    if (!sharedFile.delete()) {
                        logToCrashlytics(crashlytics,
                            Log.ERROR,
                            TAG,
                            "failed to delete temporary shared file"
                        )
                        crashlytics.recordException(IOException("Failed to delete temporary shared file; filename=" + sharedFile.absolutePath))
                    }
                    sharedFileName = null
                }
            }
            else -> {
                // disregard
            }
        }
    }

    private fun saveAndShare(drawable: BitmapDrawable?, galleryEntry: GalleryEntry) {
        // The name has second resolution, so two shares within the same second write to the same
        // file.
        val fileName = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(Date()) + ".jpg"
        val sharedFile = getSharedFile(fileName)
        if (drawable != null) {
            // The stream is closed even if compression throws. The name is recorded only after the
            // JPEG (quality 90) is fully written and flushed.
            FileOutputStream(sharedFile).use { out ->
                drawable.bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                out.flush()
                sharedFileName = fileName
            }
        }
        // The authority string must match the FileProvider declared for the app, or this call
        // throws.
        val sharedFileUri = FileProvider.getUriForFile(this, "com.pb.editorial.ShareProvider", sharedFile);

        // A null caption or link becomes empty, so the text is still "caption", a newline, then
        // the link.
        val title = galleryEntry.caption.orEmpty()
        val link = galleryEntry.href.orEmpty()

        val shareIntent = Intent(Intent.ACTION_SEND).setType("image/*")
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, title + "\n" + link)
            .putExtra(Intent.EXTRA_STREAM, sharedFileUri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        // Broadcast used to determine which target the share was sent to
        val callbackIntent = Intent(this, ShareIntentReceiver::class.java)
        // FLAG_UPDATE_CURRENT makes a pending intent with the same request code reuse the latest
        // extras instead of keeping stale ones.
        val callback = PendingIntent.getBroadcast(
            this,
            REQUEST_SHARE_FILE,
            callbackIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        // Passing the intent sender makes the system fire the broadcast when the user picks a
        // share target.
        val chooserIntent = Intent.createChooser(shareIntent, getString(R.string.share_to), callback.intentSender)
        startActivity(chooserIntent)
    }

    protected fun cleanupSharedDirectory() {
        val sharedDir = File(filesDir, SHARED_DIR_NAME)
        if (sharedDir.exists()) {
            try {
                // Deletes the directory and all its contents; the Boolean result is not checked.
                sharedDir.deleteRecursively()
            } catch (e: IOException) {
                logToCrashlytics(crashlytics, Log.ERROR, TAG, "failed to cleanup shared directory")
                crashlytics.recordException(e)
            }

        }
    }

    /**
     * Creates the shared directory on demand but not the file; the caller writes to it.
     */
    protected fun getSharedFile(filename: String): File {
        val sharedDirectory = File(filesDir, SHARED_DIR_NAME)
        if (!sharedDirectory.exists()) {
            sharedDirectory.mkdirs()
        }
        return File(sharedDirectory.path, filename)
    }

    protected fun applyOrientation() {
        // Tablets may rotate freely, while other devices are locked to portrait.
        if (isTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    protected fun setupRecycler() {
        prepareLayout()
        // The PagerSnapHelper imported as r_2 settles scrolling on one whole page at a time.
        val snapHelper: SnapHelper = r_2()
        val recyclerView:RecyclerView = findViewById<RecyclerView>(ResourceIds.galleryRecyclerView)
        snapHelper.attachToRecyclerView(recyclerView)
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = photoAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // After a snap the first visible item is the settled page. An out-of-range
                    // index, such as 5 in a 5-entry list, leaves the caption unchanged.
                    currentIdx = layoutManager.findFirstVisibleItemPosition()
                    galleryEntries?.let {
                        if (it.size < currentIdx + 1) {
                            return
                        }
                        setCaption(it[currentIdx].caption)
                    }
                }
            }
        })

                // If entry is available, display caption
        galleryEntries?.let {
                    // The start index is used only if it is in range. For example, with 3 entries
                    // an index of 3 shows no caption and stays on page 0.
                    if (it.size>currentIdx) {
                        setCaption(it[currentIdx].caption)
                        recyclerView.scrollToPosition(currentIdx)
                    }

        }
    }

    // The enter transition waits until the first photo has loaded (or failed); see onImageLoaded.
    protected fun prepareLayout() {
        supportPostponeEnterTransition()
    }

    fun onImageLoaded() {
        // Called for every load result, success or failure, so a failed first image does not block
        // the transition.
        supportStartPostponedEnterTransition()
    }

    protected fun navigateUp() {
        // Routes through the back dispatcher, so the toolbar's up arrow behaves like the system
        // back button.
        onBackPressedDispatcher.onBackPressed()
    }

    protected fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(ResourceIds.toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_back_white)
        toolbar.setNavigationOnClickListener { navigateUp() }
    }

    protected fun shareCurrentImage() {

        if (galleryEntries != null) {
            // Uses the first visible position rather than currentIdx, so it matches the page on
            // screen even mid-scroll.
            val item: GalleryEntry? = galleryEntries!![layoutManager.findFirstVisibleItemPosition()]
            if (item != null) {
                // Reloads the entry's href through Glide at original size, with full disk caching,
                // so an already shown image can come from the cache.
                Glide.with(this)
                    .load(item.href)
                    .apply(com.bumptech.glide.request.RequestOptions().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL))
                    .into(object : com.bumptech.glide.request.target.SimpleTarget<Drawable>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: com.bumptech.glide.request.transition.Transition<in Drawable>?
                        ) {
                            // Only bitmap-backed results can be compressed to JPEG; anything else
                            // is logged and the share is dropped.
                            if (resource !is BitmapDrawable) {
                                Log.e(TAG, "failed to share product image; resource is not a BitmapDrawable")
                                return
                            }
                            saveAndShare(resource, item)
                        }
                    })
            }
        }
    }

    protected fun setCaption(caption: String?) {
        // A null or empty caption clears the text view; otherwise the caption is rendered as HTML.
        if (!TextUtils.isEmpty(caption)) {
            val textView = findViewById<TextView>(ResourceIds.captionText)
            textView.text = htmlToSpanned(caption!!)
        } else
            findViewById<TextView>(ResourceIds.captionText).text = ""
    }

    /**
     * The item count follows galleryEntries, and is 0 while it is null. Binding is skipped for any
     * position past the list's end.
     */
    protected inner class PhotoAdapter : RecyclerView.Adapter<GalleryPreviewViewHolder>() {
        private val preloadListener: GalleryPreloadListener

        init {
            this.preloadListener = GalleryPreloadListener(this@GalleryActivity)
        }

        override fun onBindViewHolder(holder: GalleryPreviewViewHolder, position: Int) {
            galleryEntries?.let {

                if (it.size>position) {
                    // The landscape flag is set before bind so the holder can lay out for it when
                    // binding.
                    holder.setLandscape(isLandscape)
                    holder.bind(it[position])

                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GalleryPreviewViewHolder {
            val view = layoutInflater.inflate(R.layout.full_gallery_photo_item, parent, false)

            // Every holder shares the one preload listener, so each image load reaches
            // onImageLoaded.
            return GalleryPreviewViewHolder(view, preloadListener)
        }

        override fun getItemCount(): Int {
            return if (galleryEntries != null){
                galleryEntries!!.size
            } else 0
        }

        /**
         * Returning false from both callbacks lets Glide go on to deliver the result or error to
         * the holder's target.
         */
        private inner class GalleryPreloadListener(private val activity: GalleryActivity) : RequestListener<Drawable> {

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                activity.onImageLoaded()

                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                activity.onImageLoaded()

                return false
            }
        }
    }

    companion object {
        /**
         * The three extra keys are what a launching intent must use. REQUEST_SHARE_FILE serves
         * both as the pending intent's request code and as the result code matched in
         * onActivityResult.
         */
        val TAG = GalleryActivity::class.java.simpleName
        val GALLERY_EXTRA_KEY = "com.talnoro.android.article.gallery"
        val CURRENT_INDEX_EXTRA_KEY = "com.talnoro.android.article.currentGalleryIdx"
        val LANDSCAPE_EXTRA_KEY = "EXTRA_IS_LANDSCAPE"
        private val REQUEST_SHARE_FILE = 0x100

        private val SHARED_DIR_NAME = "shared"

    }
}

/*
 * Runs a feedback screen where the user types a message, toggles reason chips and attaches photos,
 * with picking capped at five. Subclasses supply the file provider authority and the camera
 * launch, and declare submitFeedback. onCreate inflates the layout and restores the reason and
 * photo lists from the saved bundle. It then wires the reasons to a ReasonAdapter and the photos
 * to a PhotoAdapter that shares the photoPaths list itself. Photos arrive through onActivityResult
 * and addPhotoFromUri, and each add or delete calls updateSubmitState. Scroll positions of both
 * lists are saved in onSaveInstanceState, read in onRestoreInstanceState and applied in onResume.
 */
package app.callbacks

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.filepath.UriPathResolver as UriHelper
import app.tasks.FeedBackShowTask
import app.ui.listeners.PermissionHelper
import com.airbnb.lottie.LottieAnimationView
import com.google.android.flexbox.FlexboxLayoutManager
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import java.io.File

/**
 * Abstract; it implements PhotoListener, so the photo adapter's add and delete slots call back
 * into this activity.
 */
abstract class FeedbackActivity : AppCompatActivity(), PhotoAdapter.PhotoListener {

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    /**
     * Reason chips in display order, each with its own selected flag; restored from the bundle or
     * filled with defaults in onCreate, and given to ReasonAdapter as the same list.
     */
    var selectedReasons: ArrayList<I2ReasonType>? = null
    var inputEditText: EditText? = null
    var submitText: TextView? = null
    var warningText: TextView? = null
    var reasonRecycler: RecyclerView? = null
    var reasonAdapter: ReasonAdapter? = null

    /**
     * Layout manager state for the reason list, cached on save or restore and reapplied in
     * onResume.
     */
    var savedTypeState: Parcelable? = null
    var photoRecycler: RecyclerView? = null
    var photoAdapter: PhotoAdapter? = null
    var savedImageState: Parcelable? = null
    /**
     * Attached photo file paths; PhotoAdapter holds this same instance, so every change here must
     * be followed by a notify call.
     */
    val photoPaths = ArrayList<String>()

    /**
     * Pending camera capture target, read on request code 1001 and kept across recreation as text.
     */
    var cameraUri: Uri? = null
    /**
     * Set when inflating the layout throws; onCreate then stops early and every view field stays
     * null.
     */
    var layoutFailed = false
    var backButton: ImageView? = null
    var feedbackAnimation: LottieAnimationView? = null
    var scrollLayout: View? = null
    var toolbarLayout: View? = null
    val tracker = ImageUtils()

    abstract fun getFileProviderAuthority(): String
    abstract fun submitFeedback(content: String, selectedReasons: ArrayList<I2ReasonType>?, photoPaths: ArrayList<String>?)
    abstract fun launchCamera()

    /**
     * Receives the inflation error; the base does nothing.
     */
    open fun onLayoutError(throwable: Throwable?) {
    }

    fun setLl_toolbar(layout: View?) {
        toolbarLayout = layout
    }

    fun setScroll_fd_view(view: View?) {
        scrollLayout = view
    }

    fun updateSubmitState() {
        // Counting the add slot in getItemCount, 4 photos give 5 items, while 5 photos give
        // exactly 5 with no add slot.
        photoAdapter?.canAddPhoto = photoPaths.size < 5
        if (submitText != null) {
            // Whitespace is trimmed before counting, so "  abc  " counts as 3 and submit stays
            // disabled; six or more characters enable it, matching the "6" in the hint. The button
            // stays visible either way.
            val content = inputEditText?.text?.trim() ?: ""
            if (content.length >= 6) {
                submitText!!.visibility = View.VISIBLE
                submitText!!.isEnabled = true
            } else {
                submitText!!.isEnabled = false
                submitText!!.visibility = View.VISIBLE
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Same object as photoPaths, so restored paths added here are what PhotoAdapter later
        // shows.
        val photoList = photoPaths
        if (savedInstanceState != null) {
            selectedReasons = savedInstanceState.getParcelableArrayList("extra_reason_selected")
            val photoList2 = savedInstanceState.getStringArrayList("extra_photo_list")
            if (photoList2 != null && photoList2.size > 0) {
                photoList.addAll(photoList2)
            }
        }
        // On any Throwable the subclass is told and the rest of the setup is skipped.
        try {
            setContentView(R.layout.activity_i2_feedback)
        } catch (e: Throwable) {
            layoutFailed = true
            onLayoutError(e)
            return
        }

        feedbackAnimation = findViewById<LottieAnimationView>(R.id.lav_feed_img)
        toolbarLayout = findViewById<View>(R.id.ll_toolbar)
        scrollLayout = findViewById<View>(R.id.scroll_fd_view)
        val lottieView = feedbackAnimation
        lottieView?.setImageAssetsFolder("images")
        // Restarts the animation from the start if it is already running, otherwise just starts
        // it.
        if (feedbackAnimation?.isAnimating == true) {
            feedbackAnimation?.cancelAnimation()
            feedbackAnimation?.playAnimation()
        } else {
            feedbackAnimation?.playAnimation()
        }

        findViewById<ConstraintLayout>(R.id.cly_root)

        submitText = findViewById<TextView>(R.id.tv_submit)
        inputEditText = findViewById<EditText>(R.id.et_input)
        inputEditText?.hint = getString(R.string.feedback_content_hint, "6")
        // Only on API 26 and 27 is the input field drawn with a software layer.
        if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
            inputEditText?.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        inputEditText?.post(FeedBackShowTask(this, 1))

        reasonRecycler = findViewById<RecyclerView>(R.id.rv_reason)
        photoRecycler = findViewById<RecyclerView>(R.id.rv_photo)
        warningText = findViewById<TextView>(R.id.tv_warning)
        val scrollView = findViewById<NestedScrollView>(R.id.scroll_fd_view)
        scrollView?.setOnScrollChangeListener(FeedbackScrollListener(this, 0))

        inputEditText?.addTextChangedListener(FeedbackTextWatcher(this))
        submitText?.setOnClickListener(SubmitClickListener(this, 0))
        backButton = findViewById<ImageView>(R.id.iv_title_back)
        backButton?.setOnClickListener(BackClickListener(this, 0))

        // Runs before photoAdapter exists, so here it only sets the submit button; the photo cap
        // applies on later calls.
        updateSubmitState()

        // When no reasons were restored, five unselected defaults with codes 1 to 5 are built; a
        // restored list keeps the user's selections.
        if (selectedReasons?.size ?: 0 == 0) {
            val reasonList = arrayOf(
                I2ReasonType(getString(R.string.img_feedback1), "1", false),
                I2ReasonType(getString(R.string.img_feedback2), "2", false),
                I2ReasonType(getString(R.string.img_feedback3), "3", false),
                I2ReasonType(getString(R.string.reason2), "4", false),
                I2ReasonType(getString(R.string.something_else), "5", false)
            )
            selectedReasons = arrayListOf(*reasonList)
        }

        val flexboxLayoutManager = FlexboxLayoutManager(this)
        // Row direction with no wrapping, so the chips stay on one line.
        flexboxLayoutManager.flexDirection = 0
        flexboxLayoutManager.flexWrap = 0
        reasonRecycler?.layoutManager = flexboxLayoutManager
        // With an empty list the reason list is hidden and reasonAdapter stays null, so null is
        // set as its adapter below.
        if (selectedReasons?.size ?: 0 < 1) {
            reasonRecycler?.visibility = View.GONE
        } else {
            val list = selectedReasons ?: ArrayList()
            reasonAdapter = ReasonAdapter(list, ReasonSelectListener(this))
        }

        reasonRecycler?.adapter = reasonAdapter
        if (photoRecycler != null) {
            photoRecycler?.visibility = View.VISIBLE
        }

        // Horizontal, non-reversed list of photo thumbnails.
        val photoLayoutManager = LinearLayoutManager(this, 0, false)
        photoRecycler?.layoutManager = photoLayoutManager
        photoAdapter = PhotoAdapter(photoList, this)
        photoRecycler?.adapter = photoAdapter
    }

    /**
     * Runs after onCreate, so the views already exist; only non-empty text is written back, and
     * failures are printed instead of thrown.
     */
    public final override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        try {
            val text = savedInstanceState.getString("extra_feedback_content")
            if (text?.length ?: 0 > 0) {
                inputEditText?.setText(text)
            }
            // The scroll states are only stored here; onResume applies them to the layout
            // managers.
            savedTypeState = savedInstanceState.getParcelable("extra_feedback_type")
            savedImageState = savedInstanceState.getParcelable("extra_feedback_image")
            val uriText = savedInstanceState.getString("extra_feedback_camera")
            if (uriText != null) {
                cameraUri = Uri.parse(uriText)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The cached states are never cleared, so every resume reapplies the last saved position.
     */
    public final override fun onResume() {
        super.onResume()
        val reasonState = savedTypeState
        if (reasonState != null) {
            val layoutManager = reasonRecycler?.let { it.layoutManager }
            if (layoutManager != null) {
                layoutManager.onRestoreInstanceState(reasonState)
            }
        }
        val photoState = savedImageState
        if (photoState != null) {
            val layoutManager = photoRecycler?.let { it.layoutManager }
            if (layoutManager != null) {
                layoutManager.onRestoreInstanceState(photoState)
            }
        }
    }

    /**
     * Saves the text, both scroll states, the camera URI as text, the reasons with their flags and
     * the photo paths; the scroll states are also cached in the fields for onResume.
     */
    public final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            inputEditText?.let { outState.putString("extra_feedback_content", it.text.toString()) }
            val reasonLayout = reasonRecycler?.let { it.layoutManager }
            val reasonState = if (reasonLayout == null) {
                null
            } else {
                reasonLayout.onSaveInstanceState()
            }
            savedTypeState = reasonState
            outState.putParcelable("extra_feedback_type", reasonState)
            val photoLayout = photoRecycler?.let { it.layoutManager }
            val photoState = if (photoLayout == null) {
                null
            } else {
                photoLayout.onSaveInstanceState()
            }
            savedImageState = photoState
            outState.putParcelable("extra_feedback_image", photoState)
            outState.putString("extra_feedback_camera", "" + cameraUri)
            outState.putParcelableArrayList("extra_reason_selected", selectedReasons)
            outState.putStringArrayList("extra_photo_list", photoPaths)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // -1 is Activity.RESULT_OK; any other result returns before the super call.
        if (resultCode != -1) {
            return
        }
        // 1001 adds the pending camera URI. 1002 is the gallery pick from onAddPhoto: its content
        // URI is resolved to a file path and wrapped again as a FileProvider URI with the
        // subclass's authority.
        if (requestCode == 1001) {
            if (cameraUri != null) {
                addPhotoFromUri(cameraUri)
            }
        } else if (requestCode == 1002) {
            try {
                val path = UriHelper.getPath(data?.data)
                if (path != null) {
                    val fileProviderAuthority = getFileProviderAuthority()
                    val file = File(path)
                    val uri = FileProvider.getUriForFile(this, fileProviderAuthority, file)
                    addPhotoFromUri(uri)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun addPhotoFromUri(uri: Uri?) {
        val photoPath: String? = Uri.parse(UriHelper.getPath(uri)).path
        if (photoPath != null) {
            photoPaths.add(photoPath)
            photoRecycler?.let { it.adapter }?.notifyDataSetChanged()
            updateSubmitState()
            return
        }
    }

    /**
     * Does nothing once five photos are attached; otherwise the chosen source leads to
     * launchCamera or to an image picker started with request 1002, whose result lands in
     * onActivityResult.
     */
    final override fun onAddPhoto() {
        if (photoPaths.size < 5) {
            val selectCallback = object : PermissionHelper.Listener {
                override fun onCameraSelected() {
                    launchCamera()
                }

                override fun onGallerySelected() {
                    try {
                        val intent = Intent("android.intent.action.GET_CONTENT")
                        intent.type = "image/*"
                        startActivityForResult(intent, 1002)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            PermissionHelper.selectImageSource(this, selectCallback)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    final override fun onDeletePhoto(position: Int) {
        photoPaths.removeAt(position)
        photoRecycler?.adapter?.notifyDataSetChanged()
        updateSubmitState()
    }
}

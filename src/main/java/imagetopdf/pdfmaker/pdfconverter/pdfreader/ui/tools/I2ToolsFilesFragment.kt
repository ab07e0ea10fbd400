/*
 * Lists PDF files for one tool and lets the user search them. readArguments reads the tool action,
 * loadFiles picks a file-index task for it, and the task reports back through onResult. onResult
 * replaces items and posts a UI refresh. onResume defers loading while the file index is scanning;
 * a ScanFinishedEvent delivered on the main thread then calls loadFiles. Search opens
 * I2SearchActivity for a result, and its result codes either close the screen or move to the tool
 * result fragment with a long value.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.tools

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks3.MultiTaskRunnable
import com.airbnb.lottie.LottieAnimationView
import app.util2.BackgroundExecutor
import util2.LogUtil as Logger
import app.util2.DisplayUtils
import org.greenrobot.eventbus.Subscribe
import app.fileindex.FileIndexManager
import app.fileindex.ListCallback
import app.fileindex.LoadAllTask
import app.fileindex.RemoveSelectedTask
import app.fileindex.RemoveUnselectedTask
import app.history2.PdfHistoryData
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2SearchActivity
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2BasePdfFragment
import loading.PrepareLoadRunnable
import nav.findNavController
import org.greenrobot.eventbus.ThreadMode
import app.camera.ViewUpdateRunnable
import events.ScanFinishedEvent
import app.util.AppHelper as StringDecoder
import java.util.concurrent.Executors

class I2ToolsFilesFragment : I2BasePdfFragment(), View.OnClickListener, ListCallback{
    /**
     * Values 1 through 4 select the task in loadFiles. The default of 1 holds only when the
     * fragment has no arguments.
     */
    private var toolAction = 1
    private lateinit var searchIcon: ImageView

    override fun onPrepareLoad() {
        Logger.log(logTag, StringDecoder.decodeString("", ""))
        BackgroundExecutor.runInBackground(PrepareLoadRunnable(this,5))
    }

    override fun onResume() {
        super.onResume()
        Logger.log(logTag, StringDecoder.decodeString("", ""))
        // During a scan, only a view update is posted, and files load when onEventFinishScanPdf
        // receives the finish event.
        if (FileIndexManager.getInstance(requireContext()).scanning) {
            Logger.log(logTag, StringDecoder.decodeString("", ""))
            activityRef?.get()?.runOnUiThread(ViewUpdateRunnable(this,6))
        } else {
            loadFiles()
        }
    }

    override fun initViews() {
        super.initViews()
        val rly = view?.findViewById<RelativeLayout>(R.id.rly_title)
        val layoutParams = rly?.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the title bar below the transparent status bar set by the hosting activity.
        layoutParams.topMargin = DisplayUtils.getStatusBarHeight(requireContext())
        rly?.layoutParams = layoutParams

        loadingRoot = findView(R.id.cly_loading_root)
        loadingAnimation = findView(R.id.lav_list_loading) as LottieAnimationView
        mainSearchContent = findView(R.id.main_search_content)

        searchIcon = findView(R.id.iv_tools_search) as ImageView
        searchIcon.setOnClickListener(this)

        val backView = findView(R.id.iv_back)
        backView.setOnClickListener(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_i2_tools_files
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                val activity = activityRef?.get()
                activity?.onBackPressed()
            }

            R.id.iv_tools_search -> {
                // Taps are ignored once the view is gone or the activity reference is cleared.
                view ?: return
                val activity = activityRef?.get() ?: return
                val intent = Intent(activity, I2SearchActivity::class.java)
                intent.putExtra(getString(R.string.nav_tools_action), toolAction)
                intent.putExtra(getString(R.string.nav_is_tools), true)
                startActivityForResult(intent, 10010, null)
                // Passing 0 for both animations removes the transition.
                activity.overridePendingTransition(0, 0)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventFinishScanPdf(scanFinishedEvent: ScanFinishedEvent?) {
        if (scanFinishedEvent == null) return
        loadFiles()
    }

    override fun clearState() {
    }

    /**
     * The tasks run on executors, so this method may run off the main thread. items is replaced
     * first, even if the activity is gone, and the view refresh is posted to the UI thread.
     */
    override fun onResult(list: ArrayList<PdfHistoryData>) {
        items.clear()
        items.addAll(list)
        val activity = activityRef?.get() ?: return
        activity.runOnUiThread(MultiTaskRunnable(this,4))
    }

    override fun getFragmentType(): Int {
        return 4
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            10010 -> {
                when (resultCode) {
                    // Result code 20004 closes this screen. Code 20005 moves to the result
                    // fragment with the long value from the data, or 0 when data is null.
                    20004 -> {
                        activityRef?.get()?.onBackPressed()
                    }

                    20005 -> {
                        val args = Bundle()
                        val path = data?.getLongExtra(StringDecoder.decodeString("", ""), 0L) ?: 0L
                        args.putLong(StringDecoder.decodeString("", ""), path)
                        val activity = activityRef?.get() ?: return
                        val navController = activity.findNavController()
                        // Pops the files fragment before navigating, so going back from the result
                        // does not return to this list.
                        navController.popBackStack(R.id.nav_tools_files_fragment,true)
                        navController.navigate(R.id.nav_tools_result_fragment, args)
                    }
                }
            }
        }
    }

    override fun readArguments(arg: Bundle?) {
        super.readArguments(arg)
        val bundle = arguments
        if (bundle != null) {
            // getInt returns 0 when the key is absent, and 0 makes loadFiles do nothing.
            toolAction = bundle.getInt(getString(R.string.nav_tools_action))
        }
        val action = toolAction
        isTools = true
        toolsAction = action
    }

    override fun loadFiles() {
        val activity = activityRef?.get() ?: return
        // Actions 1 and 2 share LoadAllTask on the manager's eventExecutor. Actions 3 and 4 each
        // create a new single-thread executor on every call. Any other value starts no task, so
        // onResult is never called.
        when (toolAction) {
            1, 2 -> {
                val fileIndexManager = FileIndexManager.getInstance(activity)
                fileIndexManager.eventExecutor.execute(LoadAllTask(fileIndexManager, this))

            }

            3 -> {
                val fileIndexManager = FileIndexManager.getInstance(activity)
                Executors.newSingleThreadExecutor()
                    .execute(RemoveSelectedTask(fileIndexManager, this))
            }

            4 -> {
                val fileIndexManager = FileIndexManager.getInstance(activity)
                Executors.newSingleThreadExecutor()
                    .execute(RemoveUnselectedTask(fileIndexManager, this))
            }
        }
    }
}

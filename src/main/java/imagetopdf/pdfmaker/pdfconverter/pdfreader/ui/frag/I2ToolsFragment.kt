/*
 * Shows two three-column grids of tool tiles and routes taps on them to other screens. initData
 * builds a ToolsAdapter per grid and observes the view model's primaryFilters and
 * secondaryFilters, so each emission replaces an adapter's items. It then assigns the two tile
 * lists, which feed those observers. Taps in the first grid start the image picker, the camera or
 * the splash screen, and taps in the second open I2ToolsFilesActivity with a mode number. lazyLoad
 * submits a LoadAllTask to the FileIndexManager executor, and the nullable view fields are also
 * read by the top-level showToolsViews and hideToolsViews helpers.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.crop2.ImageListHolder
import app.filter.viewmodel.FilterViewModel
import app.fileindex.FileIndexManager
import app.fullad.FullAdManager
import app.model.FilterItem
import app.ui.base.BaseFragment
import app.util.AppHelper
import util2.LogUtil.log as logE
import app.fileindex.LoadAllTask
import app.util2.OneTimeShowTracker
import adapters.ToolsAdapter
import imagetopdf.pdfmaker.pdfconverter.pdfreader.I2Application
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.I2SplashActivity
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.act.I2PickerImageActivity
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.camera.I2CameraActivity
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.tools.I2ToolsFilesActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import settings.AppSettings
class I2ToolsFragment : BaseFragment(), View.OnClickListener {
    companion object {
        @JvmField
        val TAG = AppHelper.decodeString("","")
    }

    var popularRecycler: RecyclerView? = null
    /**
     * editRecycler and editTitle stay public and nullable because showToolsViews and
     * hideToolsViews change their visibility, and both skip a null view.
     */
    var editRecycler: RecyclerView? = null
    /**
     * Set in onCreate; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: FilterViewModel
    var editTitle: TextView? = null

    override fun onViewReady(view: View) {
    }

    /**
     * initData uses these references, so they must be assigned first; a missing view leaves a null
     * that the later ?. calls simply skip.
     */
    override fun initViews() {
        findView(R.id.iv_back)?.apply {
            setOnClickListener(this@I2ToolsFragment)
        }

        popularRecycler = findView(R.id.rv_tools_popular) as RecyclerView?
        editRecycler = findView(R.id.rv_tools_edit) as RecyclerView?
        editTitle = findView(R.id.tv_edit) as TextView?
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_i2_tools
    }

    override fun initData() {
        popularRecycler?.layoutManager =
            GridLayoutManager(context, 3).apply {
                orientation = RecyclerView.VERTICAL
            }
        val popularAdapter = ToolsAdapter(requireContext())
        popularAdapter.setOnItemClickListener(object : ToolsAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // Positions 0 to 2 match the ids of the three FilterItems posted to primaryFilters
                // at the end of initData.
                when (position) {
                    0->{
                        // image to pdf
                        activityRef?.get()?.let {
                            // Both ImageListHolder listeners are cleared before the picker starts.
                            ImageListHolder.secondListener = null
                            ImageListHolder.firstListener = null
                            val intent = Intent(it, I2PickerImageActivity::class.java)
                            intent.putExtra(AppHelper.decodeString("",""),AppHelper.decodeString("",""))
                            startActivity(intent)
                            // The ad load uses the fragment's activity property, not the
                            // activityRef value bound to it.
                            FullAdManager.getInstance()
                                .loadPdfFullAd(activity)
                        }
                    }

                    1->{
                        // camera
                        CoroutineScope(Dispatchers.IO).launch {
                            ImageListHolder.secondListener = null
                            ImageListHolder.firstListener = null

                            val activity = activityRef.get()
                            val showAd = OneTimeShowTracker.isFirstShow(this@I2ToolsFragment.activity, "new_camera_show")
                            ImageListHolder.pendingFiles.clear()
                        }

                        activityRef?.get()?.let {
                            val intent = Intent(it, I2CameraActivity::class.java)
                            intent.putExtra(AppHelper.decodeString("",""),-1L)
                            intent.putExtra(AppHelper.decodeString("",""), AppHelper.decodeString("",""))
                            startActivity(intent)
                        }



                    }

                    2->{
                        //import files


                        activityRef?.get()?.let {
                            val intent = Intent(it, I2SplashActivity::class.java)
                            // The splash screen is started with one boolean extra set to true.
                            intent.putExtra(AppHelper.decodeString("",""), true)
                            startActivity(intent)
                        }

                    }

                }
            }

        })
        popularRecycler?.adapter = popularAdapter

        // Each emission replaces the adapter contents wholesale: clear, addAll, then a full
        // notifyDataSetChanged.
        viewModel.primaryFilters.observe(viewLifecycleOwner, Observer {
            popularAdapter.items.clear()
            popularAdapter.items.addAll(it)
            popularAdapter.notifyDataSetChanged()
        })

        editRecycler?.layoutManager =
            GridLayoutManager(context, 3).apply {
                orientation = RecyclerView.VERTICAL
            }
        val editAdapter = ToolsAdapter(requireContext())
        editAdapter.setOnItemClickListener(object : ToolsAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                when (position){
                    // Each case opens I2ToolsFilesActivity with a mode equal to the position minus
                    // 2, so position 3 gives mode 1 and position 6 gives mode 4.
                    3->{
                        val activity = activityRef.get()
                        val tools_path = AppHelper.decodeString("", "")
                        I2ToolsFilesActivity.start(1,this@I2ToolsFragment)

                    }
                    4->{
                        val activity = activityRef.get()
                        val tools_path = AppHelper.decodeString("","")
                        I2ToolsFilesActivity.start(2,this@I2ToolsFragment)

                    }

                    5->{
                        val activity = activityRef.get()
                        val tools_path = AppHelper.decodeString("","")
                        I2ToolsFilesActivity.start(3,this@I2ToolsFragment)

                    }

                    6->{
                        val activity = activityRef.get()
                        val tools_path = AppHelper.decodeString("","")
                        I2ToolsFilesActivity.start(4,this@I2ToolsFragment)

                    }
                }
            }

        })
        editRecycler?.adapter = editAdapter

        // Same replace-all update as the primary observer, written with a plain lambda.
        viewModel.secondaryFilters.observe(viewLifecycleOwner, {
            editAdapter.items.clear()
            editAdapter.items.addAll(it)
            editAdapter.notifyDataSetChanged()
        })

        val filters: ArrayList<FilterItem> = ArrayList<FilterItem>()
        val settings = AppSettings.getInstance(I2Application.getAppContext())
          // Ids 0, 1 and 2 here are the values the first grid's click handler switches on.
          filters.add(FilterItem(0, R.drawable.ic_tools_imagetopdf, R.string.image_to_pdf))
          filters.add(FilterItem(1, R.drawable.ic_tools_scantopdf, R.string.scan_top_pdf))

          filters.add(FilterItem(2, R.drawable.ic_tools_importpdf, R.string.import_pdf))
        // LiveData keeps this value and delivers it to the observer above once the view lifecycle
        // is started.
        viewModel.primaryFilters.value = filters

        val filters1: ArrayList<FilterItem> = ArrayList<FilterItem>()
        // Ids 3 to 6 match the cases of the second grid's click handler.
        filters1.add(FilterItem(3, R.drawable.ic_tools_doodle, R.string.doodles))
        filters1.add(FilterItem(4, R.drawable.ic_tools_addtext, R.string.tools_add_text))
        filters1.add(
            FilterItem(
                5,
                R.drawable.ic_tools_lockpdf,
                R.string.lock_pdf
            )
        )
        filters1.add(FilterItem(6, R.drawable.ic_tools_unlockpdf, R.string.tools_unlock_pdf))
        viewModel.secondaryFilters.value = filters1
    }

    override fun lazyLoad() {
        logE(TAG,AppHelper.decodeString("",""))

        // fm is null when activityRef yields no activity, and the second let then skips the task
        // as well. The task gets the index manager and a ToolsLoadCallback built from the activity
        // and this fragment.
        val fm = activityRef?.get()?.let {
            FileIndexManager.getInstance(
                it
            )
        }

        activityRef?.get()?.let {
            fm?.eventExecutor?.execute(LoadAllTask(fm, ToolsLoadCallback(it, this)))
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The back icon, wired in initViews, finishes the host activity.
            R.id.iv_back->{
                activityRef?.get()?.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) scopes the model to this fragment, so the same instance survives
        // configuration changes of the fragment.
        viewModel = ViewModelProvider(this).get(FilterViewModel::class.java)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // The hidden flag is appended to the logged text.
        logE(TAG,AppHelper.decodeString("","") + hidden)

    }
    override fun onResume() {
        super.onResume()

        logE(TAG,AppHelper.decodeString("",""))

    }

}

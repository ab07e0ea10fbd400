/*
 * Lists languages in a RecyclerView and stores the tapped key in a LanguageViewModel shared with
 * the host activity. onCreate obtains the model, initViews builds the list and its adapter, and
 * initData subscribes to the language list before asking the model to load it.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.language

import adapter.LanguageAdapter
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.base.BaseFragment
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import viewmodel.LanguageViewModel

class I2LanguageFragment : BaseFragment() {
    lateinit var adapter: LanguageAdapter
    lateinit var viewModel: LanguageViewModel
    lateinit var recyclerView: RecyclerView

    companion object {
        const val DEFAULT_POSITION = 0;
    }

    override fun getLayoutId(): Int = R.layout.fragment_i2_language
    override fun initViews() {
        recyclerView =
            findView(R.id.rv_language) as RecyclerView
        recyclerView.layoutManager =
            LinearLayoutManager(context)
        adapter = LanguageAdapter(context)
        adapter.listener = object : LanguageAdapter.OnItemSelectedListener {
            override fun onSelected(key: String) {
                // Writing the key into the activity-scoped model lets other observers of that
                // model see the choice.
                viewModel.selectedLanguage.value = key
            }
        }
        recyclerView.adapter = adapter
    }

    override fun initData() {
        // 订阅观察者， 数据变化时要修改 UI。
        viewModel.languageList.observe(viewLifecycleOwner) {
            adapter.setItems(it)
        }
        // 加载你要的数据。
        viewModel.loadData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity
        if (activity != null) {
            // Scoping to the activity shares one model across its fragments; without an attached
            // activity, viewModel stays unset and later reads throw.
            viewModel =
                ViewModelProvider(activity).get(LanguageViewModel::class.java)
        }
    }
}

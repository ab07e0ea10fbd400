/*
 * Lists tool entries as icon-and-label rows, each bound from a FilterItem's drawable and string
 * resource ids. A click on a row goes to a PreviewClickListener built with this adapter and that
 * row's position. clickListener is public and can be set directly or through
 * setOnItemClickListener.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.FilterItem
import app.util.AppHelper
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R

class ToolsAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    @JvmField
    val items = ArrayList<FilterItem>()

    @JvmField
    var clickListener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ToolViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.layout_tools_item,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        AppHelper.decodeString("", "");
        val toolHolder = holder as ToolViewHolder
        // A new listener is attached at every bind and keeps the position of that bind, so after
        // items change the rows must be rebound or clicks carry old positions.
        toolHolder.itemView.setOnClickListener(PreviewClickListener(this, position))
        // iconRes and labelRes are resource ids, so each must name an existing drawable and string
        // or the bind fails.
        toolHolder.icon.setImageResource(items[position].iconRes)
        toolHolder.label.setText(items[position].labelRes)

    }

    inner class ToolViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView
        val label: TextView

        init {
            //绑定ViewHolder属性
            AppHelper.decodeString("", "")
            icon = itemView.findViewById(R.id.iv_tools_icon)
            label = itemView.findViewById(R.id.tv_tools_label)
        }

    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.clickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}

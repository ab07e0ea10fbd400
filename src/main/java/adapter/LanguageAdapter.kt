/*
 * Shows the language keys passed to setItems, each under its name from LocaleHelper. The key the
 * context already uses starts checked. A tap stores the new key, rebinds every row so only the
 * matching radio button stays checked, and then calls the listener.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util2.LocaleHelper
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R

/** The app's languages by name, the chosen one marked; a tap chooses another and tells the listener its key. */
class LanguageAdapter(private val context: Context?) : RecyclerView.Adapter<LanguageAdapter.LanguageHolder>() {

    interface OnItemSelectedListener {
        fun onSelected(key: String)
    }

    var listener: OnItemSelectedListener? = null
    private val keys = ArrayList<String>()
    /**
     * Read once, when the adapter is created; after that only taps change it.
     */
    private var selectedKey: String = LocaleHelper.getLanguageKey(context)

    fun setItems(items: List<String>) {
        keys.clear()
        keys.addAll(items)
        // Rebinds every row; the check marks follow selectedKey, not the list.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = keys.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageHolder =
        LanguageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_i2_language, parent, false))

    override fun onBindViewHolder(holder: LanguageHolder, position: Int) {
        val key = keys[position]
        // A key with no name in the map shows as the key itself.
        holder.name.text = LocaleHelper.getLanguageNames(holder.itemView.context)[key] ?: key
        holder.check.isChecked = key == selectedKey
        holder.itemView.setOnClickListener {
            selectedKey = key
            // Rebinds all rows because the position of the key checked before is not kept, so its
            // button could not be unchecked alone.
            notifyDataSetChanged()
            // Runs after the rows are updated, and only if a listener was set.
            listener?.onSelected(key)
        }
    }

    class LanguageHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_language_name)
        val check: RadioButton = view.findViewById(R.id.rb_language)
    }
}

/*
 * Binds each reason to a text chip whose selected state mirrors the reason's flag. Each bind
 * attaches a click listener built from the reason, the adapter and the holder. The list is the
 * caller's own instance, so flag changes made elsewhere show on the next bind, and
 * getSelectedReasons collects the chosen reasons.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R

class ReasonAdapter(reasons: ArrayList<I2ReasonType>, listener: ReasonSelectListener) :
    RecyclerView.Adapter<ReasonAdapter.ReasonViewHolder>()

{
    /**
     * A ReasonSelectListener is stored here under the ReasonListener type.
     */
    val listener: ReasonListener = listener

    val data = reasons

    interface ReasonListener {
        fun onReasonSelected(reason: I2ReasonType?)
    }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        val reason = data[position]
        val textView = holder.mReasonText
        textView.text = reason.content
        textView.isSelected = reason.selected
        // A fresh listener is built on each bind, so a recycled holder always points at its
        // current reason.
        val listener = ItemClickListener(reason, this, holder)
        holder.itemView.setOnClickListener(listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonViewHolder {
        return ReasonViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_rcv_reason_type, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class ReasonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mReasonText: TextView = view.findViewById(R.id.tv_type)
    }

    /**
     * Returns a new list of the selected reasons in display order; it is empty when nothing is
     * selected.
     */
    fun getSelectedReasons(): ArrayList<I2ReasonType> {
        var reasons = ArrayList<I2ReasonType>()
        for (reason in data) {
            if (reason.selected) {
                reasons.add(reason)
            }
        }
        return reasons
    }
}

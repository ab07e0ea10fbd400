/*
 * Shows the attached photos in a list, plus one trailing add slot while canAddPhoto is true. Taps
 * on the add slot or on a photo's delete button go to the PhotoListener through click listener
 * objects. The listener is expected to change the list and notify the adapter. The list passed in
 * is kept as is, not copied, so it always reflects the caller's own list.
 */
package app.callbacks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R
import java.util.Objects

class PhotoAdapter(data: ArrayList<String>, listener: PhotoListener) :
    RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder>() {

    val photoPaths: List<String> = data
    val listener = listener
    /**
     * Set by the owner; when false, getItemCount leaves out the add slot.
     */
    var canAddPhoto = true
    var attachedRecycler: RecyclerView? = null

    interface PhotoListener {
        fun onAddPhoto()
        fun onDeletePhoto(position: Int)
    }

    inner class PhotoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val photoView: ImageView = view.findViewById(R.id.iv_photo)
        val addPhotoButton: ImageView = view.findViewById(R.id.iv_add_photo)
        val photoLayout: RelativeLayout = view.findViewById(R.id.rly_photo)

        init {
            val deleteButton: ImageView = view.findViewById(R.id.iv_delete)
            addPhotoButton.setOnClickListener(AddPhotoClickListener(this@PhotoAdapter, 0))
            // The delete listener gets this holder as well as the adapter.
            deleteButton.setOnClickListener(DeletePhotoClickListener(this@PhotoAdapter, this))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_rcv_photo, parent, false)
        return PhotoViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        Objects.toString(photoPaths)
        val photoCount = photoPaths.size
        val addPhotoVisibility = holder.addPhotoButton
        val photoLayoutVisibility = holder.photoLayout

        // The slot after the last photo shows the add button
        if (position == photoCount) {
            addPhotoVisibility.visibility = View.VISIBLE
            photoLayoutVisibility.visibility = View.GONE
            addPhotoVisibility.setImageResource(R.drawable.ic_feeback_upload)
        } else {
            val photoPath = photoPaths[position]
            // Each bind of a photo slot starts a new thread, handing it the path, the image view
            // and this adapter.
            Thread(ScanPositionHolder(photoPath, holder.photoView, this)).start()
            photoLayoutVisibility.visibility = View.VISIBLE
            addPhotoVisibility.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        // For example, three photos with canAddPhoto true give four items, with index 3 as the add
        // slot.
        val photoLimit = if (canAddPhoto) 1 else 0
        return photoPaths.size + photoLimit
    }

    /**
     * Keeps the RecyclerView this adapter was attached to.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        attachedRecycler = recyclerView
    }
}

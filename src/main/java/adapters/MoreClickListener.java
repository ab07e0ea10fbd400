/*
 * Opens the action bottom sheet for one history row when its more button is tapped. It stores a
 * FragmentRefListener for the row on the fragment and inflates the sheet layout. It then shows or
 * hides entries by fragment type and by whether the item is pending, and fills the name, date and
 * size directly. Cover, page count and lock state are handed to background tasks, which get the
 * sheet's views. Every action entry gets a listener built from the item and the sheet, and all but
 * share also get that one shared FragmentRefListener.
 */
package adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import androidx.core.content.ContextCompat;
import app.dialog.ConfirmActionClickListener;
import app.dialog.FileActionClickListener;
import app.dialog.FileItemClickListener;
import app.dialog.FragmentBottomSheet;
import app.dialog.ItemClickListener;
import app.dialog.LockStateUpdater;
import app.dialog.OpenFileClickListener;
import app.dialog.OpenPdfClickListener;
import app.dialog.PageCountTask;
import app.dialog.RecordToggleListener;
import app.dialog.RenameClickListener;
import app.dialog.ThumbnailUpdater;
import app.util2.ExecutorHolder;
import app.util2.AppUtils2;
import app.util2.BackgroundExecutor;
import app.util2.FileActionHelper;
import app.history2.PdfHistoryData;
import app.util.AppHelper;

import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.FragmentRefListener;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.frag.I2BasePdfFragment;

import java.util.concurrent.Executor;

public final class MoreClickListener implements View.OnClickListener {
    public final PdfHistoryAdapter adapter;
    public final PdfHistoryData item;
    public final PdfHistoryAdapter.PdfHistoryViewHolder holder;

    public MoreClickListener(PdfHistoryAdapter adapter, PdfHistoryData item, PdfHistoryAdapter.PdfHistoryViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        PdfHistoryAdapter.AdapterListener listener = adapter.listener;
        // With no listener the tap does nothing; when one is set it must be an I2BasePdfFragment,
        // since it is cast below.
        if (listener != null) {
            // The position is read at tap time, not at bind time, so it follows the row's current
            // adapter index; it is RecyclerView.NO_POSITION (-1) while the holder has no binding
            // position.
            int pos = holder.getBindingAdapterPosition();
            I2BasePdfFragment i2BasePdfFragment = (I2BasePdfFragment) listener;
            i2BasePdfFragment.getActivity();
            AppHelper.decodeString("", "");
            AppHelper.decodeString("", "");
            i2BasePdfFragment.moreActionListener = new FragmentRefListener(i2BasePdfFragment, pos);

            FragmentActivity activity = i2BasePdfFragment.getActivity();
            int mode = i2BasePdfFragment.getFragmentType();
            // This is the FragmentRefListener stored just above, read back so that every entry
            // listener below shares the same instance.
            final FragmentRefListener refListener = i2BasePdfFragment.moreActionListener;

            // A new sheet and view tree are built on every tap; nothing is reused between taps.
            final FragmentBottomSheet dia = new FragmentBottomSheet(activity);
            View root = LayoutInflater.from(activity).inflate(R.layout.dialog_itp_main_more, null);
            ImageView preView = (ImageView) root.findViewById(R.id.iv_cover_lock);
            TextView pdfTips = (TextView) root.findViewById(R.id.dia_main_more_pdf_tips);
            TextView name = (TextView) root.findViewById(R.id.dia_main_more_name);
            TextView pageNum = (TextView) root.findViewById(R.id.dia_main_more_num);
            TextView date = (TextView) root.findViewById(R.id.dia_main_more_date);
            TextView size = (TextView) root.findViewById(R.id.dia_main_more_size);
            ImageView show = (ImageView) root.findViewById(R.id.dia_main_more_show);
            TextView rename = (TextView) root.findViewById(R.id.dia_main_more_rename);
            TextView editPdf = (TextView) root.findViewById(R.id.dia_main_more_edit_pdf);
            TextView setPassword = (TextView) root.findViewById(R.id.dia_main_more_set_pwd);
            TextView share = (TextView) root.findViewById(R.id.dia_main_more_share);
            TextView del = (TextView) root.findViewById(R.id.dia_main_more_del);
            TextView location = (TextView) root.findViewById(R.id.dia_main_more_location);
            TextView openWith = (TextView) root.findViewById(R.id.dia_main_more_open_with);
            TextView favorite = (TextView) root.findViewById(R.id.dia_main_more_favorite);
            View separator = root.findViewById(R.id.dia_main_more_separator);

            // Editing is offered only when the fragment type is not 3 and extraCount is 0, so type
            // 1 with extraCount 2 hides the entry.
            boolean canEdit = mode != 3 && this.item.extraCount == 0;
            editPdf.setVisibility(canEdit ? View.VISIBLE : View.GONE);
            if (canEdit) {
                AppHelper.decodeString("", "");
                AppHelper.decodeString("", "");
            }

            // Non-pending items show open-with, location and favorite. Pending items hide those,
            // the tips text and the separator; tips and separator are never made visible here, so
            // otherwise they keep the layout's own visibility.
            if (!this.item.isPending()) {
                openWith.setVisibility(View.VISIBLE);
                location.setVisibility(View.VISIBLE);
                favorite.setVisibility(View.VISIBLE);
                boolean isFavorite = this.item.isFavorite;
                Drawable drawable;
                if (isFavorite) {
                    drawable = ContextCompat.getDrawable(activity, R.drawable.ic_more_favoritefill);
                } else {
                    drawable = ContextCompat.getDrawable(activity, R.drawable.ic_more_favorite);
                }
                // setCompoundDrawablesRelative uses the drawable's current bounds, so they are set
                // to its minimum size first; unbounded drawables would not be drawn.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                favorite.setCompoundDrawablesRelative(drawable, null, null, null);
                favorite.setText(isFavorite ? 2131886641 : 2131886233);
            } else {
                openWith.setVisibility(View.GONE);
                pdfTips.setVisibility(View.GONE);
                location.setVisibility(View.GONE);
                favorite.setVisibility(View.GONE);
                separator.setVisibility(View.GONE);
            }

            // The password entry is visible for every item, with its icon and text chosen by
            // havePassword; the same view is later handed to PageCountTask or LockStateUpdater.
            setPassword.setVisibility(View.VISIBLE);
            if (this.item.havePassword) {
                Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_home_lock);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                setPassword.setCompoundDrawablesRelative(drawable, null, null, null);
                setPassword.setText(activity.getResources().getString(2131886829));
            } else {
                Drawable drawable2 = activity.getResources().getDrawable(R.drawable.ic_home_unlock);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                setPassword.setCompoundDrawablesRelative(drawable2, null, null, null);
                setPassword.setText(activity.getResources().getString(2131886385));
            }

            name.setText(this.item.pdfName);

            Executor workExecutor = ExecutorHolder.getInstance().executor;
            // The thumbnail task runs for every item on the shared ExecutorHolder executor and is
            // given the cover, preview and page-count views to fill in.
            workExecutor.execute(new ThumbnailUpdater(0, activity, preView, show, pageNum, item));

            // Non-pending items get a PageCountTask on BackgroundExecutor, which also receives the
            // shared listener. Pending items get only a LockStateUpdater, given the havePassword
            // value read at this moment.
            if (!this.item.isPending()) {
                BackgroundExecutor.execute(new PageCountTask(activity, preView, show, setPassword, pageNum, item, refListener));
            } else {
                boolean isPwdEnabled = this.item.havePassword;
                Executor workExecutorPending = ExecutorHolder.getInstance().executor;
                workExecutorPending.execute(new LockStateUpdater(activity, setPassword, null, isPwdEnabled));
            }

            // The pattern for formatTime comes from a string resource, the same one the row uses
            // for its date.
            String dateStr = activity.getString(2131886198);
            String formattedDate = AppUtils2.formatTime(this.item.date, dateStr);
            date.setText(formattedDate);

            // Size and share are offered only for non-pending items.
            if (this.item.isPending()) {
                size.setVisibility(View.GONE);
                share.setVisibility(View.GONE);
            } else {
                size.setVisibility(View.VISIBLE);
                share.setVisibility(View.VISIBLE);
                long fileSize = this.item.size;
                // A stored size above zero is formatted directly; zero or negative, for example 0,
                // falls back to measuring the file at item.path.
                if (fileSize > 0) {
                    size.setText(FileActionHelper.formatSize(fileSize));
                } else {
                    size.setText("" + FileActionHelper.formatSizeFromPath(this.item.path));
                }
            }

            // Each entry listener gets the item and this sheet. All except share also get the
            // shared FragmentRefListener, and share gets the activity in its place.
            rename.setOnClickListener(new RenameClickListener(refListener, item, dia));
            editPdf.setOnClickListener(new OpenPdfClickListener(refListener, item, dia));
            setPassword.setOnClickListener(new FileItemClickListener(refListener, item, dia));
            share.setOnClickListener(new FileActionClickListener(item, activity, dia));
            del.setOnClickListener(new ConfirmActionClickListener(refListener, item, dia));
            location.setOnClickListener(new ItemClickListener(refListener, item, dia));
            openWith.setOnClickListener(new OpenFileClickListener(refListener, item, dia));
            favorite.setOnClickListener(new RecordToggleListener(refListener, item, dia));

            // The view is attached and the window set up before show(). The background tasks
            // started above may still be filling views after the sheet appears.
            dia.setContentView(root);
            dia.setupWindow(true);
            dia.show();
        }
    }
}

/*
 * Lists security questions and highlights the selected one with a colored background, a different
 * text color and the done icon. The selection starts at the index saved in AppSettings.
 * PopupItemClickListener changes it and also saves it, while this adapter only redraws.
 */
package app.pelnoria;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.PopupCallback;
import settings.AppSettings;
import imagetopdf.pdfmaker.pdfconverter.pdfreader.R;

import java.util.ArrayList;
import java.util.List;

public final class SecurityQuestionAdapter extends RecyclerView.Adapter {
    /**
     * The adapter keeps its own copy of the questions, so later changes to the caller's list are
     * not seen. Elements are cast to String when bound.
     */
    public final ArrayList questions = new ArrayList();
    public final Context context;
    public final SecurityQuestionListener listener;
    public int selectedPosition;
    public SecurityQuestionAdapter(Context context, List list, PopupCallback listener) {
        this.context = context;
        this.listener = listener;
        this.questions.clear();
        this.questions.addAll(list);
        // The saved index is not range-checked; if it lies past the list, no row is highlighted.
        this.selectedPosition = AppSettings.getInstance(context).securityQuestionIndex;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, @SuppressLint({"RecyclerView"}) int i) {
        SecurityQuestionViewHolder questionViewHolder = (SecurityQuestionViewHolder) viewHolder;
        String question = (String) questions.get(i);
        View itemView = questionViewHolder.itemView;
        ImageView doneIcon = questionViewHolder.doneIcon;
        TextView questionText = questionViewHolder.questionText;

        if (selectedPosition == i) {
            itemView.setBackgroundColor(context.getResources().getColor(R.color.color_30_FABEC4));
            questionText.setTextColor(context.getResources().getColor(R.color.color_F02639));
            doneIcon.setVisibility(View.VISIBLE);
        } else {
            // Every visual property set for the selected row is reset here, because a recycled
            // view may still show the highlight.
            itemView.setBackgroundColor(0);
            questionText.setTextColor(context.getResources().getColor(R.color.color_100_030303));
            doneIcon.setVisibility(View.GONE);
        }

        // The listener captures the bind-time position, which the RecyclerView lint suppression on
        // the parameter permits. Every row is rebound on each selection change through
        // notifyDataSetChanged, so the captured position stays current.
        itemView.setOnClickListener(new PopupItemClickListener(this, i));
        questionText.setText(question);
    }

    @Override
    public final int getItemCount() {
        return this.questions.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_security_question, viewGroup, false);
        return new SecurityQuestionViewHolder(view);
    }

    public interface SecurityQuestionListener {
    }

    public final class SecurityQuestionViewHolder extends RecyclerView.ViewHolder {
        public final ImageView doneIcon;
        public final TextView questionText;
        public SecurityQuestionViewHolder(View view) {
            super(view);
            this.questionText = (TextView) view.findViewById(R.id.tv_question);
            this.doneIcon = (ImageView) view.findViewById(R.id.iv_done);
        }

    }
}

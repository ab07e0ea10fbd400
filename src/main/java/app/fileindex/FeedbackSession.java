package app.fileindex;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.callbacks.ClickHandler;
import app.callbacks.SwitchClickListener;
import kotlin.jvm.internal.Ref;

/**
 * The "how was it" card of the save result screen: its close button hides the whole card, its
 * "no thanks" button hides its content, its "good" button asks for a rating and closes it; the screen is told through listener.
 */
public final class FeedbackSession {
    /** The screen showing the card. */
    public interface FeedbackListener {
    }

    public final Activity activity;
    public final Context context;
    public final View rootView;
    public final View container;
    public final View contentView;
    public final FeedbackListener listener;

    public FeedbackSession(Activity activity, View container, View contentView, View closeButton, View laterButton,
                           View confirmButton, FeedbackListener listener) {
        this.activity = activity;
        this.context = activity;
        this.rootView = container;
        this.container = container;
        this.contentView = contentView;
        this.listener = listener;
        closeButton.setOnClickListener(new ClickHandler(this, 5));
        laterButton.setOnClickListener(new SwitchClickListener(this, 6));
        confirmButton.setOnClickListener(new ConfirmClickListener(this, new Ref.ObjectRef<>()));
    }

    /** The sheet shows whole: so does the card's content. */
    public void onExpanded() {
        contentView.setVisibility(View.VISIBLE);
    }

    /** Hides the card. */
    public void close() {
        container.setVisibility(View.GONE);
    }
}

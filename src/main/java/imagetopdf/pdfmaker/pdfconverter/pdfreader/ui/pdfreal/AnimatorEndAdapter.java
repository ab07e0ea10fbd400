/*
 * Animator listener whose start and end handlers only call AnimatorListenerAdapter's empty
 * versions, so attaching it causes no action on either event.
 */
package imagetopdf.pdfmaker.pdfconverter.pdfreader.ui.pdfreal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndAdapter extends AnimatorListenerAdapter {
    @Override
    public final void onAnimationEnd( Animator animator ) {
        super.onAnimationEnd( animator );
    }

    @Override
    public final void onAnimationStart( Animator animator ) {
        super.onAnimationStart( animator );
    }
}

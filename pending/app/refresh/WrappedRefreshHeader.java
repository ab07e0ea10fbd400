/*
 * Adapts a View into a refresh component by wrapping it. When the view itself implements
 * RefreshComponent, each lifecycle callback is forwarded to it; the wrapped != this guard keeps a
 * wrapper from forwarding to itself. For a plain view, the spinner style and background color come
 * from its PullRefreshLayout.LayoutParams. When a footer wraps a header, or a header wraps a
 * footer, and the wrapped style is MATCH_LAYOUT, the wrapped view is flipped vertically. State
 * values are then shifted by one ordinal before forwarding. Equality compares the underlying
 * views, so a wrapper matches the raw component it holds.
 */
package app.refresh;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import api.RefreshComponent;
import api.RefreshFooter;
import api.RefreshHeader;
import api.RefreshLayout;

import constant.RefreshState;
import constant.SpinnerStyle;

import layout.PullRefreshLayout;

public abstract class WrappedRefreshHeader extends RelativeLayout implements RefreshComponent {
    public final View wrappedView;
    public final RefreshComponent wrapped;
    public SpinnerStyle spinnerStyle;

    public WrappedRefreshHeader(View view) {
        super(view.getContext(), null, 0);
        this.wrappedView = view;
        // Stays null for plain views, so the forwarding methods do nothing and onFinish returns 0.
        wrapped = view instanceof RefreshComponent ? (RefreshComponent) view : null;
        // A scaleY of -1 mirrors the wrapped view vertically; this happens only for the
        // MATCH_LAYOUT style and only when the wrapper and the wrapped component are of opposite
        // kinds.
        if (this instanceof RefreshFooter && wrapped instanceof RefreshHeader && wrapped.getSpinnerStyle() == SpinnerStyle.MATCH_LAYOUT) {
            wrapped.getView().setScaleY(-1f);
        } else if (this instanceof RefreshHeader && wrapped instanceof RefreshFooter && wrapped.getSpinnerStyle() == SpinnerStyle.MATCH_LAYOUT) {
            wrapped.getView().setScaleY(-1f);
        }
    }

    @Override
    public View getView() {
        return wrappedView == null ? this : wrappedView;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Resolution order: explicit field, the wrapped component's style (not cached), the style
        // in the LayoutParams, a scaling style for full-height views, then TRANSLATE. Values from
        // the later steps are cached here, so later changes to the layout params go unseen.
        if (spinnerStyle != null) {
            return spinnerStyle;
        }
        if (wrapped != null && wrapped != this) {
            return wrapped.getSpinnerStyle();
        }
        if (wrappedView != null) {
            final ViewGroup.LayoutParams params = wrappedView.getLayoutParams();
            if (params instanceof PullRefreshLayout.LayoutParams) {
                spinnerStyle = ((PullRefreshLayout.LayoutParams) params).spinnerStyle;
                if (spinnerStyle != null) {
                    return spinnerStyle;
                }
            }
            if (params != null) {
                // A height of 0 or MATCH_PARENT picks the first entry in SpinnerStyle.VALUES whose
                // scale flag is set; if none has it, the code falls through to TRANSLATE.
                if (params.height == 0 || params.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    SpinnerStyle[] styles = SpinnerStyle.VALUES;
                    for (SpinnerStyle style : styles) {
                        if (style.scale) {
                            spinnerStyle = style;
                            return spinnerStyle;
                        }
                    }
                }
            }
        }
        spinnerStyle = SpinnerStyle.TRANSLATE;
        return spinnerStyle;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (wrapped != null && wrapped != this) {
            wrapped.setPrimaryColors(colors);
        }
    }

    @Override
    public final void onInitialized(PullRefreshLayout.Kernel kernel, int height, int maxDragHeight) {
        if (wrapped != null && wrapped != this) {
            wrapped.onInitialized(kernel, height, maxDragHeight);
        } else if (wrappedView != null) {
            final ViewGroup.LayoutParams params = wrappedView.getLayoutParams();
            if (params instanceof PullRefreshLayout.LayoutParams) {
                final int accentColor = ((PullRefreshLayout.LayoutParams) params).backgroundColor;
                // A Paint is created only for a nonzero color and only if none exists; a color of
                // 0 is still written below, which clears a previous color.
                if (kernel.outer.paint == null && 0 != accentColor) {
                    kernel.outer.paint = new Paint();
                }
                // Uses the overridden equals, so this matches whether the slot holds this wrapper
                // or any component exposing the same view.
                if (equals(kernel.outer.refreshHeader)) {
                    kernel.outer.headerBackgroundColor = accentColor;
                } else if (equals(kernel.outer.refreshFooter)) {
                    kernel.outer.footerBackgroundColor = accentColor;
                }
            }
        }
    }

    @Override
    public final void onMoving(float percent, int offset, int height, int maxDragHeight, boolean isDragging) {
        if (wrapped != null && wrapped != this) {
            wrapped.onMoving(percent, offset, height, maxDragHeight, isDragging);
        }
    }

    @Override
    public final void onReleased(RefreshLayout layout, int height, int extendHeight) {
        if (wrapped != null && wrapped != this) {
            wrapped.onReleased(layout, height, extendHeight);
        }
    }

    @Override
    public final void onStartAnimator(RefreshLayout layout, int height, int extendHeight) {
        if (wrapped != null && wrapped != this) {
            wrapped.onStartAnimator(layout, height, extendHeight);
        }
    }

    @Override
    public final int onFinish(RefreshLayout layout, boolean success) {
        return wrapped == null || wrapped == this ? 0 : wrapped.onFinish(layout, success);
    }

    @Override
    public final void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (wrapped != null && wrapped != this) {
            // Footer wrapping a header: each footer state that is not two-level becomes the
            // RefreshState entry one ordinal earlier (for example ordinal 5 becomes 4), so the
            // wrapped header is handed a neighbouring enum entry.
            if (this instanceof RefreshFooter && wrapped instanceof RefreshHeader) {
                if (oldState.isFooter && oldState.isFooter && !oldState.isTwoLevel) {
                    oldState = RefreshState.values()[oldState.ordinal()-1];
                }
                if (newState.isFooter && newState.isFooter && !newState.isTwoLevel) {
                    newState = RefreshState.values()[newState.ordinal()-1];
                }
            } else if (this instanceof RefreshHeader && wrapped instanceof RefreshFooter) {
                // Header wrapping a footer: the reverse, where each header state that is not
                // two-level moves one ordinal later.
                if (oldState.isHeader && oldState.isHeader && !oldState.isTwoLevel) {
                    oldState = RefreshState.values()[oldState.ordinal()+1];
                }
                if (newState.isHeader && newState.isHeader && !newState.isTwoLevel) {
                    newState = RefreshState.values()[newState.ordinal()+1];
                }
            }
            wrapped.onStateChanged(layout, oldState, newState);
        }
    }

    @SuppressLint("RestrictedApi")
    public final boolean setEnableTwoLevel(boolean enabled) {
        // False unless the wrapped component is a footer; otherwise the footer's own answer is
        // returned.
        return wrapped instanceof RefreshFooter && ((RefreshFooter) wrapped).setEnableTwoLevel(enabled);
    }

    @Override
    public final void onDrag(int offset, int maxOffset, float percent) {
        if (wrapped != null && wrapped != this) {
            wrapped.onDrag(offset, maxOffset, percent);
        }
    }

    @Override
    public final boolean isSupportHorizontalDrag() {
        return wrapped != null && wrapped != this && wrapped.isSupportHorizontalDrag();
    }

    @Override
    public final boolean equals(Object obj) {
        // View's equals is identity; failing that, two components are equal when getView returns
        // the same object.
        if (super.equals(obj)) {
            return true;
        } else if (obj instanceof RefreshComponent) {
            return getView() == ((RefreshComponent) obj).getView();
        }
        return false;
    }
}

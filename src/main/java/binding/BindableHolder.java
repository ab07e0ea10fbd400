package binding;

/** A view that can redraw what it shows; full redraws it from scratch. */
public interface BindableHolder {
    void refresh(boolean full);
}

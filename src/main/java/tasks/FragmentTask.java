package tasks;

import android.app.Activity;
import android.view.View;

import app.camera.ViewUpdateRunnable;
import pdf.filelist.FileListFragment;

/**
 * Steps of a files page handed to its screen's thread: 5 shows the list or its empty state, 6
 * shows the loading view while the device is scanned.
 */
public final class FragmentTask implements Runnable {
    private final FileListFragment fragment;
    private final int id;

    public FragmentTask(FileListFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
    }

    @Override
    public void run() {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (id == 5) {
            activity.runOnUiThread(new ViewUpdateRunnable(fragment, 5));
        } else if (id == 6) {
            activity.runOnUiThread(() -> {
                if (fragment.loadingRoot != null) {
                    fragment.loadingRoot.setVisibility(View.VISIBLE);
                }
                if (fragment.loadingAnimation != null) {
                    fragment.loadingAnimation.playAnimation();
                }
            });
        }
    }
}

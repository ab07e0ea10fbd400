package app.debug;

import androidx.fragment.app.Fragment;

/** The debug screen's options tab; the pager names it and it holds no option of its own. */
public class DebugOptionsFragment extends Fragment {
}

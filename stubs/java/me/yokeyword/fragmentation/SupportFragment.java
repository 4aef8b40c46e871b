// Stand-in for Fragmentation's SupportFragment: the support-library Fragment the app's fragments
// extend; SupportActivity adds, shows, hides and finds them.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {
}

// Stand-in for Fragmentation's SupportActivity: an AppCompatActivity that puts SupportFragments in a
// container through the support FragmentManager, each tagged with its class name.
package me.yokeyword.fragmentation;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import java.util.List;

public class SupportActivity extends AppCompatActivity {

    /**
     * Adds all the fragments to the container in one transaction, shows the one at showPosition and
     * hides the rest.
     */
    public void loadMultipleRootFragment(int containerId, int showPosition, SupportFragment... fragments) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            SupportFragment fragment = fragments[i];
            transaction.add(containerId, fragment, fragment.getClass().getName());
            if (i != showPosition) {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }

    /**
     * The fragment of that class added earlier (found by its class-name tag), or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends SupportFragment> T findFragment(Class<T> fragmentClass) {
        return (T) getSupportFragmentManager().findFragmentByTag(fragmentClass.getName());
    }

    public void showHideFragment(SupportFragment showFragment, SupportFragment hideFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.show(showFragment);
        if (hideFragment != null && hideFragment != showFragment) {
            transaction.hide(hideFragment);
        }
        transaction.commit();
    }

    /**
     * Adds the fragment over the shown one, in the same container, hiding the shown one; the back
     * key pops it again.
     */
    public void start(SupportFragment toFragment) {
        FragmentManager manager = getSupportFragmentManager();
        Fragment top = null;
        List<Fragment> fragments = manager.getFragments();
        if (fragments != null) {
            for (int i = fragments.size() - 1; i >= 0; i--) {
                Fragment fragment = fragments.get(i);
                if (fragment != null && fragment.isAdded() && !fragment.isHidden() && fragment.getId() != 0) {
                    top = fragment;
                    break;
                }
            }
        }
        if (top == null) {
            throw new IllegalStateException("start() needs a fragment shown in a container");
        }
        String tag = toFragment.getClass().getName();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(top.getId(), toFragment, tag);
        transaction.hide(top);
        transaction.addToBackStack(tag);
        transaction.commit();
    }
}

// Stand-in for XPage's page fragment (com.xuexiang:xpage, not served): openPage shows a page in this
// activity (back stack unless told), openNewPage in a new XPageActivity; popToBack pops or finishes.
package com.xuexiang.xpage.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

public class XPageFragment extends Fragment {

    /** The page's @Page name, its title (every page of the app has the annotation). */
    public String getPageName() {
        return getClass().getAnnotation(Page.class).name();
    }

    public void openPage(Class<? extends Fragment> clazz) {
        openPage(clazz, null, true);
    }

    public void openPage(Class<? extends Fragment> clazz, Bundle args) {
        openPage(clazz, args, true);
    }

    public void openPage(Class<? extends Fragment> clazz, boolean addToBackStack) {
        openPage(clazz, null, addToBackStack);
    }

    /**
     * Shows the new page over the activity's top page (which is hidden until the new one is
     * popped), or in its place when it is not put on the back stack. A page inside another page
     * (a tab of a ViewPager) opens over the page that holds it.
     */
    private void openPage(Class<? extends Fragment> clazz, Bundle args, boolean addToBackStack) {
        Fragment top = this;
        while (top.getParentFragment() != null) {
            top = top.getParentFragment();
        }
        FragmentActivity activity = requireActivity();
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment page = fm.getFragmentFactory().instantiate(activity.getClassLoader(), clazz.getName());
        page.setArguments(args);
        FragmentTransaction transaction = fm.beginTransaction();
        if (clazz.getAnnotation(Page.class).anim() != CoreAnim.none) {
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        }
        if (addToBackStack) {
            // the page below is hidden, not removed: it stays started under the new one, so it
            // still gets the events the new page posts (a print status, a deleted record)
            transaction.hide(top).add(top.getId(), page, clazz.getName());
            transaction.addToBackStack(clazz.getName());
        } else {
            transaction.replace(top.getId(), page, clazz.getName());
        }
        transaction.commit();
    }

    public void openNewPage(Class<? extends Fragment> clazz) {
        XPageActivity.open(requireContext(), clazz, null);
    }

    public void popToBack() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            activity.finish();
        }
    }
}

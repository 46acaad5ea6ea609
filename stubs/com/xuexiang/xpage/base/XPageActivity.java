// Stand-in for XPage's container activity (com.xuexiang:xpage, not served): hosts pages in its content
// view; open() starts one showing a page (openNewPage), a subclass shows its first with openPage.
package com.xuexiang.xpage.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class XPageActivity extends AppCompatActivity {

    private static final String KEY_PAGE = "xpage_page";
    private static final String KEY_ARGS = "xpage_args";

    public static void open(Context context, Class<? extends Fragment> clazz, Bundle args) {
        Intent intent = new Intent(context, XPageActivity.class).putExtra(KEY_PAGE, clazz.getName()).putExtra(KEY_ARGS, args);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // after a restart the fragment manager brings the pages back itself
        String page = getIntent().getStringExtra(KEY_PAGE);
        if (savedInstanceState == null && page != null) {
            showPage(page, getIntent().getBundleExtra(KEY_ARGS));
        }
    }

    /**
     * Shows the activity's first page (not on the back stack: leaving it finishes the activity).
     */
    protected void openPage(Class<? extends Fragment> clazz) {
        showPage(clazz.getName(), null);
    }

    private void showPage(String className, Bundle args) {
        FragmentManager fm = getSupportFragmentManager();
        Fragment fragment = fm.getFragmentFactory().instantiate(getClassLoader(), className);
        // a page always gets its arguments, empty when it was opened with none
        fragment.setArguments(args != null ? args : new Bundle());
        fm.beginTransaction().replace(android.R.id.content, fragment, className).commit();
    }
}

/*
 * Hosts the three tab pages in one container. showTab adds, shows or hides fragments tagged with
 * their class names, so each page is built once and kept while hidden. loadConfig starts its
 * requests when the activity is created and stores the results on MyApp, so a page may show before
 * its configuration arrives.
 */
package com.ellatia.sample.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ellatia.sample.MyApp;
import com.ellatia.sample.R;
import com.ellatia.sample.core.http.api.ApiService;
import com.ellatia.sample.core.http.entity.Cfg;
import com.ellatia.sample.core.http.entity.Common;
import com.ellatia.sample.core.http.subscriber.TipRequestSubscriber;
import com.ellatia.sample.fragment.main.MainFragment;
import com.ellatia.sample.fragment.profile.ProfileFragment;
import com.ellatia.sample.fragment.trending.TrendingFragment;
import com.ellatia.sample.utils.OSSUploadUtil;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.request.CustomRequest;

/**
 * Where login leads: the main, trending and profile pages as tabs.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Parallel arrays: index i pairs a page class with its radio button, so both must change
     * together and keep the same length.
     */
    private static final Class<?>[] TABS = {MainFragment.class, TrendingFragment.class, ProfileFragment.class};
    private static final int[] TAB_IDS = {R.id.tab_main, R.id.tab_trending, R.id.tab_profile};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RadioGroup tabs = findViewById(R.id.rg_tabs);
        // An id missing from TAB_IDS matches nothing and is ignored; R.id.tab_trending gives i = 1
        // and shows TrendingFragment.
        tabs.setOnCheckedChangeListener((group, checkedId) -> {
            for (int i = 0; i < TAB_IDS.length; i++) {
                if (TAB_IDS[i] == checkedId) {
                    showTab(i);
                }
            }
        });
        // On a fresh start this fires the listener and adds MainFragment. After recreation the
        // fragments come back from saved state under their tags.
        if (savedInstanceState == null) {
            tabs.check(R.id.tab_main);
        }
        loadConfig();
    }

    /**
     * Both logins and a start with a saved token lead here: loads the configuration the pages read
     * (MyApp.mcfg, MyApp.mCommon) and the OSS settings the uploads use.
     */
    private void loadConfig() {
        MyApp app = (MyApp) getApplication();
        // One request with the access token attached serves both calls. The two subscriptions run
        // independently, so either may finish first or fail alone with a toast.
        CustomRequest request = XHttp.custom().accessToken(true);
        ApiService.IGetService service = request.create(ApiService.IGetService.class);
        request.apiCall(service.getCfg()).subscribeWith(new TipRequestSubscriber<Cfg>() {
            @Override
            protected void onSuccess(Cfg cfg) {
                app.mcfg = cfg;
            }
        });
        request.apiCall(service.getCommon()).subscribeWith(new TipRequestSubscriber<Common>() {
            @Override
            protected void onSuccess(Common common) {
                app.mCommon = common;
            }
        });
        OSSUploadUtil.postOssCfg();
    }

    /**
     * Shows the tab's page (made the first time) and hides the others.
     */
    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < TABS.length; i++) {
            Fragment page = fm.findFragmentByTag(TABS[i].getName());
            if (i != index) {
                if (page != null) {
                    transaction.hide(page);
                }
            } else if (page == null) {
                // Built by the fragment factory from the class name, so each tab page needs the
                // public no-argument constructor that fragments require.
                transaction.add(R.id.fl_container, fm.getFragmentFactory().instantiate(getClassLoader(), TABS[i].getName()), TABS[i].getName());
            } else {
                transaction.show(page);
            }
        }
        // at once: RadioGroup.check() calls the listener twice, and the second call must find the page
        transaction.commitNow();
    }
}

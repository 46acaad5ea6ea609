package com.ellatia.sample;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ellatia.sample.fragment.other.ServiceProtocolFragment;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShellScratchCheck {
    @Test
    public void protocol() {
        Bundle args = new Bundle();
        args.putBoolean(ServiceProtocolFragment.KEY_IS_PRIVACY, true);
        XPageActivity.open(RuntimeEnvironment.getApplication(), ServiceProtocolFragment.class, args);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        XPageActivity a = Robolectric.buildActivity(XPageActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = a.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(f instanceof ServiceProtocolFragment);
        TextView tv = f.getView().findViewById(R.id.tv_protocol_text);
        System.out.println("TEXT " + tv.getText().subSequence(0, 10));
        TitleBar bar = (TitleBar) ((ViewGroup) f.getView()).getChildAt(0);
        System.out.println("TITLE " + ((TextView) bar.getChildAt(1)).getText());
        bar.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }
}

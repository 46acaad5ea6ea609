/*
 * Shows live net and tare weights from a scale on serial device ttyS4 at 9600 baud, with zero,
 * force-zero and tare buttons. initViews creates the scale with this fragment as its QHADCallback,
 * readings come back through onWeightUpdate, and deleteScale releases the scale in onDestroy.
 */
package com.ellatia.sample.fragment.other;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlafen.QHJNIScale;
import com.torlafen.data.QHADCallback;
import com.torlafen.data.WeightV2;
import com.ellatia.sample.R;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.databinding.FragmentWeightBinding;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.common.StringUtils;

import java.math.BigDecimal;

@Page(name = "称重")
public class WeightFragment extends BaseFragment<FragmentWeightBinding> implements View.OnClickListener, QHADCallback {

    /**
     * Set in initViews; the buttons and onDestroy rely on it being created first.
     */
    QHJNIScale mScale;

    @Override
    protected FragmentWeightBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        return FragmentWeightBinding.inflate(inflater, container, attachToRoot);
    }

    @Override
    protected TitleBar initTitle() {
        return super.initTitle().setLeftText("返回");
    }

    @Override
    protected void initViews() {
        initScale();
    }

    private void initScale() {
        mScale = QHJNIScale.Companion.getScale("ttyS4", 9600);
        // Registers this fragment to receive readings and calibration events.
        mScale.setCallback(this);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        binding.btnZero.setOnClickListener(this);
        binding.btnForceZero.setOnClickListener(this);
        binding.btnTare.setOnClickListener(this);
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_zero:
                mScale.zero();
                break;
            case R.id.btn_force_zero:
                mScale.forceZero();
                break;
            case R.id.btn_tare:
                mScale.tare();
                break;
            default:
                break;
        }
    }

    @Override
    public void onWeightUpdate(WeightV2 weight, boolean isStable, boolean isOverload, boolean isError) {
        // Readings arrive off the UI thread. The binding is checked because a reading can arrive
        // when no view is bound, and a reading that arrives once the page has left its activity
        // is only recycled.
        Activity activity = getActivity();
        if (activity == null) {
            weight.recycle();
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (binding != null) {
                    // The reading string is scaled by 1000 and truncated to a whole number of
                    // grams. For example "1.2345" becomes 1234.5, then intValue gives 1234, shown
                    // as "1234g".
                    binding.tvWeight.setText("净重：" + BigDecimal.valueOf(StringUtils.toDouble(weight.getWeight())).movePointRight(3).intValue() + "g");
                    binding.tvTare.setText("皮重：" + BigDecimal.valueOf(StringUtils.toDouble(weight.getTare())).movePointRight(3).intValue() + "g");
                }
                // Recycled on every path, including when no binding exists, so each reading is
                // recycled exactly once after use.
                weight.recycle();
            }
        });
    }

    /**
     * Calibration switch events are ignored on this page.
     */
    @Override
    public void onCalibrationSwitchEvent() {

    }

    @Override
    public void onDestroy() {
        // Releases the scale created in initViews when the fragment itself is destroyed, not when
        // only its view is.
        mScale.deleteScale();
        super.onDestroy();
    }
}

/*
 * Shows one screen with the device's Android ID as text, read from Settings.Secure on each create,
 * under a title bar whose back button finishes the activity. Nothing is sent anywhere.
 */
package com.ellatia.sample.activity;

import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.ellatia.sample.databinding.ActivityCodeActivateBinding;

/**
 * Shows the device's own code, its Android ID, that activation is asked for with.
 */
public class ActivateCodeActivity extends AppCompatActivity {

    private ActivityCodeActivateBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCodeActivateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleBar.setTitle("激活码");
        binding.titleBar.setLeftImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        binding.titleBar.setLeftClickListener(v -> finish());
        binding.tv1.setText(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}

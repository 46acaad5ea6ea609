/*
 * Password login page: the login button is enabled only while the privacy checkbox is ticked, the
 * phone number and password can be remembered, and the credentials are posted to the login API. A
 * remembered password is stored in MMKV as Base64 of a 12-byte IV followed by AES-GCM ciphertext,
 * made with a key held in the Android keystore under KEY_PASSWORD_ALIAS. initViews decrypts it to
 * prefill the fields. On success the access token goes to TokenUtils.handleLoginSuccess, and only
 * a true result closes the page and starts MainActivity. The etVerifyCode field carries the
 * password throughout.
 */
package com.ellatia.sample.fragment.other;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.InputType;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellatia.sample.R;
import com.ellatia.sample.activity.MainActivity;
import com.ellatia.sample.core.BaseFragment;
import com.ellatia.sample.core.http.api.ApiService;
import com.ellatia.sample.core.http.entity.Login;
import com.ellatia.sample.core.http.entity.LoginSuccess;
import com.ellatia.sample.core.http.subscriber.TipRequestSubscriber;
import com.ellatia.sample.databinding.FragmentLoginBinding;
import com.ellatia.sample.utils.MMKVUtils;
import com.ellatia.sample.utils.SettingUtils;
import com.ellatia.sample.utils.TokenUtils;
import com.ellatia.sample.utils.Utils;
import com.ellatia.sample.utils.sdkinit.UMengInit;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.XHttp;
import com.xuexiang.xhttp2.request.CustomRequest;
import com.xuexiang.xhttp2.utils.HttpUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.ViewUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.app.ActivityUtils;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

@Page(anim = CoreAnim.none)
public class LoginFragment extends BaseFragment<FragmentLoginBinding> implements View.OnClickListener {

    /**
     * MMKV keys for the remembered phone, the encrypted password and the flag that decides on load
     * whether both are restored.
     */
    private static final String KEY_PHONE = "saved_phone";
    private static final String KEY_PASSWORD = "saved_password";
    private static final String KEY_REMEMBER = "remember_password";
    /**
     * The remembered password is kept encrypted with this key, which stays in the Android keystore.
     */
    private static final String KEY_PASSWORD_ALIAS = "saved_password_key";

    @Override
    protected FragmentLoginBinding viewBindingInflate(LayoutInflater inflater, ViewGroup container, boolean attachToParent) {
        return FragmentLoginBinding.inflate(inflater, container, attachToParent);
    }

    @Override
    protected void initViews() {

        // The privacy dialog does not block, so the checkbox and button state below use the value
        // read before the user answers; its confirm action records agreement, initializes UMeng
        // and ticks the box later.
        if (!SettingUtils.isAgreePrivacy()) {
            Utils.showPrivacyDialog(getContext(), (dialog, which) -> {
                dialog.dismiss();
                handleSubmitPrivacy();
            });
        }
        boolean isAgreePrivacy = SettingUtils.isAgreePrivacy();
        binding.cbProtocol.setChecked(isAgreePrivacy);
        refreshButton(isAgreePrivacy);
        // Every toggle both persists the agreement and enables or disables login to match it.
        binding.cbProtocol.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SettingUtils.setIsAgreePrivacy(isChecked);
            refreshButton(isChecked);
        });

        // 检查是否勾选了记住密码并自动填充
        boolean rememberPassword = MMKVUtils.getBoolean(KEY_REMEMBER, false);
        binding.cbRememberPassword.setChecked(rememberPassword);
        if (rememberPassword) {
            String savedPhone = MMKVUtils.getString(KEY_PHONE, "");
            // decryptPassword yields an empty string when nothing is stored or the blob can't be
            // decrypted, so the field just stays empty.
            String savedPassword = decryptPassword(MMKVUtils.getString(KEY_PASSWORD, ""));
            binding.etPhoneNumber.setText(savedPhone);
            binding.etVerifyCode.setText(savedPassword);
        }
    }

    @Override
    protected void initListeners() {
        binding.btnLogin.setOnClickListener(this);
        binding.tvOtherLogin.setOnClickListener(this);
        binding.tvUserProtocol.setOnClickListener(this);
        binding.tvPrivacyProtocol.setOnClickListener(this);
        binding.ivPasswordVisibility.setOnClickListener(this);
        binding.flVerifyCode.setOnClickListener(this);
    }

    /**
     * 刷新按钮的enable状态
     *
     * @param isEnable
     */
    private void refreshButton(boolean isEnable) {
        ViewUtils.setEnabled(binding.btnLogin, isEnable);
    }

    private void handleSubmitPrivacy() {
        SettingUtils.setIsAgreePrivacy(true);
        UMengInit.init();
        ViewUtils.setChecked(binding.cbProtocol, true);
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // Login is sent only when both fields pass their own validation.
                if (binding.etPhoneNumber.validate() && binding.etVerifyCode.validate()) {
                    loginByPassword(binding.etPhoneNumber.getEditValue(), binding.etVerifyCode.getEditValue());
                }

                break;
            case R.id.fl_verify_code:
                // Tapping the container takes focus away from the password field.
                v.requestFocus();
                binding.etVerifyCode.clearFocus();
                break;
            case R.id.iv_password_visibility:
                // 切换密码可见性
                boolean isPasswordVisible = (binding.etVerifyCode.getInputType() & InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                if (isPasswordVisible) {
                    binding.etVerifyCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    binding.ivPasswordVisibility.setImageResource(R.drawable.ic_visibility_off);
                } else {
                    binding.etVerifyCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    binding.ivPasswordVisibility.setImageResource(R.drawable.ic_visibility);
                }
                // 重新设置文本并将光标移到末尾
                String text = binding.etVerifyCode.getText().toString();
                binding.etVerifyCode.setText("");
                binding.etVerifyCode.setText(text);
                binding.etVerifyCode.setSelection(text.length());
                break;
            case R.id.tv_other_login:
                // Opens the face login page without closing this one, the false argument.
                openPage(FaceLoginFragment.class, false);
                break;
            case R.id.tv_privacy_protocol:
                Utils.gotoProtocol(LoginFragment.this, true, true);
                break;
            case R.id.tv_user_protocol:
                Utils.gotoProtocol(LoginFragment.this, false, true);
                break;
            default:
                break;
        }
    }

    /**
     * Saves or clears the remembered credentials before the request is sent, so they are stored
     * even if the login then fails. Unchecking the box removes both values and records the flag as
     * false, so the next load fills nothing in.
     */
    private void loginByPassword(String account, String password) {
        // 保存或清除密码
        if (binding.cbRememberPassword.isChecked()) {
            MMKVUtils.put(KEY_PHONE, account);
            // Stored encrypted; before Android 6 encryptPassword returns an empty string, so the
            // password is not remembered there.
            MMKVUtils.put(KEY_PASSWORD, encryptPassword(password));
            MMKVUtils.put(KEY_REMEMBER, true);
        } else {
            MMKVUtils.remove(KEY_PHONE);
            MMKVUtils.remove(KEY_PASSWORD);
            MMKVUtils.put(KEY_REMEMBER, false);
        }
        Login login = new Login(account, password);
        CustomRequest request = XHttp.custom();
        // apiCall hands the subscriber the LoginSuccess body; failures are left to
        // TipRequestSubscriber's default handling.
        request.apiCall(request.create(ApiService.IPostService.class).login(HttpUtils.getJsonRequestBody(login))).subscribeWith(new TipRequestSubscriber<LoginSuccess>() {
            @Override
            protected void onSuccess(LoginSuccess result) {
                onLoginSuccess(result.getAccess_token());
            }
        });
    }

    /**
     * AES-GCM with the keystore key: Base64 of the IV and the ciphertext, or "" when the password
     * can't be kept that way (no keystore key before Android 6).
     */
    private static String encryptPassword(String password) {
        // Example: with the 12-byte IV decryptPassword expects and a 5-byte password, GCM gives 5
        // + 16 tag bytes = 21 bytes, so 33 bytes in total are Base64-encoded into 44 characters.
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // No IV is passed, so the keystore picks a fresh random one on each call; it is read
            // back from the cipher for storage.
            cipher.init(Cipher.ENCRYPT_MODE, passwordKey());
            byte[] iv = cipher.getIV();
            byte[] sealed = cipher.doFinal(password.getBytes(StandardCharsets.UTF_8));
            // The IV goes first and the ciphertext after it: copyOf grows the IV array with zeros
            // that arraycopy then overwrites.
            byte[] saved = Arrays.copyOf(iv, iv.length + sealed.length);
            System.arraycopy(sealed, 0, saved, iv.length, sealed.length);
            return Base64.encodeToString(saved, Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException e) {
            return "";
        }
    }

    /**
     * The password that encryptPassword kept, or "" when there is none or it can't be read.
     */
    private static String decryptPassword(String saved) {
        try {
            // Bad Base64 throws IllegalArgumentException, caught below; an input too short to hold
            // a 12-byte IV also fails when the GCM parameters are built.
            byte[] bytes = Base64.decode(saved, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are the IV with a 128-bit tag; the rest is ciphertext plus tag. A
            // changed blob or a different key fails the tag check and returns an empty string.
            cipher.init(Cipher.DECRYPT_MODE, passwordKey(), new GCMParameterSpec(128, bytes, 0, 12));
            return new String(cipher.doFinal(bytes, 12, bytes.length - 12), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IOException | IllegalArgumentException e) {
            return "";
        }
    }

    private static SecretKey passwordKey() throws GeneralSecurityException, IOException {
        // Both callers catch this exception and fall back to an empty string, so nothing below
        // Android 6 throws out of them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            throw new KeyStoreException("no keystore key before Android 6");
        }
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The Android keystore has to be loaded, with no input stream, before aliases can be
        // looked up.
        keyStore.load(null);
        // The key is created once and then reused, so passwords saved earlier can still be
        // decrypted.
        if (keyStore.containsAlias(KEY_PASSWORD_ALIAS)) {
            return (SecretKey) keyStore.getKey(KEY_PASSWORD_ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        // The key is limited to GCM without padding, the only transformation the two callers use.
        generator.init(new KeyGenParameterSpec.Builder(KEY_PASSWORD_ALIAS, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }

    private void onLoginSuccess(String token) {
        // When handleLoginSuccess returns false nothing happens here and the login page stays
        // open.
        if (TokenUtils.handleLoginSuccess(token)) {
            popToBack();
            ActivityUtils.startActivity(MainActivity.class);
        }
    }
}

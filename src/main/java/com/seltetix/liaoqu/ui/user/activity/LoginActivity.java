package com.seltetix.liaoqu.ui.user.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.seltetix.liaoqu.R;
import com.seltetix.liaoqu.base.BaseActivity;
import com.seltetix.liaoqu.component.RxBus;
import com.seltetix.liaoqu.model.bean.main.BaseBean;
import com.seltetix.liaoqu.model.bean.main.ProtocolBean;
import com.seltetix.liaoqu.model.bean.user.LoginBean;
import com.seltetix.liaoqu.model.event.LoginEvent;
import com.seltetix.liaoqu.model.http.request.system.SMSRequest;
import com.seltetix.liaoqu.model.http.request.user.LoginRequest;
import com.seltetix.liaoqu.model.http.request.user.RegisterRequest;
import com.seltetix.liaoqu.model.preferences.Preferences;
import com.seltetix.liaoqu.presenter.LoginPresenter;
import com.seltetix.liaoqu.presenter.contract.LoginContract;
import com.seltetix.liaoqu.ui.system.activity.WebActivity;
import com.seltetix.liaoqu.util.RegexUtils;
import com.seltetix.liaoqu.util.ToastUtils;
import com.seltetix.liaoqu.widget.CommonToolbar;

/**
 * Log in with mobile and password, register with an SMS code, or set a new password with one.
 * Every success stores the session and returns RESULT_OK to the caller.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginContract.View {

    /**
     * Which form is shown. setMode is the only place that changes it, and it also sets the
     * matching views.
     */
    private static final int MODE_LOGIN = 0;
    private static final int MODE_REGISTER = 1;
    private static final int MODE_FORGOT = 2;

    @BindView(R.id.toolbar)
    CommonToolbar mToolbar;
    @BindView(R.id.et_login_mobile)
    EditText mobile;
    @BindView(R.id.et_login_password)
    EditText password;
    @BindView(R.id.ll_login_code)
    View codeLayout;
    @BindView(R.id.et_login_code)
    EditText code;
    @BindView(R.id.tv_login_sms)
    TextView getCode;
    @BindView(R.id.tv_login_submit)
    TextView submit;
    @BindView(R.id.tv_login_register)
    TextView register;
    @BindView(R.id.tv_login_forgot)
    TextView forgot;
    @BindView(R.id.tv_login_protocol)
    TextView protocol;

    private int mode = MODE_LOGIN;

    /**
     * 60 seconds, one tick per second; the code button cannot be clicked until it finishes.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer seconds left: 45300 ms shows "45秒".
            getCode.setText(millisUntilFinished / 1000 + "秒");
            getCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            getCode.setText("获取验证码");
            getCode.setClickable(true);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        buildComponent().inject(this);
    }

    @Override
    protected void initData() {
        // The toolbar arrow follows the same rule as the back key.
        mToolbar.setNavigationOnClickListener(v -> onBackPressedSupport());
        RxView.clicks(getCode).subscribe(o -> onGetCodeClick());
        RxView.clicks(submit).subscribe(o -> onSubmitClick());
        RxView.clicks(register).subscribe(o -> setMode(MODE_REGISTER));
        RxView.clicks(forgot).subscribe(o -> setMode(MODE_FORGOT));
        RxView.clicks(protocol).subscribe(o -> presenter.fetchProtocol());
        // The screen always opens in login mode.
        setMode(MODE_LOGIN);
    }

    /**
     * Login shows mobile and password; register and forgot add the SMS code, and register the
     * protocol link.
     */
    private void setMode(int mode) {
        this.mode = mode;
        boolean login = mode == MODE_LOGIN;
        mToolbar.setTitle(login ? "登录" : mode == MODE_REGISTER ? "注册" : "找回密码");
        submit.setText(login ? "登录" : mode == MODE_REGISTER ? "注册" : "确定");
        password.setHint(login ? "请输入密码" : "请设置密码");
        codeLayout.setVisibility(login ? View.GONE : View.VISIBLE);
        register.setVisibility(login ? View.VISIBLE : View.GONE);
        forgot.setVisibility(login ? View.VISIBLE : View.GONE);
        protocol.setVisibility(mode == MODE_REGISTER ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressedSupport() {
        // Register and forgot go back to login; login closes the screen without a result.
        if (mode != MODE_LOGIN) {
            setMode(MODE_LOGIN);
        } else {
            finish();
        }
    }

    private String getMobile() {
        return mobile.getText().toString().trim();
    }

    private boolean isMobileValid() {
        // Eleven digits, the first being 1. Spaces around the number are trimmed first.
        if (!RegexUtils.isMatch(getMobile(), "^1[0-9]{10}$")) {
            ToastUtils.show("请输入正确的手机号");
            return false;
        }
        return true;
    }

    private void onGetCodeClick() {
        if (!isMobileValid()) {
            return;
        }
        SMSRequest request = new SMSRequest(getMobile());
        // Login mode hides the code row, so only register or forgot can reach here.
        if (mode == MODE_REGISTER) {
            presenter.getRegisterCode(request.getBody());
        } else {
            presenter.getForgotPassCode(request.getBody());
        }
    }

    private void onSubmitClick() {
        String pass = password.getText().toString().trim();
        String smsCode = code.getText().toString().trim();
        if (!isMobileValid()) {
            return;
        }
        // A password is always required; the SMS code is required only outside login.
        if (TextUtils.isEmpty(pass) || (mode != MODE_LOGIN && TextUtils.isEmpty(smsCode))) {
            ToastUtils.show("请把信息填完整");
            return;
        }
        if (mode == MODE_LOGIN) {
            // Login sends the mobile; register and forgot do not.
            presenter.doLogin(new LoginRequest(getMobile(), pass).getBody());
        } else if (mode == MODE_REGISTER) {
            // The server ties the code to the mobile through the session, so only code and
            // password are sent.
            presenter.doRegister(new RegisterRequest(smsCode, pass).getBody());
        } else {
            // A password reset uses the same code and password body as a registration.
            presenter.doModifyPassword(new RegisterRequest(smsCode, pass).getBody());
        }
    }

    /**
     * The answer to a code request: the timer starts only once the code was sent.
     */
    @Override
    public void showResult(BaseBean result) {
        ToastUtils.show(result.getMsg());
        if (result.getCode() == 200) {
            // A failed request leaves the button clickable, so the user can ask again at once.
            countDownTimer.start();
        }
    }

    @Override
    public void showProtocol(ProtocolBean result) {
        startActivity(new Intent(activity, WebActivity.class).putExtra("data", result));
    }

    /**
     * A successful registration (LoginPresenter passes it here).
     */
    @Override
    public void showLogin(LoginBean result) {
        onLoggedIn(result);
    }

    /**
     * A successful login or password change (LoginPresenter passes both here).
     */
    @Override
    public void showRegister(LoginBean result) {
        onLoggedIn(result);
    }

    /**
     * Stores the session, logs in to NIM, tells MainActivity (Boolean) and LoginStatusPresenter
     * (LoginEvent), and returns RESULT_OK.
     */
    private void onLoggedIn(LoginBean result) {
        ToastUtils.show(result.getMsg());
        if (result.getCode() != 200) {
            return;
        }
        LoginBean.DataBean data = result.getData();
        // The bind id is stored as both the user account and the bind account, and the token as
        // both tokens.
        Preferences.saveUserId(data.getUserId());
        Preferences.saveUserToken(data.getToken());
        Preferences.saveUserAccount(data.getBindId());
        Preferences.saveBindAccount(data.getBindId());
        Preferences.saveBindToken(data.getToken());
        // Logged in before "isCompere" changes, so that MainActivity keeps the tab it is on.
        Preferences.saveBoolean("isLogged", true);
        Preferences.saveBoolean("isCompere", data.isCompere());
        Preferences.saveLoginTime(System.currentTimeMillis());
        // Logs in to NIM with the bind id and the same token as the app session.
        NIMClient.getService(AuthService.class).login(new LoginInfo(data.getBindId(), data.getToken()));

        // The Boolean event is posted before the LoginEvent.
        RxBus.getInstance().post(true);
        RxBus.getInstance().post(new LoginEvent(true));
        // The result is set before finish, so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void finish() {
        // Stops ticks from reaching the views after the screen closes.
        countDownTimer.cancel();
        super.finish();
    }
}

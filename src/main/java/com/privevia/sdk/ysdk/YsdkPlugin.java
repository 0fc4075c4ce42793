/*
 * Adapts YSDK to the host framework's PluginProtocol so the framework can drive login, payment,
 * role reports and logout through one interface. initApplication reads the main activity name from
 * the channel config, and initActivity initialises YSDK, registers its listeners and builds the
 * login config that login later passes to YSDK, so both must run before login. A successful login
 * stores tokens in the YsdkData singleton and the login type in YsdkUserListener, and getLoginData
 * and getPayData read them back from there. Results flow back to the framework through
 * ChannelSdkManager as integer codes.
 */
package com.privevia.sdk.ysdk;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.privevia.sdk.ysdk.ui.JiuwanBaseDialog;
import com.privevia.sdk.ysdk.utils.WanGameSdkEngine;
import com.shjuhe.sdk.callback.ExitListener;
import com.shjuhe.sdk.callback.RealNameCallBack;
import com.shjuhe.sdk.config.Configurationer;
import com.shjuhe.sdk.manager.ChannelSdkManager;
import com.shjuhe.sdk.plugin.PluginProtocol;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.framework.login.IYsdkLoginCallback;
import com.tencent.ysdk.framework.login.IYsdkLoginController;
import com.tencent.ysdk.framework.login.YsdkLoginConfig;
import com.tencent.ysdk.module.antiaddiction.model.AntiAddictRet;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YsdkPlugin implements PluginProtocol {
    /**
     * Set to true once initActivity has initialised YSDK and registered its listeners.
     */
    public static boolean isInit = false;
    public static Context firstContext;
    public static Context mainContext;
    private YsdkLoginConfig ysdkLoginConfig;
    /**
     * Stays empty if the channel config lookup fails, and that empty value then goes into the
     * login config.
     */
    private String mainActivity = "";
    @Override
    public void initApplication(Context context) {

        // The context must be an Application, or this cast throws.
        WanGameSdkEngine.getEngineInstance().initEngine((Application) context);

        try {
            Log.d("initApplication", "setMainActivity"+Configurationer.getChannelConf().getValue("mainactivity").toString());
            // If getValue throws JSONException, setMainActivity is skipped and the error is only
            // printed.
            this.mainActivity = Configurationer.getChannelConf().getValue("mainactivity").toString();
            YSDKApi.setMainActivity(this.mainActivity);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void splashAction(Context context) {
        firstContext = context;
    }


    @Override
    public void initActivity(Context context) {
        YsdkPlugin.mainContext = context;
        // YSDK is initialised before any listener is registered on it.
        YSDKApi.init();
        YSDKApi.setBuglyListener(new BuglyListener() {
            @Override
            public String OnCrashExtMessageNotify() {
                // Returning null attaches no extra text to a crash report.
                return null;

            }

            @Override
            public byte[] OnCrashExtDataNotify() {
                // 崩溃时附带上报的额外数据
                String extraData = "new Upload extra crashing message for bugly on ";

                Date nowTime = new Date();
                // Appends the local time, to the second, to the extra crash data; getBytes uses
                // the platform default charset.
                SimpleDateFormat timeFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                extraData = extraData+timeFormat.format(nowTime);

                return extraData.getBytes();
            }

        });

        // Three separate listener instances are created, each given the same context.
        YSDKApi.setUserListener(new YsdkUserListener(context));
        YSDKApi.setAntiAddictListener(new YsdkUserListener(context));
        YSDKApi.setAntiRegisterWindowCloseListener(new YsdkUserListener(context));

        YSDKApi.setAntiAddictLogEnable(false);
        YsdkPlugin.isInit = true;
        // ysdkLoginConfig stays null until this runs, so a login() call made before initActivity
        // hands YSDK a null config. The config enables auto login and the anti-addiction dialog,
        // disables phone login, offers only QQ and WX, shows a close button and failure toasts,
        // and uses a sensor-driven landscape layout.
        ysdkLoginConfig = new YsdkLoginConfig.Builder()
                .configCouponViewShownInActivityClassName(this.mainActivity)
                .configYsdkAutoLogin(true)
                .configYsdkAntiAddictionDialog(true)
                .configPhoneLoginPlatform(false)
                .configLoginPlatform(ePlatform.QQ, ePlatform.WX)
                .configShowCloseButton(true)
                .configShowLoginFailToast(true)
                .configLoginUiOrientation(YsdkLoginConfig.YsdkLoginUiOrientation.SENSOR_LANDSCAPE)
                .create();

    }

    @Override
    public void passPayInfo(Map map) {

    }

    @Override
    public void login(final Context context) {
        YSDKApi.loginWithUi(ysdkLoginConfig,new IYsdkLoginCallback() {

            @Override
            public void onYsdkLoginSuccess(UserLoginRet ret, IYsdkLoginController controller) {
                // Fills ret from YSDK's stored login record, the same way isautoLogin reads that
                // record, before its tokens are copied.
                YSDKApi.getLoginRecord(ret);
                controller.onGameLoginSuccess();
                // pf and pfkey are stored for every platform value, before the switch.
                YsdkData.getInstance().pf(ret.pf).pfkey(ret.pf_key);
                // Platform 1 records QQ with its access token, pay token and openid; platform 2
                // records WX and also keeps the refresh token. Any other value leaves the login
                // type and tokens unchanged, yet success is still reported below.
                switch (ret.platform) {
                    case 1:
                        YsdkUserListener.setLogin_type(YsdkUserListener.LOGIN_TYPE_QQ);
                        YsdkData.getInstance().accessToken(ret.getAccessToken()).payToken(ret.getPayToken()).openid(ret.open_id);
                        break;
                    case 2:
                        YsdkUserListener.setLogin_type(YsdkUserListener.LOGIN_TYPE_WX);
                        YsdkData.getInstance().accessToken(ret.getAccessToken()).payToken(ret.getPayToken())
                                .openid(ret.open_id).setRefreshToken(ret.getRefreshToken());
                        break;
                }

                // Code 1 means success here; the failure and UI-close callbacks report 2 and 3.
                ChannelSdkManager.getInstance().onChannelLogined(1,"login success",null);

            }

            @Override
            public void onAntiAddictionLoginLimit(AntiAddictRet antiAddictRet) {

            }

            @Override
            public void onAntiAddictionTimeLimit(AntiAddictRet antiAddictRet) {

            }

            @Override
            public boolean onYsdkLoginFail(UserLoginRet userLoginRet) {
                ChannelSdkManager.getInstance().onChannelLogined(2,"login failed",null);

                // Returning false hands the failure result back to YSDK after code 2 has been
                // reported.
                return false;
            }

            @Override
            public void onYsdkLoginKickOut(UserLoginRet userLoginRet) {
                // Starts a new login with the same context and a fresh callback, so each kick-out
                // opens the login UI again.
                YsdkPlugin.this.login(context);
            }

            @Override
            public void onYsdkLoginUiClose(UserLoginRet userLoginRet) {

                ChannelSdkManager.getInstance().onChannelLogined(3,"login cancel",null);
            }
        });
    }

    private boolean isautoLogin() {
        UserLoginRet userLoginRet = new UserLoginRet();
        YSDKApi.getLoginRecord(userLoginRet);
        // Treats a flag of 0 on the stored record as an existing login; any other flag prints a
        // message and returns false.
        if (userLoginRet.flag == 0) {
            return true;
        } else {
            System.out.println("登录用户不存在");
            return false;
        }
    }

    @Override
    public void ownLogined(JSONObject jsonObject) {

    }

    @Override
    public void loginDataCallback(JSONObject jsonObject) {

    }

    @Override
    public boolean isLogined() {
        // Login state comes from the framework's stored user info, not from YSDK.
        return ChannelSdkManager.getInstance().getUserInfo() != null;
    }

    @Override
    public void accountSwitch(Context context) {
        // Logs out first, which also reports result 7 to the framework, and then opens the
        // framework's dialog.
        logout();
        JiuwanBaseDialog.newInstance(context).show();
    }

    @Override
    public void logout() {
        Log.d("YSDKonWindowClose", "logout");
        YSDKApi.logout();
        ChannelSdkManager.getInstance().onResult(7,null,null);
    }
    @Override
    public void pay(JSONObject info) throws JSONException {
        // The asset image is decoded and then re-encoded as PNG bytes, which are passed to
        // buyGoods; quality 100 has no effect on lossless PNG output.
        InputStream inputStream = null;
        try {
            // The asset must be present. If open fails, the stream stays null and close throws.
            inputStream = ChannelSdkManager.getInstance().getTopContext().getAssets().open("sample_yuanbao.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bmp = BitmapFactory.decodeStream(inputStream);
        try {
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] appResData = baos.toByteArray();

        // info must hold zoneId, url_params and order_number; a missing key makes JSONObject.get
        // throw JSONException out of pay before buyGoods runs.
        YSDKApi.buyGoods(info.get("zoneId").toString(), info.get("url_params").toString(), appResData, info.get("order_number").toString(), new PayListener() {

            @Override
            public void OnPayNotify(PayRet ret) {
                // The defaults stand when ret.ret is 0 but payState is none of 0, -1, 1 or 2, so
                // code 2 is reported with an empty message.
                int code = 2;
                String msg = "";

                // For ret 0, payState maps to codes as follows: 0 to 1, -1 to 4, 1 to 3 and 2 to
                // 2.
                if (ret.ret == 0) {
                    switch (ret.payState) {
                        case 0:
                            code = 1;
                            msg = "支付成功，正在确认商品购买信息";
                            break;
                        case -1:
                            code = 4;
                            msg = "支付结果未知";
                            Log.d("YsdkPayListener", "支付结果未知");
                            break;
                        case 1:
                            code = 3;
                            msg = "支付取消";
                            Log.d("YsdkPayListener", "支付取消");
                            break;
                        case 2:
                            code = 2;
                            msg = "支付异常，请重试";
                            Log.d("YsdkPayListener", "支付异常，请重试");
                            break;
                    }

                } else {
                    // For a nonzero ret, flag 3100 maps to code 2 and also logs out and reports
                    // result 7. Flag 4001 maps to 3, and any other flag maps to 2.
                    switch (ret.flag) {
                        case 3100:
                            code = 2;
                            msg = "登陆信息失效，请重新登陆后支付";
                            YSDKApi.logout();
                            ChannelSdkManager.getInstance().onResult(7,null,null);

                            Log.d("YsdkPayListener", "登陆信息失效，请重新登陆后支付");
                            break;
                        case 4001:
                            code = 3;
                            msg = "支付取消";
                            Log.d("YsdkPayListener", "支付取消");
                            break;
                        default:
                            code = 2;
                            msg = "支付异常，请重试";
                            Log.d("YsdkPayListener", "支付异常，请重试");
                            break;
                    }

                }
                // The same message is shown as a toast and passed to the framework with the code.
                Toast.makeText(ChannelSdkManager.getInstance().getTopContext(), msg, Toast.LENGTH_SHORT).show();
                ChannelSdkManager.getInstance().onChannelPay(code,msg,null);
            }
        });

    }
    @Override
    public void uploadRole(Map jsonObjectRole) {
        // Every key must be present, since toString on a missing value throws
        // NullPointerException, and level must parse as a long, or Long.parseLong throws
        // NumberFormatException.
        String gameRoleId = jsonObjectRole.get("role_id").toString();
        String gameRoleName = jsonObjectRole.get("role_name").toString();
        String roleServiceID = jsonObjectRole.get("server_id").toString();
        String roleServiceName = jsonObjectRole.get("server_name").toString();
        String type = jsonObjectRole.get("type").toString();
        String level = jsonObjectRole.get("level").toString();

        // create, upgrade and start all make the same report call; any other type sends nothing.
        if(type.equals("create")){
            YSDKApi.reportGameRoleInfo(roleServiceID, roleServiceName, gameRoleId, gameRoleName, System.currentTimeMillis(), Long.parseLong(level), -1, null);
        }
        if(type.equals("upgrade")){
            YSDKApi.reportGameRoleInfo(roleServiceID, roleServiceName, gameRoleId, gameRoleName, System.currentTimeMillis(), Long.parseLong(level), -1, null);
        }
        if(type.equals("start")){
            YSDKApi.reportGameRoleInfo(roleServiceID, roleServiceName, gameRoleId, gameRoleName, System.currentTimeMillis(), Long.parseLong(level), -1, null);
        }
    }

    @Override
    public void onDestory(Context context) {

    }

    @Override
    public void onExit(ExitListener listener) {

    }

    @Override
    public void verifyRealName(RealNameCallBack listener) {

    }

    @Override
    public HashMap<String, Object> getLoginExt() {
        // On JSONException the map comes back empty rather than null; getPayExt follows the same
        // rule.
        HashMap <String,Object> extMap = new HashMap<>();
        try {
            extMap.put("channel_sdk_version",Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extMap;
    }

    @Override
    public HashMap<String, Object> getPayExt() {
        HashMap <String,Object> extMap = new HashMap<>();
        try {
            extMap.put("channel_sdk_version",Configurationer.getChannelConf().getValue("channel_sdk_version").toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extMap;
    }

    @Override
    public JSONObject getLoginData() {
        JSONObject jsonObject = new JSONObject();
        try {
            // These values are those saved by the login success callback; before any login they
            // hold whatever YsdkData starts with.
            jsonObject.put("openid",YsdkData.getInstance().getOpenid());
            jsonObject.put("accesstoken", YsdkData.getInstance().getAccessToken());
            jsonObject.put("login_type",YsdkUserListener.getLogin_type());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public JSONObject getPayData() {
        JSONObject object = new JSONObject();
        try {
            object.put("type", YsdkUserListener.getLogin_type());
            // The pay token is written first and then replaced with the access token when the
            // login type is WX, so QQ sends its pay token and WX sends its access token under
            // openkey.
            object.put("openkey", YsdkData.getInstance().getPayToken());
            object.put("openid", YsdkData.getInstance().getOpenid());
            object.put("pf", YsdkData.getInstance().getPf());
            object.put("pfkey", YsdkData.getInstance().getPfkey());

            if(YsdkUserListener.getLogin_type().equals(YsdkUserListener.LOGIN_TYPE_WX)){
                object.put("openkey", YsdkData.getInstance().getAccessToken());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    @Override
    public HashMap<String, Object> getLoginResult() {
        return null;
    }

    @Override
    public HashMap<String, Object> geyPayResult() {
        return null;
    }

}

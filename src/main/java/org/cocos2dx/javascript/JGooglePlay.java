/*
 * Connects a script layer to Google Play Billing and Facebook login and sharing, and sends each
 * outcome back through SDKWrapper.n7calltojs as a string that starts with a status code (0 for
 * success). vinit runs onCreate on the shared instance. It sets up the Google sign-in client, the
 * billing connection (retried with growing delays), the Facebook login callback and the share
 * dialog. The static entry points reach the instance through mInstace, so getInstance and vinit
 * must run before them. A purchase goes pay/subs → pullUpPay → onSkuDetailsResponse →
 * onPurchasesUpdated → consumePurchase, with _productId and _fname carrying the request between
 * these async callbacks. refreshPurchasesAsync rebuilds the owned-purchase arrays that stuckOrder,
 * repairOrder and query later read.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.applinks.AppLinkData;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.note7g.minigame.dreamhome.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import log.JLog;

import org.json.JSONObject;

/**
 * One instance serves as the billing connection listener, the purchase update listener and the SKU
 * details listener, so every billing callback arrives here and reads the same purchase state.
 */
public class JGooglePlay implements pf_interface,BillingClientStateListener, PurchasesUpdatedListener, SkuDetailsResponseListener{
    private BillingClient mBillingClient;
    public Context context = null;
    private GoogleSignInClient mGoogleSignInClient=null;

    /**
     * When true, pullUpPay swaps the requested subscription for subTestId, and
     * refreshPurchasesAsync matches subTestId instead of subFormalId.
     */
    public boolean test_subs=false;

    /**
     * Purchase time of the first matching active subscription found by a refresh; 0 means none was
     * found. refreshPurchasesAsync never resets it, so the first value it records stays.
     */
    public long subsTime=0;

    public static ShareDialog shareDialog =null;
    /**
     * SKUs of owned, verified, unconsumed in-app purchases from the latest refresh. The array
     * grows by one copy per entry.
     */
    public String[] SKU_GAS =new String[0];

    /**
     * Purchases kept alongside SKU_GAS, one entry per SKU of each purchase. repairOrder consumes
     * them later.
     */
    public Purchase[] repaireOrderList =new Purchase[0];

    /**
     * Counts successful consumes made for _repairOrder. The completion message is sent when this
     * count equals repaireOrderList.length.
     */
    public int repairLen=0;

    /**
     * The first reconnect delay is 1 s. The delay doubles after each retry, up to
     * RECONNECT_TIMER_MAX_TIME_MILLISECONDS (15*60*1000 = 900000 ms).
     */
    private final long RECONNECT_TIMER_START_MILLISECONDS =1000L;
    /**
     * Bound to the main looper, so delayed reconnects run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;
    private final long RECONNECT_TIMER_MAX_TIME_MILLISECONDS =15 * 60 * 1000L;

    private String subTestId="subcribe_test";
    private String subFormalId="subcribe_4.99";
    /**
     * Holds the "isf" field of the last pay request. consumePurchase parses it to set the
     * isFirstPay flag.
     */
    private String _ISF_;
    /**
     * _productId and _fname describe the most recent pullUpPay request. Each new request
     * overwrites them, and all later billing callbacks read the current values.
     */
    private String _productId="";
    private String _fname="";
    /**
     * Tags that pick a branch in the callbacks. _payed and _subsed also decide the reply channel.
     */
    private final String _subsed ="subsed", _payed ="payed",_repairOrder="repairOrder",_stuckOrder="stuckOrder";

    public static JGooglePlay mInstace;
    public CallbackManager mFBCallback =null;
    private ProfileTracker mProfileTracker;

    /**
     * Creates the instance on the first call and returns that same object afterwards. The static
     * methods read mInstace directly, so they depend on this having run.
     */
    public static JGooglePlay getInstance(){
        if(mInstace==null)mInstace=new JGooglePlay();
        return mInstace;
    }

    /**
     * The context must be an Activity, because __share, __login, msgbox and the billing flow all
     * cast it. __initLogin must run before __share: __share registers its callback on mFBCallback,
     * which __initLogin creates.
     */
    private void onCreate(Context context) {
        this.context = context;
        msgbox("onCreate");
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(context,gso);

        // Starts a deferred app link fetch. The completion handler ignores the data it receives.
        AppLinkData.fetchDeferredAppLinkData(context,
                new AppLinkData.CompletionHandler() {
                    @Override
                    public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
                    }
                }
        );

        initBillingClient();
        __initLogin();
        __share();
    }

    /**
     * Passes this as the purchase update listener and as the connection listener. The connection
     * outcome arrives in onBillingSetupFinished. Pending purchases are enabled, so the refresh and
     * update paths skip any purchase whose state is not PURCHASED.
     */
    private void initBillingClient(){
        mBillingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        mBillingClient.startConnection(this);
    }

    /**
     * Runs two independent async queries, one for in-app items and one for subscriptions, whose
     * results can arrive in either order. fname picks the follow-up: _payed consumes the owned
     * item matching _productId, _stuckOrder reports the owned SKUs, and any other value only
     * rebuilds the arrays and subsTime. The arrays are cleared first so they hold only this
     * query's results.
     */
    public void refreshPurchasesAsync(String fname) {
        //先清空旧数据
        SKU_GAS=new String[0];
        repaireOrderList=new Purchase[0];
        // Querying purchases

        msgbox("refreshPurchases._fname_: " + fname);
        mBillingClient.queryPurchasesAsync(
                BillingClient.SkuType.INAPP,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        if (billingResult.getResponseCode() != BillingResponseCode.OK){
                            msgbox("refreshPurchases.Problem.purchases: "+billingResult.getDebugMessage());
                        }else{
                            for (Purchase purchase : purchases) {
                                ArrayList<String> skus = purchase.getSkus();
                                for (String purchaseSku : skus) {

                                    int purchaseState = purchase.getPurchaseState();
                                    // Only completed purchases count; pending ones are left out of
                                    // both arrays.
                                    if (purchaseState == Purchase.PurchaseState.PURCHASED) {//订单未消耗
                                        // A purchase that fails verification is skipped for this
                                        // SKU and is never stored or consumed.
                                        if (!isSignatureValid(purchase)) {
                                            msgbox("Invalid signature on purchase. Check to make sure your "
                                                    + "public key is correct.");
                                            continue;
                                        }
                                        // A purchase listing two SKUs adds two entries here and
                                        // two in repaireOrderList.
                                        SKU_GAS= Arrays.copyOf(SKU_GAS,SKU_GAS.length+1);

                                        SKU_GAS[SKU_GAS.length-1]=purchaseSku;
                                        msgbox("refreshPurchases.productId: " + _productId+" purchaseSku: " + purchaseSku);
                                        //已经购买的历史订单,
                                        repaireOrderList= Arrays.copyOf(repaireOrderList,repaireOrderList.length+1);
                                        repaireOrderList[repaireOrderList.length-1]=purchase;

                                        //进入商店购买后补单
                                        if(fname.equals(_payed)){
                                            if(_productId.equals(purchaseSku)){//如果商品ID匹配
                                                if (!fname.equals("")) {
                                                    consumePurchase(purchase, fname);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Builds the stuck-order reply after every purchase has been checked.
                            // For example, SKU_GAS {"a","b"} gives "0,a,b,", and an empty array
                            // gives "1,".
                            if(fname.equals(_stuckOrder)){//查询订单

                                if(mInstace.SKU_GAS.length>0){
                                    String goodip="0,";
                                    for (String goodId : mInstace.SKU_GAS) {
                                        goodip += goodId+",";
                                    }

                                    SDKWrapper.n7calltojs("sdk_gp.stuckOrdered",goodip);
                                }else{
                                    SDKWrapper.n7calltojs("sdk_gp.stuckOrdered","1,");
                                }
                            }
                        }
                    }
                }
        );

        // Query subscriptions
        mBillingClient.queryPurchasesAsync(
                BillingClient.SkuType.SUBS,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        if (billingResult.getResponseCode() != BillingResponseCode.OK) {
                            msgbox("refreshPurchases.Problem.subscriptions: "+billingResult.getDebugMessage());
                        }else{
                            for (Purchase purchase : purchases) {
                                ArrayList<String> skus = purchase.getSkus();
                                for (String purchaseSku : skus) {
                                    int purchaseState = purchase.getPurchaseState();
                                    if (purchaseState == Purchase.PurchaseState.PURCHASED) {
                                        if (!isSignatureValid(purchase)) {
                                            msgbox("Invalid signature on purchase. Check to make sure your "
                                                    + "public key is correct.");
                                            continue;
                                        }
                                        //如果订阅ID匹配
                                        if (purchaseSku.equals(test_subs?subTestId:subFormalId)) {
                                            // Keeps the time already recorded, so a later matching
                                            // purchase does not replace it.
                                            if(mInstace.subsTime==0){
                                                mInstace.subsTime= purchase.getPurchaseTime();
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }});
        msgbox("Refreshing purchases started.");
    }

    /**
     * Checks the purchase JSON against its signature using the public key in the gp_publickey
     * string resource. Both the refresh queries and onPurchasesUpdated use this check.
     */
    private boolean isSignatureValid(Purchase purchase) {
        return Security.verifyPurchase(
                context.getResources().getString(R.string.gp_publickey)
                , purchase.getOriginalJson(),purchase.getSignature()
        );
    }

    /**
     * The dialog reports through mFBCallback, so its callbacks fire only after onActivityResult
     * forwards the share result. Success sends "0,success", an error sends "1," plus the
     * exception, and a cancel sends nothing to the script layer.
     */
    public void __share(){
        shareDialog = new ShareDialog((Activity) context);

        shareDialog.registerCallback(mFBCallback, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                msgbox("FBShare success");
                SDKWrapper.n7calltojs("sdk_gp.shareed","0,success");
            }
            @Override
            public void onCancel() {
                msgbox("FBShare cancel");
            }

            @Override
            public void onError(FacebookException error) {
                msgbox("FBShare onError");
                SDKWrapper.n7calltojs("sdk_gp.shareed","1,"+error);

            }
        });
    }
    /**
     * Creates the CallbackManager that both login and sharing use. A login success still goes
     * through _loginResult's token check, which is why its failure text is passed along. Errors
     * are matched on their exact message text: "Login attempt failed." maps to code 12, and a
     * different-user error logs out and retries the login. Any other error sends code 11 with the
     * message.
     */
    private void __initLogin() {
        mFBCallback = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mFBCallback, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                _loginResult("1,success but error");
            }

            @Override
            public void onCancel() {
                _loginResult("10,user cancel");
            }

            @Override
            public void onError(FacebookException error) {
                String msg = error.getMessage();
                SDKWrapper.n7jlog("FBLogin error:"+msg);
                if(msg.equals("Login attempt failed.")){
                    //登录失效
                    _loginResult("12,app not installed");
                }
                else if(msg.equals("User logged in as different Facebook user.")){
                    msgbox("FBLogin logout");
                    //多账号失效，清除重打
                    LoginManager.getInstance().logOut();
                    __login();
                }else{
                    SDKWrapper.n7calltojs("sdk_gp.logined","11,"+msg);
                }
            }
        });
    }

    /**
     * The token must exist and be unexpired to count as logged in; otherwise the given failure
     * string is sent as-is. The profile may not be loaded yet, so a ProfileTracker waits for it.
     * The tracker then calls loginCb once and stops tracking.
     */
    private void _loginResult(String failure) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        boolean isLogin =  token != null && !token.isExpired();
        SDKWrapper.n7jlog("FBLogin Result:"+isLogin);
        if(isLogin){
            final String uid=  token.getUserId();
            Profile oProfile = Profile.getCurrentProfile();
            if(oProfile==null){
                mInstace.mProfileTracker = new ProfileTracker(){
                    @Override
                    protected void onCurrentProfileChanged(
                            Profile oldProfile,
                            Profile newProfile
                    ) {
                        msgbox("facebook - profile" + newProfile.getName());
                        loginCb(newProfile.getName(),uid);
                        mProfileTracker.stopTracking();
                    }
                };
                // no need to call startTracking() on mProfileTracker
                // because it is called by its constructor, internally.
            }else{
                loginCb(oProfile.getName(),uid);
            }
        }else{
            SDKWrapper.n7jlog("FBLogin Result error:"+failure);
            SDKWrapper.n7calltojs("sdk_gp.logined",failure);
        }
    }

    /**
     * Replies "0,name,uid", using "quick" as the name when it is null or empty. For example, an
     * empty name and uid 42 give "0,quick,42".
     */
    private void loginCb(String name,  String uid) {
        if (name == null || name.length() < 1) name = "quick";
        msgbox("facebook - name: "+name);

        SDKWrapper.n7jlog("FBLogin Result:"+name+"  id:"+uid);
        SDKWrapper.n7calltojs("sdk_gp.logined","0,"+name+","+uid);
    }

    @Override
    public void vinit(Context context) {
        onCreate(context);
    }

    /**
     * The info argument is only logged. Login always requests just the public_profile permission.
     */
    public static void login(String info){
        //public_profile概要 user_birthday出生日期 email电子邮件
        SDKWrapper.n7jlog("FBLogin:"+info);
        JGooglePlay.getInstance().__login();
    }

    /**
     * Sets NATIVE_ONLY login behavior before each attempt. The result arrives through the
     * LoginManager callback registered in __initLogin.
     */
    private  void __login() {
        Activity context=(Activity) JGooglePlay.getInstance().context;
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_ONLY);//从app登录
        LoginManager.getInstance().logInWithReadPermissions(context,
                Arrays.asList("public_profile"));

    }

    public static void logout(String info){}

    @Override
    public void onDestroy() {
        // Ends the connection only while it is ready.
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
        }

    }
    /**
     * Forwarding to mFBCallback is what delivers the login and share results to their registered
     * callbacks.
     */
    @Override
    public void onActivityResult(Context context , int requestCode, int resultCode, Intent data) {
        SDKWrapper.n7jlog("JGooglePlay:onActivityResult:"+requestCode+","+resultCode);

        if(mFBCallback!=null)mFBCallback.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replies "0," plus subsTime in milliseconds, or "1," when subsTime is 0. The result therefore
     * depends on a subscription refresh having already finished.
     */
    public static void query(String json){
        msgbox("auth_ok:"+ mInstace.subsTime);
        if(mInstace.subsTime!=0){

            String goodip = "0,"+ mInstace.subsTime;
            msgbox("auth_ok_MethodActivity:" + goodip);
            SDKWrapper.n7calltojs("sdk_gp.queryed",goodip);

        }else{
            SDKWrapper.n7calltojs("sdk_gp.queryed","1,");
        }
    }
    /**
     * Returns right away. The reply is sent later from the in-app query callback in
     * refreshPurchasesAsync.
     */
    public static void stuckOrder(String json){
        //进入商店购买后补单s
        mInstace.refreshPurchasesAsync(mInstace._stuckOrder);
    }
    /**
     * Consumes the purchases kept by the last refresh, so a stuckOrder refresh must have finished
     * first. With an empty list nothing is consumed and no reply is sent.
     */
    public static void repairOrder(String json){
        //进入商店购买后补单s
        for (Purchase order : mInstace.repaireOrderList) {
            //进入商店购买后补单
            mInstace.consumePurchase(order,mInstace._repairOrder);
        }
    }
    public static void subs(String json){
        //生成sjon数据
        mInstace.pullUpPay(mInstace._subsed,json);
    }

    public static void pay(String json){
        //生成sjon数据
        mInstace.pullUpPay(mInstace._payed,json);
    }

    /**
     * Reads "sku" from the JSON, plus "isf" for pays; a missing field throws into the catch below.
     * It stores _productId and _fname before the async SKU query, because onSkuDetailsResponse and
     * onPurchasesUpdated read them. Any exception sends "-1," plus the message on the channel that
     * matches fname.
     */
    public static void pullUpPay(String fname,String json){
        try {
            JSONObject data = new JSONObject(json);

            String productId=data.getString("sku");
            if(fname.equals(mInstace._subsed)){
                // In test mode the "sku" value is replaced, so the query and the later match both
                // use subTestId.
                if(mInstace.test_subs){
                    productId=mInstace.subTestId;
                }
            }

            JLog.onGAEvent("iap_sku_click","product_id",productId);
            JLog.onChargeCheckOut(json);
            mInstace._productId=productId;
            mInstace._fname=fname;
            List<String> skuList = new ArrayList<>();
            skuList.add(productId);
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();

            if(fname.equals(mInstace._payed)){
                mInstace._ISF_=data.getString("isf");
                //一次性购买类型
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
            }else if(fname.equals(mInstace._subsed)){
                //订阅类型
                params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
            }
            // The reply goes to onSkuDetailsResponse on this instance.
            mInstace.mBillingClient.querySkuDetailsAsync(params.build(),mInstace);

        } catch (Exception e) {
            msgbox("PayMethodActivity:pay:ERROR:"+json);
            if(fname.equals(mInstace._payed)){//JSONException
                SDKWrapper.n7calltojs("sdk_gp.payed","-1,"+e.getMessage());
            }else if(fname.equals(mInstace._subsed)){
                SDKWrapper.n7calltojs("sdk_gp.subsed","-1,"+e.getMessage());
            }
        }
    }

    /*
     * 消耗
     * */
    private void consumePurchase(Purchase purchase, final String fname) {
        // If the client is not ready, nothing is consumed and no reply is sent. On success for
        // _payed, isFirstPay is 1 when _ISF_ parses to a value of 0 or less, and 0 when it is
        // positive or null: "0" gives 1, and "2" gives 0. The pay reply is
        // "0,orderId,token,firstSku". For _repairOrder, the single "0," reply goes out after the
        // last expected success. Failures reply with "-2," on the pay channel or "1," on the
        // repair channel.
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.consumeAsync(ConsumeParams
                    .newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build(),
                    new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(BillingResult result, String outToken) {
                            msgbox("consumePurchase: " + result.getResponseCode()+" state: "+purchase.getPurchaseState());
                            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                if(fname.equals(_payed)){
                                    int isFirst=0;
                                    // isf 不大于 0 时记为首充
                                    if(_ISF_ !=null)isFirst=Float.parseFloat(_ISF_)>0?0:1;

                                    JLog.onGAEvent("iap_pay_success",
                                            "product_id",_productId
                                            ,"state",purchase.getPurchaseState()+""
                                            ,"isFirstPay",isFirst+"");

                                    String goodip = "0,"+ purchase.getOrderId()+","+purchase.getPurchaseToken()+","+purchase.getSkus().get(0);
                                    msgbox("PayMethodActivity:Problem setting up In-app Billing:" + goodip);
                                    SDKWrapper.n7calltojs("sdk_gp.payed",goodip);

                                }else if(fname.equals(_repairOrder)){
                                    repairLen++;
                                    msgbox(_repairOrder+":"+ repairLen+" repaireOrderList.len:"+ repaireOrderList.length);
                                    if(repairLen == repaireOrderList.length){
                                        SDKWrapper.n7calltojs("sdk_gp.repairOrdered","0,");
                                    }
                                }
                            }else{
                                if(fname.equals(_payed)){
                                    SDKWrapper.n7calltojs("sdk_gp.payed","-2,"+result.getDebugMessage());
                                }else if(fname.equals(_repairOrder)){
                                    SDKWrapper.n7calltojs("sdk_gp.repairOrdered","1,"+result.getDebugMessage());
                                }
                            }
                            msgbox("End consumption flow.");
                        }
                    });
        }
    }

    /**
     * When true, msgbox shows a toast; when false, it sends its text to n7jlog.
     */
    private static boolean _GM_ =false;
    /**
     * Adds the "JP:" prefix to every message. runOnUiThread puts the toast on the UI thread
     * whichever thread the caller uses.
     */
    private static void msgbox(String msg_) {
        final String msg = "JP:"+msg_;
        if(_GM_){
            Activity activity = (Activity) JGooglePlay.getInstance().context;
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }else{
            SDKWrapper.n7jlog(msg);
        }
    }

    //跳转到商店评论
    public static void evaluateApp(String param){
        // Opens the store page for this app's own package, with an empty tag.
        String packageName=((Activity)JGooglePlay.getInstance().context).getPackageName();
        _evaluateApp(packageName,"");
    }

    //跳转到商店包
    public static void jumpApp(String param){
        // Expects "package|tag". For example, "com.x|promo" opens com.x with the tag "promo".
        // Without a "|" the tag is empty.
        String[] data = param.split("\\|");
        msgbox("jumpapp.json:"+data);

        _evaluateApp(data[0],data.length > 1 ? data[1] : "");
    }

    //跳转到商店
    public static void _evaluateApp(String packageName,String param){
        // Tries the Play Store app first through a market URI limited to com.android.vending. If
        // no activity can handle it, it falls back to the web store URL and logs an analytics
        // event with the tag. If neither can be resolved, nothing opens. Any exception is only
        // logged.
        msgbox("jumpapp:"+packageName+param);
        Activity context=(Activity) JGooglePlay.getInstance().context;
        try {
            //有google play再跳转，否则进入网页版；
            Uri marketUri = Uri.parse("market://details?id=" + packageName);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            marketIntent.setPackage("com.android.vending");
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (marketIntent.resolveActivity(context.getPackageManager()) != null)
            {
                context.startActivity(marketIntent);
            }
            else
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                JLog.onGAEvent("eaginrad_","name ", param ,"respondcode","0");
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            SDKWrapper.n7jlog("GoogleMarket Intent not found");
        }
    }

    /**
     * The "url" field holds a package name. It is added to the store web address and also used as
     * the hashtag, and "text" becomes the quote. When the dialog cannot show link content, nothing
     * happens and no reply is sent. An exception replies "3|" plus the message.
     */
    public static void share(String param){
        SDKWrapper.n7jlog("share:param:"+param);
        try {
            JSONObject data = new JSONObject(param);
            if (ShareDialog.canShow(ShareLinkContent.class)) {
                ShareLinkContent.Builder builder = new ShareLinkContent.Builder();
                if(data.has("url")){
                    String url="https://play.google.com/store/apps/details?id="+data.getString("url");
                    builder.setContentUrl(Uri.parse(url));

                    builder.setShareHashtag(new ShareHashtag.Builder()
                            .setHashtag(url)
                            .build());
                }
                if(data.has("text")){
                    builder.setQuote(data.getString("text"));
                }
                shareDialog.show(builder.build());
            }

        } catch (Exception e) {//JSONException
            SDKWrapper.n7calltojs("sdk_gp.shared","3|"+e.getMessage());
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        // A failed setup schedules another connection attempt. Success resets the delay to 1 s, so
        // the next disconnect starts backing off from the beginning again.
        int responseCode=billingResult.getResponseCode();
        msgbox("startConnection.BillingSetupFinished: " + responseCode +" " + billingResult.getDebugMessage());
        if (responseCode != BillingResponseCode.OK) {
            retryBillingServiceConnectionWithExponentialBackoff();
        } else {
            reconnectMilliseconds = RECONNECT_TIMER_START_MILLISECONDS;}
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Every disconnect schedules a reconnect using the current delay.
        retryBillingServiceConnectionWithExponentialBackoff();
    }

    /**
     * Uses the current delay and then doubles it: 1 s, 2 s, 4 s … 512 s, then 1024 s is capped to
     * 900 s and stays there. Each call posts its own runnable, so calls that follow each other
     * quickly queue up several reconnects.
     */
    private void retryBillingServiceConnectionWithExponentialBackoff() {
        handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mBillingClient.startConnection(JGooglePlay.this);
                                }
                            },
                reconnectMilliseconds
        );
        reconnectMilliseconds = Math.min(reconnectMilliseconds * 2, RECONNECT_TIMER_MAX_TIME_MILLISECONDS);
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {

        // Only an OK response continues the purchase. Listed error codes reply "-2," plus the
        // message on sdk_gp.payed, even for a subscription request. Cancel and any other code are
        // only logged.
        int responseCode=billingResult.getResponseCode();
        String msg= billingResult.getDebugMessage();
        switch (responseCode) {
            case BillingResponseCode.USER_CANCELED:
                msgbox("onSkuDetailsResponse.user_cancled: " + responseCode + " " + msg);
                break;
            case BillingResponseCode.OK:{
                msgbox("onSkuDetailsResponse: " + responseCode + " " + msg);
                if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                    msgbox("onSkuDetailsResponse: Found null or empty SkuDetails. "
                            + "Check to see if the SKUs you requested are correctly published "
                            + "in the Google Play Console.");
                } else {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        String sku = skuDetails.getSku();
                        // Launches the billing UI only for the entry that matches the current
                        // _productId. The result arrives in onPurchasesUpdated.
                        if (_productId.equals(sku)) {//如果商品ID匹配
                            // Set the parameters for the SKU being purchased.
                            BillingFlowParams billingParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetails)
                                    .build();

                            // Launch Billing UI.
                            mBillingClient.launchBillingFlow((Activity)mInstace.context, billingParams);
                        }
                    }
                }
                break;
            }
            case BillingResponseCode.DEVELOPER_ERROR:
            case BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingResponseCode.ITEM_UNAVAILABLE:
            case BillingResponseCode.ERROR:
            case BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingResponseCode.SERVICE_DISCONNECTED://Google Play 客户端在尝试与 Google Play 建立服务连接之前关闭。
                msgbox("onSkuDetailsResponse.error: " + responseCode + " " + msg);
                JLog.onGAEvent("iap_pay_fail","product_name",_productId,"respondcode",msg);
                SDKWrapper.n7calltojs("sdk_gp.payed","-2,"+msg);
                break;
            default:
                msgbox("onSkuDetailsResponse.default: " + responseCode + " " + msg);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
        // On OK, each completed and verified purchase is handled: a subscription replies
        // "0,orderId,token" without being consumed, and anything else is consumed under _fname.
        // Cancel and other codes are only logged.
        int responseCode=billingResult.getResponseCode();
        switch (responseCode) {
            case BillingResponseCode.USER_CANCELED:
                // Handle an error caused by a user cancelling the purchase flow.
                msgbox("onPurchasesUpdated: User canceled the purchase");
                break;
            case BillingResponseCode.OK:
                if (list != null) {
                    for (Purchase purchase : list) {
                        msgbox("onPurchasesUpdated.success: " + purchase);

                        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                            msgbox("onPurchasesUpdated: purchase not completed, state: " + purchase.getPurchaseState());
                            continue;
                        }
                        if (!isSignatureValid(purchase)) {
                            msgbox("Invalid signature on purchase. Check to make sure your "
                                    + "public key is correct.");
                            continue;
                        }

                        if (_fname.equals(_subsed)) {
                            SDKWrapper.n7calltojs("sdk_gp.subsed","0,"+ purchase.getOrderId()+","+purchase.getPurchaseToken());
                        } else {
                            consumePurchase(purchase, _fname);
                        }
                    }
                } else {
                    msgbox( "Null Purchase List Returned from OK response!");
                }

                break;
            // For a non-subscription request, the owned item is looked up again. With _fname set
            // to _payed, that refresh consumes the matching purchase and sends the pay reply.
            case BillingResponseCode.ITEM_ALREADY_OWNED:
                if (!_fname.equals(_subsed)) {
                    refreshPurchasesAsync(_fname);
                }

                msgbox("onPurchasesUpdated: The user already owns this item");

                break;
            case BillingResponseCode.DEVELOPER_ERROR:
                msgbox("onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                // Only subscription requests get a reply for this code. For pays it is only
                // logged.
                if (_fname.equals(_subsed)) {
                    SDKWrapper.n7calltojs("sdk_gp.subsed","-2,"+billingResult.getDebugMessage());
                }
                break;
            default:
                // Handle other error codes.
                msgbox("BillingResult [" + billingResult.getResponseCode() + "]: "+billingResult.getDebugMessage());
        }
    }
}

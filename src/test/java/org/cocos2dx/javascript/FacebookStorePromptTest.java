/*
 * Checks Facebook login and share as JGooglePlay reports them to the script, the store-page links,
 * and the text prompt's round trip. Results of started activities are fed back through AppActivity
 * with receiveResult, and each test compares the whole ordered list of script calls.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.note7g.minigame.dreamhome.R;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

public class FacebookStorePromptTest extends AppTestBase {

    private static void signIn(long validForMillis) {
        // The token expires validForMillis from now, so a negative value gives a token that is
        // already expired.
        AccessToken.setCurrentAccessToken(new AccessToken("token", "uid1", new Date(System.currentTimeMillis() + validForMillis)));
    }

    /** Logs in, and answers the login activity that the SDK started. */
    private void login(int resultCode, Intent result) {
        JGooglePlay.login("");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The login must have been started for result with the Facebook login request code;
        // receiveResult then routes the answer through AppActivity.onActivityResult.
        assertEquals(LoginManager.LOGIN_REQUEST_CODE, started.requestCode);
        shadowOf(activity).receiveResult(started.intent, resultCode, result);
    }

    @Test
    public void loginAnswersEachOutcome() {
        // This first login, made before any token exists, is expected to answer 12, app not
        // installed.
        JGooglePlay.login("");
        signIn(60_000);
        Profile.setCurrentProfile(new Profile("uid1", "Alice"));
        login(Activity.RESULT_OK, new Intent());
        // An error extra turns an OK result into code 11 with the error text, while the
        // different-user message gives 12 and drops the token.
        login(Activity.RESULT_OK, new Intent().putExtra("error", "network down"));
        login(Activity.RESULT_OK, new Intent().putExtra("error", "User logged in as different Facebook user."));
        assertNull(AccessToken.getCurrentAccessToken());
        signIn(60_000);
        // This success answers with the name quick, not with the profile set earlier.
        login(Activity.RESULT_OK, new Intent());
        Profile.setCurrentProfile(new Profile("uid1", ""));
        // After a cancel answered 10, an expired token makes a later OK result answer 1, success
        // but error.
        signIn(-1);
        login(Activity.RESULT_CANCELED, null);
        login(Activity.RESULT_OK, new Intent());
        assertEquals(List.of("sdk_gp.logined(\"12,app not installed\")", "sdk_gp.logined(\"0,Alice,uid1\")",
                "sdk_gp.logined(\"11,network down\")", "sdk_gp.logined(\"12,app not installed\")",
                "sdk_gp.logined(\"0,quick,uid1\")", "sdk_gp.logined(\"10,user cancel\")",
                "sdk_gp.logined(\"1,success but error\")"), js());
    }

    @Test
    public void shareShowsTheStorePageAndReportsItsOutcome() {
        // Before sign-in the share fails with FacebookException; after it, url is read as a
        // package id, and its store page appears twice in content before the text.
        JGooglePlay.share("{\"url\":\"com.example.game\",\"text\":\"Come and play\"}");
        signIn(60_000);
        JGooglePlay.share("{\"url\":\"com.example.game\",\"text\":\"Come and play\"}");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        String page = "https://play.google.com/store/apps/details?id=com.example.game";
        assertEquals(page + " " + page + " Come and play", started.intent.getStringExtra("content"));
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        // Unparsable JSON goes to sdk_gp.shared with code 3, a bar and the parser's message.
        JGooglePlay.share("{bad");
        assertEquals(List.of("sdk_gp.shareed(\"1,com.facebook.FacebookException: No Facebook app or account to share with.\")",
                "sdk_gp.shareed(\"0,success\")",
                "sdk_gp.shared(\"3|Expected ':' after bad at character 4 of {bad\")"), js());
    }

    /**
     * Registers an activity for a VIEW intent on uri; a null package stands for any app that can
     * open it, named com.browser here.
     */
    private void resolves(String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (packageName != null) intent.setPackage(packageName);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = packageName == null ? "com.browser" : packageName;
        info.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void storePagesOpenTheStoreAppElseTheWebPageElseNothing() {
        // With nothing able to open a store page, no activity starts, yet a Firebase event
        // beginning eaginrad_ is still logged.
        JGooglePlay.evaluateApp("");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(logs("FirebaseAnalytics").stream().anyMatch(l -> l.startsWith("logEvent eaginrad_")));

        resolves("https://play.google.com/store/apps/details?id=com.other", null);
        // Only the part before the bar is used as the package id, and the web store page opens
        // when it alone resolves.
        JGooglePlay.jumpApp("com.other|x");
        assertEquals("https://play.google.com/store/apps/details?id=com.other", shadowOf(activity).getNextStartedActivity().getDataString());

        // Once the store app can take the market link, evaluateApp opens that link with its
        // package set to com.android.vending.
        resolves("market://details?id=com.note7g.minigame.dreamhome", "com.android.vending");
        JGooglePlay.evaluateApp("");
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.note7g.minigame.dreamhome", market.getDataString());
        assertEquals("com.android.vending", market.getPackage());
    }

    @Test
    public void promptReturnsTheEditedTextToTheScript() {
        SDKWrapper.enter("Alice");
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EnterActivity.s_iActivityResultId, started.requestCode);
        // The prompt is built from the very intent that enter started, so its text field shows the
        // default text passed in.
        ActivityController<EnterActivity> prompt = Robolectric.buildActivity(EnterActivity.class, started.intent).setup();
        EditText text = prompt.get().findViewById(R.id.textView);
        assertEquals("Alice", text.getText().toString());
        text.setText("Bob");
        prompt.get().findViewById(R.id.button).performClick();

        ShadowActivity shadowPrompt = shadowOf(prompt.get());
        assertTrue(prompt.get().isFinishing());
        assertEquals(EnterActivity.s_iActivityResultId, shadowPrompt.getResultCode());
        // Handing the prompt's result code and intent to the launcher yields one n7sdk.entered
        // call with the edited text.
        shadowOf(activity).receiveResult(started.intent, shadowPrompt.getResultCode(), shadowPrompt.getResultIntent());
        assertEquals(List.of("n7sdk.entered(\"Bob\")"), js());
    }

    @Test
    @Config(qualifiers = "zh")
    public void promptButtonIsLabelledInChinese() {
        // Under the zh locale the button takes its Chinese label from resources.
        SDKWrapper.enter("");
        Intent started = shadowOf(activity).getNextStartedActivity();
        Button ok = Robolectric.buildActivity(EnterActivity.class, started).setup().get().findViewById(R.id.button);
        assertEquals("确定", ok.getText().toString());
    }
}

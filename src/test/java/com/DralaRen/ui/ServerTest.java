/*
 * Tests the REST client and the waiting and result screens against a StatsServer started before
 * each test and stopped after it. The server records the answer sets, clicks, shares, device
 * tokens and user agents it receives, and the tests assert on these. post() sends answers with
 * only gender and ages set and returns the server's Result, and showResult opens the result screen
 * with that Result.
 */
package com.DralaRen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.DralaRen.Constants;
import com.DralaRen.DeviceTokenPost;
import com.DralaRen.IdealType;
import com.DralaRen.PopupPost;
import com.DralaRen.R;
import com.DralaRen.RestClient;
import com.DralaRen.RestClient_;
import com.DralaRen.Result;
import com.DralaRen.SelectInfoWrapper;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import statsserver.StatsServer;

@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StatsServer server;

    @Before
    public void startServer() throws IOException {
        server = StatsServer.start();
    }

    @After
    public void stopServer() {
        // A test that stops the server itself sets the field to null, so it is not stopped twice.
        if (server != null) {
            server.stop();
        }
    }

    private Result post(int gender, int minAge, int maxAge) {
        SelectInfoWrapper wrapper = new SelectInfoWrapper();
        IdealType answers = new IdealType();
        answers.gender = gender;
        answers.minAge = minAge;
        answers.maxAge = maxAge;
        wrapper.getSelectInfo().setIdealType(answers);
        // The call runs on the test thread and returns the parsed reply.
        return new RestClient_(app).postResult(wrapper);
    }

    private ResultActivity showResult(Result result) {
        return (ResultActivity) App.start(ResultActivity_.intent(app).result(result).get());
    }

    private Intent started() throws InterruptedException {
        // Screens start activities after work on other threads, so this polls for up to 10 s.
        // getNextStartedActivity consumes the intent, so a later call sees the next one.
        App.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void sendingTheAnswersClosesTitleAndQuestionnaireAndOpensTheResult() throws Exception {
        Activity title = App.start(new Intent(app, TitleActivity_.class));
        App.tap(title.findViewById(R.id.start));
        FrameActivity frame = (FrameActivity) App.next();
        App.answerAll(frame, 0, 1);
        ReadyForResultActivity ready = (ReadyForResultActivity) App.next();
        // A server slower than the screen's 2 s still gets its answer shown.
        server.delayMillis = 2500;
        // The wait and idle let the screen's request reach the server and its 2 s pass before the
        // slower answer arrives.
        App.until(() -> !server.answerSets.isEmpty());
        App.idle(2000);
        ResultActivity result = (ResultActivity) App.awaitResult();
        // Reaching the result closes the title, questionnaire and waiting screens.
        assertTrue(title.isFinishing() && frame.isFinishing() && ready.isFinishing());
        // Gender index 0 includes the breastSize question, and items 0 and 2 make mask 5.
        assertEquals(5, (int) server.answerSets.get(0).breastSize);
        // The server's count matches the app's own estimate for the same answers.
        assertEquals(ready.idealType.calculate(), result.result.getCount());
    }

    @Test
    public void withTheServerDownTheWaitingScreenShowsTheErrorAndCloses() throws Exception {
        // The server is stopped before the waiting screen starts, so its request fails.
        server.stop();
        server = null;
        ReadyForResultActivity ready = (ReadyForResultActivity) App.start(
                ReadyForResultActivity_.intent(app).idealType(new IdealType()).get());
        App.until(() -> {
            App.idle(500);
            return ready.isFinishing();
        });
        assertEquals(app.getString(R.string.serverErrorMessage), ShadowToast.getTextOfLatestToast());
        // A failed request opens no result screen.
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void theResultRollsToItsCountAndShowsTheTitleVariantOfItsSubResult() {
        ResultActivity plain = showResult(post(1, 20, 30));
        // The reply for ages 20 to 30 shows the variant without a sub-result title.
        assertEquals(View.VISIBLE, plain.resultNullTitle.getVisibility());
        assertEquals(View.GONE, plain.resultHasTitle.getVisibility());

        Result result = post(1, 25, 35);
        ResultActivity screen = showResult(result);
        // The detail comment stays hidden until the 3 s roll ends.
        assertEquals(View.INVISIBLE, screen.resultDetailComment.getVisibility());
        App.idle(3000);
        assertEquals(result.getCount(), screen.resultPeopleNum.number);
        assertEquals(result.getComment(), screen.resultComment.getText().toString());
        assertEquals(View.VISIBLE, screen.resultDetailComment.getVisibility());
        assertEquals(result.getDetailComment(), screen.resultDetailComment.getText().toString());
        assertEquals(View.VISIBLE, screen.resultHasTitle.getVisibility());
        assertEquals("1", screen.numInNoondate.getText().toString());
        assertEquals(result.getDescString(), screen.resultSubTitle.getText().toString());
    }

    @Test
    public void shareReplayAndTheMarketLinkEachReportTheirClick() throws Exception {
        Result result = post(0, 25, 35);
        ResultActivity screen = showResult(result);
        App.tap(screen.findViewById(R.id.share));
        // Share starts a chooser, and the share intent is carried in its EXTRA_INTENT.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.shareTextBefore) + result.getCount() + app.getString(R.string.shareTextAfter)
                + " " + Constants.SHORT_NOONDATE_SRC, share.getStringExtra(Intent.EXTRA_TEXT));
        // Checks that the count stands as its own word in the text.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(" " + result.getCount() + " "));

        App.tap(screen.findViewById(R.id.goNoondate));
        assertEquals(Uri.parse(Constants.MARKETING_SRC), started().getData());
        App.tap(screen.findViewById(R.id.replay));
        assertEquals(TitleActivity_.class.getName(), started().getComponent().getClassName());
        // Replay opens the title screen and closes the result.
        assertTrue(screen.isFinishing());
        // Click and share reports arrive on other threads, so the test waits for three clicks and
        // one share.
        App.until(() -> server.clicks.size() == 3 && server.shares.size() == 1);
        assertEquals(Set.of("android_share", "android_go_noondate", "android_replay"), server.clicks.keySet());
        assertEquals("android/unknown", server.shares.get(0));
    }

    @Test
    public void backOnTheResultAsksToQuitUnderABannerThatOpensTheMarket() throws Exception {
        ResultActivity screen = showResult(post(0, 25, 35));
        // Back opens a dialog instead of closing the screen.
        screen.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ImageView banner = dialog.findViewById(R.id.iv_noondate);
        // The banner image loads on another thread, so the tap waits for it.
        App.until(() -> banner.getDrawable() != null);
        App.tap(banner);
        assertEquals(Uri.parse(Constants.MARKETING_SRC), started().getData());
        App.tap(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        // The negative button only dismisses; the positive one below closes the screen.
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        App.tap(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theQuestionnaireBannerOpensTheMarketAndReportsItsClick() throws Exception {
        FrameActivity frame = (FrameActivity) App.start(new Intent(app, FrameActivity_.class));
        App.tap(frame.bannerImage);
        assertEquals(Uri.parse(Constants.MARKETING_SRC), started().getData());
        App.until(() -> server.clicks.containsKey("android_banner"));
    }

    @Test
    public void everyCallOfTheClientReachesTheServerAsTheMarketAndReadsItsReply() {
        RestClient client = new RestClient_(app);
        // The count is 0 before any answer set has been posted.
        assertEquals(0, (int) client.getCount().count);
        assertEquals(5 * 321492, post(1, 20, 24).getCount());
        client.getClicked("android_replay");
        client.getShared("android", "kakao");
        DeviceTokenPost token = new DeviceTokenPost();
        token.deviceToken = "token-1";
        client.postDeviceToken(token);
        PopupPost popup = new PopupPost();
        popup.deviceType = "android";
        assertEquals("Hello, android user: 1 answer sets and 1 shares so far.", client.postPopup(popup).message);
        assertEquals(1, (int) client.getCount().count);
        assertEquals(1, (int) server.clicks.get("android_replay"));
        assertEquals(List.of("token-1"), server.deviceTokens);
        // Seven requests were made: two counts, the post, the click, the share, the token and the
        // popup, and each carried Constants.MARKET as its user agent.
        assertEquals(Collections.nCopies(7, Constants.MARKET), server.userAgents);
    }
}

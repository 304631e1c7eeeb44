/*
 * Shows a result screen. On entry init fills the comment and title views from the Result extra and
 * starts a timed reveal. The slot counter spins, the count is set 400 ms later, the comment fades
 * in 1600 ms after that, and the detail comment 400 ms after that. Each step calls the next, so
 * the whole chain starts only from counterSlot. The buttons open the marketing link, restart from
 * the title screen, or share the count as text. Each button also hands a button name to the
 * client's getClicked on a background thread. Back calls showEndingDialog in place of the default
 * finish.
 */
package com.DralaRen.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.DralaRen.Constants;
import com.DralaRen.R;
import com.DralaRen.Result;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.androidannotations.annotations.res.AnimationRes;
import org.androidannotations.annotations.res.StringRes;

@Fullscreen
@WindowFeature(Window.FEATURE_NO_TITLE)
@EActivity(R.layout.activity_result)
public class ResultActivity extends BaseActivity{

    /**
     * init reads this without a null check, so the screen needs the extra to open.
     */
    @Extra
    Result result;

    @StringRes
    String appEnd, comfirm, cancel, sharing, shareTextBefore, shareTextAfter;

    @ViewById
    SlotCounter resultPeopleNum;
    @ViewById
    TextView
            resultNum,
            resultComment,
            resultDetailComment,
            resultNullTitle,
            numInNoondate,
            resultSubTitle;
    @ViewById
    LinearLayout resultHasTitle;
    @ViewById
    RelativeLayout resultCommentLayout;

    @AnimationRes(android.R.anim.fade_in)
    Animation fadeIn;

    /**
     * Link targets taken from Constants: the first is opened by goNoondate, the second is appended
     * to the share text.
     */
    String
            marketingSrc = Constants.MARKETING_SRC,
            shortNoondateSrc = Constants.SHORT_NOONDATE_SRC;

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the screen on its own.
        showEndingDialog();
    }


    @AfterViews
    protected void init() {
        // Starts the reveal chain; the texts set below stay invisible until afterNumber and
        // afterComment reveal them.
        counterSlot();
        // comment
        resultComment.setText(result.getComment());
        resultComment.setVisibility(View.INVISIBLE);
        // detail comment
        resultDetailComment.setText(result.getDetailComment());
        resultDetailComment.setVisibility(View.INVISIBLE);
        // title
        if (result.getHasSubResult()) {
            resultHasTitle.setVisibility(View.VISIBLE);
            resultNullTitle.setVisibility(View.GONE);
            numInNoondate.setText(Integer.toString(result.getNoondateCount()));
            resultSubTitle.setText(result.getDescString());
        } else {
            resultNullTitle.setVisibility(View.VISIBLE);
            resultHasTitle.setVisibility(View.GONE);
            resultSubTitle.setText(result.getDescString());
        }
        // animation
        fadeIn.setDuration(400);
        fadeIn.setFillAfter(true);
    }


    @UiThread
    protected void counterSlot() {
        // Shrinks the counter to 83 % and asks for a new layout so the new size applies before it
        // starts spinning.
        resultPeopleNum.scaleLayout(0.83f);
        resultPeopleNum.requestLayout();
        resultPeopleNum.startSlot();
        resultNum.setVisibility(View.VISIBLE);
        afterSlot();
    }


    @UiThread(delay = 400)
    protected void afterSlot() {
        // About 400 ms after the spin starts, the counter is given the real count.
        resultPeopleNum.setNumber(result.getCount(), true);
        afterNumber();
    }


    @UiThread(delay = 1600)
    protected void afterNumber() {
        resultComment.setVisibility(View.VISIBLE);
        resultComment.startAnimation(fadeIn);
        afterComment();
    }


    @UiThread(delay = 400)
    protected void afterComment() {
        resultDetailComment.setVisibility(View.VISIBLE);
        resultDetailComment.startAnimation(fadeIn);
    }


    @Click
    public void goNoondate() {
        // Opens marketingSrc in whatever app handles ACTION_VIEW for that URI.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketingSrc)));
        clicked("android_go_noondate");
    }


    @Click
    public void replay() {
        // Returns to the title screen and finishes this one, so back from the title does not come
        // here again.
        startActivity(new Intent(this, TitleActivity_.class));
        finish();
        clicked("android_replay");
    }


    @Click
    public void share() {
        // shared and shareResultText each run on a background thread, so their order relative to
        // each other is not fixed.
        clicked("android_share");
        // These two calls and clicked each go to their own background task.
        shared();
        shareResultText();
    }


    @Background
    protected void shared() {
        client.getShared("android", "unknown");
    }


    @Background
    protected void shareResultText() {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            // The text is shareTextBefore, then the count, then shareTextAfter, a space and the
            // short link; a count of 42 gives before + "42" + after + " " + link.
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareTextBefore+Integer.toString(result.getCount())+shareTextAfter+" "+shortNoondateSrc);
            startActivity(Intent.createChooser(shareIntent, sharing));
    }


    @Background
    protected void clicked(String buttonName) {
        // Runs off the UI thread; the name identifies which button was pressed.
        client.getClicked(buttonName);
    }

}

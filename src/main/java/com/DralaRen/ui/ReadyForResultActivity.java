/*
 * Shows a flickering waiting text while posting the chosen idealType to the server, then either
 * opens ResultActivity with the answer or shows an error and closes. init starts the background
 * send and the animation. sendToServer stores the reply in result and then calls showResult, which
 * reads result on the UI thread after a delay. The back key is ignored while this screen is
 * waiting.
 */
package com.DralaRen.ui;

import android.content.Intent;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.Toast;

import com.DralaRen.Constants;
import com.DralaRen.IdealType;
import com.DralaRen.R;
import com.DralaRen.Result;
import com.DralaRen.SelectInfoWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.WindowFeature;
import org.androidannotations.annotations.res.AnimationRes;
import org.androidannotations.annotations.res.StringRes;
import org.springframework.web.client.RestClientException;

@EActivity(R.layout.activity_ready_for_result)
@WindowFeature(Window.FEATURE_NO_TITLE)
@Fullscreen
public class ReadyForResultActivity extends BaseActivity {
	@Extra
	IdealType idealType;
	
	@AnimationRes(R.anim.flickering)
	Animation flickering;
	
	@ViewById
	TextView readyForResultText;
	
	@StringRes
	String serverErrorMessage;
	
	/**
	 * result is written on the background thread by sendToServer and read by showResult on the UI
	 * thread; null means no answer arrived.
	 */
	Result result = null;
	
    /**
     * Left empty so the back key does nothing while the request is pending; on error, showResult
     * calls the superclass version directly to leave.
     */
    @Override
    public void onBackPressed() {
    	
    }
    
    @AfterViews
    protected void init() {
    	// The send runs off the UI thread, so the animation starts right away without waiting for
    	// the network.
    	sendToServer();
		readyForResultText.startAnimation(flickering);
    }
	
    @Background
    protected void sendToServer() {
    	SelectInfoWrapper selectInfoWrapper = new SelectInfoWrapper();
    	// When the MARKET constant matches the store constant, that store constant is also set as
    	// the request's uuid.
    	if(Constants.MARKET.contentEquals(Constants.MARKET_NAVERSTORE) ) {
    		selectInfoWrapper.getSelectInfo().setUuid(Constants.MARKET_NAVERSTORE);    			
    	}
    	selectInfoWrapper.getSelectInfo().setIdealType(idealType);
    	
    	try {
    		result = client.postResult(selectInfoWrapper);
    	} catch (RestClientException e) {
    		// result stays null, so showResult reports serverErrorMessage.
    	}
    	// Reached after a reply or a caught RestClientException, so both paths end in showResult.
    	showResult();
    }
    
    /**
     * Runs on the UI thread 2000 ms after being scheduled, which sendToServer does once the server
     * has answered or failed. A null result shows the error toast and closes this screen.
     */
    @UiThread(delay=2000)
    protected void showResult() {
    	if(result == null) {
    		Toast.makeText(this, serverErrorMessage, Toast.LENGTH_SHORT).show();
    		super.onBackPressed();
        	finish();
        	return;
    	}
    	
    	// Before ResultActivity is opened, a broadcast carrying a force-finish action goes to any
    	// receiver registered for it.
    	Intent packageIntent = new Intent();
    	packageIntent.setAction("com.StatisticsFabricate.ACTION_FORCE_FINISH");
    	sendBroadcast(packageIntent);
    	
    	// The result is handed to ResultActivity as an extra, and this activity then finishes, so
    	// going back from the result does not return here.
    	ResultActivity_.intent(this)
    			.result(result)
    			.start();
    	finish();
    }

}

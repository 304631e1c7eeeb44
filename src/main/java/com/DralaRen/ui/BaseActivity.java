/*
 * Abstract base activity that ties each screen to a force-finish broadcast and offers a shared
 * promotional banner and exit dialog. onCreate registers a receiver that calls finish(), and
 * onDestroy unregisters that same receiver. getNoondateBannerView picks a random banner image and
 * opens marketingSrc when the image is tapped. showEndingDialog puts that banner in a
 * non-cancelable dialog whose positive button closes the activity.
 */
package com.DralaRen.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.DralaRen.Constants;
import com.DralaRen.R;
import com.DralaRen.RestClient;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.rest.spring.annotations.RestService;

@EActivity
public abstract class BaseActivity extends Activity {

    @RestService
    RestClient client;

    /**
     * Kept as a field so onDestroy can unregister exactly the instance registered in onCreate.
     */
    BroadcastReceiver broadcastReceiver;

    String marketingSrc = Constants.MARKETING_SRC;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册广播, 收到强制结束的动作时关闭界面.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.StatisticsFabricate.ACTION_FORCE_FINISH");
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                finish();
            }
        };
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
    }

    @Background
    protected void clickGoMarket() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketingSrc)));
    }


    /**
     * 随机展示一个banner。
     */
    protected View getNoondateBannerView() {
        // The array must be non-empty, since an empty one gives index 0, which is out of bounds.
        String[] banners = getResources().getStringArray(R.array.banner_noondate_market);
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent because the view is handed to a dialog or caller, which
        // attaches it later.
        final View noondateView = inflater.inflate(R.layout.view_noondate, null);
        ImageView ivNoondate = (ImageView) noondateView.findViewById(R.id.iv_noondate);
        // The index is Math.random() times the length, truncated, so it lies in 0..length-1; for
        // example, with 3 banners and 0.7 it is (int) 2.1 = 2. Appending the day string changes
        // the URL daily, so a copy Glide has cached by URL is reused only within that day.
        Glide.with(this).load(banners[(int) (Math.random() * banners.length)] + "?v=" + resourceSuffix())
                .dontAnimate().into(ivNoondate);
        noondateView.findViewById(R.id.iv_noondate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickGoMarket();
            }
        });

        return noondateView;
    }

    private String resourceSuffix() {
        // Yields a four-digit year, two-digit month and two-digit day joined by underscores,
        // formatted with the current configuration locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd", getResources().getConfiguration().locale);
        return sdf.format(Calendar.getInstance().getTime());
    }

    /**
     * Any failure while building or showing the dialog is printed and swallowed, so the caller
     * continues without a dialog.
     */
    protected void showEndingDialog() {
        try {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            dialogBuilder.setView(getNoondateBannerView())
                    .setTitle(getString(R.string.appEnd))
                    .setCancelable(false)
                    .setPositiveButton(R.string.comfirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        // Empty on purpose: AlertDialog dismisses itself on a button press, so
                        // cancel only closes the dialog and the activity stays open.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });

            final AlertDialog alert = dialogBuilder.create();
            // The buttons can only be fetched once the dialog is showing. Here each button gets
            // weight 1 and MATCH_PARENT width so the two split the row equally. The cast assumes
            // LinearLayout params, and any exception is printed instead of stopping the dialog.
            alert.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    try {
                        Button positiveButton = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        Button negativeButton = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                        LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                        positiveButtonLL.weight = 1;
                        positiveButtonLL.width = LinearLayout.LayoutParams.MATCH_PARENT;

                        LinearLayout.LayoutParams negativeButtonLL = (LinearLayout.LayoutParams) negativeButton.getLayoutParams();
                        negativeButtonLL.weight = 1;
                        negativeButtonLL.width = LinearLayout.LayoutParams.MATCH_PARENT;

                        positiveButton.setLayoutParams(positiveButtonLL);
                        negativeButton.setLayoutParams(negativeButtonLL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            try {
                alert.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

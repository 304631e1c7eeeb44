/*
 * Draws one digit from a looping strip of ten bitmaps and animates it like a slot-machine reel.
 * slot() starts SlotHandler, which pushes offset forward every 10 ms while isSlotting holds.
 * stopAt() clears the flag, drops pending steps and hands offset to StopAtHandler, which rolls it
 * onto the chosen digit and snaps. Both handlers hold the view weakly and only write offset and
 * call invalidate(); onDraw turns offset into bitmap positions. onMeasure sets eachHeight and
 * totalHeight, so the animations have no useful step size until the view has been measured.
 */
package com.DralaRen.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;

import com.DralaRen.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EView;
import org.androidannotations.annotations.res.AnimationRes;
import org.androidannotations.annotations.res.DrawableRes;

/**
 * Shows one digit as a vertical strip of ten bitmaps. offset scrolls the strip, and offset =
 * d*eachHeight shows bitmap d. Create it through SlotNumberAdvanced_, the only class that assigns
 * number0, alphaMin and alphaMax.
 */
@EView

public class SlotNumberAdvanced extends View{
    @DrawableRes(R.drawable.n0)
    Drawable number0;
    /**
     * Height of one digit cell in pixels; zero until onMeasure runs.
     */
    int eachHeight;
    /**
     * Ten cells stacked; an offset above this wraps back by this amount.
     */
    int totalHeight;
    Rect bitmapRect;
    List<Bitmap> bitmapList;
    /**
     * Offsets between two multiples of eachHeight show parts of two neighbouring digits, e.g.
     * 1.5*eachHeight shows the lower half of bitmap 2 above the upper half of bitmap 1.
     */
    float offset;
    /**
     * Last digit passed to stopAt, after % 10; onMeasure rebuilds offset from it.
     */
    int currentNum;
    /**
     * Read by SlotHandler on every step; clearing it is how a spin ends.
     */
    boolean isSlotting;

    public SlotNumberAdvanced(Context context) {
        super(context);
        init();
    }

    public SlotNumberAdvanced(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SlotNumberAdvanced(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @AnimationRes(R.anim.alpha_min)
    Animation alphaMin;
    @AnimationRes(R.anim.alpha_max)
    Animation alphaMax;
    protected void init(){
        // The index in bitmapList equals the digit it shows, which onDraw and the offset =
        // d*eachHeight rule rely on.
        bitmapList = new ArrayList<>();
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.n0));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.n1));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.n2));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.n3));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.n4));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.n5));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.n6));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.n7));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.n8));
        bitmapList.add(BitmapFactory.decodeResource(getResources(), R.drawable.n9));
        isSlotting = false;
        currentNum = 0;
        // The no-argument Handler constructor binds to the Looper of the thread running this
        // constructor, so both handlers' steps run on that thread.
        slotHandler = new SlotHandler(this);
        stopAtHandler = new StopAtHandler(this);
        // Empty until onMeasure sets right and bottom, so nothing visible is drawn before
        // measuring.
        bitmapRect = new Rect(0,0,0,0);
    }

    /**
     * Only recorded here; setDisabled uses it to pick the fade.
     */
    boolean isDisabled;

    Handler slotHandler,stopAtHandler;

    protected static class StopAtHandler extends Handler {

        WeakReference<SlotNumberAdvanced> slotNumberAdvanced;

        public StopAtHandler(SlotNumberAdvanced slotNumberAdvanced) {
            this.slotNumberAdvanced = new WeakReference<>(slotNumberAdvanced);
        }

        @Override
        public void handleMessage(Message msg) {
            SlotNumberAdvanced s = slotNumberAdvanced.get();
            // The view is gone once its screen has closed and it was collected.
            if (s == null)
                return;
            int number = msg.what;
            float targetOffset;
            float offsetPlus;
            float offsetMinus;
            // Worked case with eachHeight 100 and number 3, starting from stopAt's offset 200:
            // steps go 220, 240, 260, 280, 300, and the message at 300 falls inside the ±20
            // window, snaps and sends nothing further.
            targetOffset = number*s.eachHeight;
            offsetPlus = s.offset + s.eachHeight*0.2f;
            offsetMinus = s.offset - s.eachHeight*0.2f;
            // The window is 0.2*eachHeight on each side, the same as one step, so a rising offset
            // lands inside it instead of jumping over.
            if (offsetPlus > targetOffset && offsetMinus<targetOffset){
                s.offset = targetOffset;
                s.invalidate();
            } else if (offsetPlus > s.totalHeight){
                s.offset = offsetPlus - s.totalHeight;
                s.invalidate();
                sendEmptyMessageDelayed(number, 10);
            } else {
                s.offset = offsetPlus;
                s.invalidate();
                sendEmptyMessageDelayed(number, 10);
            }
        }
    }

    protected static class SlotHandler extends Handler {

        WeakReference<SlotNumberAdvanced> slotNumberAdvanced;

        public SlotHandler(SlotNumberAdvanced a){
            slotNumberAdvanced = new WeakReference<>(a);
        }

        /**
         * While isSlotting is set, spins by 0.3*eachHeight every 10 ms. Clearing the flag, or the
         * view being collected, ends the loop when the next message arrives.
         */
        @Override
        public void handleMessage(Message msg) {
            SlotNumberAdvanced s = slotNumberAdvanced.get();
            if (s == null || !s.isSlotting)
                return;
            // The step is 0.3*eachHeight, faster than the 0.2 stop roll; with eachHeight 100 the
            // strip passes one digit about every 33 ms.
            s.offset += s.eachHeight*0.3f;
            // Example: 990 + 30 = 1020 is above 1000 and becomes 20; offsets 0 and totalHeight
            // show the same picture, bitmap 0.
            if (s.offset > s.totalHeight)
                s.offset = s.offset - s.totalHeight;
            s.invalidate();
            sendEmptyMessageDelayed(0,10);
        }
    }

    public void slot() {
        isSlotting = true;
        // Only the first step is queued here, without delay; later steps are queued by SlotHandler
        // itself.
        slotHandler.sendEmptyMessage(0);
    }

    public void stopAt(int number) {
        isSlotting = false;
        // Drops the pending spin step and any earlier stop roll, so offset is moved only by this
        // stop animation from here on.
        slotHandler.removeMessages(0);
        stopAtHandler.removeCallbacksAndMessages(null);
        // For example 13 becomes 3.
        number = number%10;
        currentNum = number;
        // Starts the roll one cell before the target so the digit visibly rolls in; for 0 this is
        // -eachHeight, which shows the spare copy of bitmap 9 that onDraw places below the strip.
        offset = (number - 1) * eachHeight;
        // The digit travels as msg.what, which StopAtHandler reads back and resends on each step.
        stopAtHandler.sendEmptyMessage(number);
    }

    /**
     * alphaMin is used when disabled and alphaMax when enabled. Any running fade is cleared before
     * the new one starts.
     */
    public void setDisabled(boolean disabled) {
        isDisabled = disabled;
        if (isDisabled){
            clearAnimation();
            startAnimation(alphaMin);
        } else {
            clearAnimation();
            startAnimation(alphaMax);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        // Spare copy of bitmap 9 one cell below bitmap 0, seen when offset is negative, as right
        // after stopAt(0).
        canvas.translate(0,eachHeight);
        canvas.translate(0,offset);
        canvas.drawBitmap(bitmapList.get(bitmapList.size()-1), null, bitmapRect, null);
        canvas.restore();
        for (int i = 0; i < bitmapList.size(); i++){
            canvas.save();
            // Bitmap i sits at y = offset - i*eachHeight, so raising offset moves the strip down
            // and brings higher digits into view.
            canvas.translate(0, - i*eachHeight);
            canvas.translate(0,offset);
            canvas.drawBitmap(bitmapList.get(i), null, bitmapRect, null);
            canvas.restore();
        }
        canvas.save();
        // Spare copy of bitmap 0 above bitmap 9, at y = offset - totalHeight, so offsets just
        // below totalHeight show 9 rolling into 0 before the wrap.
        canvas.translate(0, - bitmapList.size()*eachHeight);
        canvas.translate(0, offset);
        canvas.drawBitmap(bitmapList.get(0), null, bitmapRect, null);
        canvas.restore();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The natural size is the minimum size of number0; every digit bitmap is then scaled into
        // this one rect.
        int width = number0.getMinimumWidth();
        int height = number0.getMinimumHeight();
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        switch (widthMode){
            case MeasureSpec.AT_MOST:
                width = Math.min(widthSize, width);
                break;
            case MeasureSpec.UNSPECIFIED:
                width = width;
                break;
            case MeasureSpec.EXACTLY:
                width = widthSize;
                break;
        }
        switch (heightMode){
            case MeasureSpec.AT_MOST:
                // Example: if number0 is 100 pixels tall and the parent allows at most 80, the
                // view is 80 tall and each digit is squeezed to fit.
                height = Math.min(heightSize, height);
                break;
            case MeasureSpec.UNSPECIFIED:
                height = height;
                break;
            case MeasureSpec.EXACTLY:
                height = heightSize;
                break;
        }
        eachHeight = height; totalHeight = eachHeight*bitmapList.size();
        // Re-measuring resets offset to the current digit, so a size change mid-animation puts the
        // reel back on currentNum before the next step.
        offset = currentNum*eachHeight;
        bitmapRect.right = width;
        bitmapRect.bottom = height;
        setMeasuredDimension(width, height);
    }
}

/*
 * Answer card for a choice exercise that shows either text or an image, each inflated lazily from
 * its own ViewStub, plus an overlay icon that marks the answer right or wrong. The card starts
 * fully transparent, so it appears only when animateIn, animateAlpha or the completable from
 * createShowCompletable changes its alpha. setText and setImage inflate the needed view, fill it,
 * then switch the visible content and background. markCorrect, markWrong and animateWrong show the
 * result icon and run animations, and resetRightIcon hides the icon again. All animations go
 * through AnimUtils and its shared spring system.
 */
package com.liulishuo.lingochamp.exercise.mcp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.liulishuo.lingochamp.exercise.R;

import anim.AnimUtils;
import anim.ScaleBackAnimator;

import animation.ScaleAlphaAnimator;

import app.ui.DensityUtils;

import glide.image.ImageLoader;

import rx.Completable;
import rx.CompletableSubscriber;

public class MCPPicture extends FrameLayout {

    private ViewStub contentTextStub, contentImageStub;
    private ImageView rightIconView;

    private TextView textView;
    private ImageView imageView;

    public MCPPicture(Context context) {
        this(context, null);
    }

    public MCPPicture(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        // Alpha 0 is the starting point for the fade-in done by animateIn and
        // createShowCompletable.
        setAlpha(0);

        View selectImage = LayoutInflater.from(context).inflate(R.layout.mcp_layout, this);
        contentTextStub = (ViewStub) selectImage.findViewById(R.id.stub_content_tv);
        contentImageStub = (ViewStub) selectImage.findViewById(R.id.stub_content_iv);
        rightIconView = (ImageView) selectImage.findViewById(R.id.right_iv);

        // The result icon is hidden through alpha rather than visibility, so it keeps its place in
        // the layout while unseen.
        hideRightIcon();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Fits the fixed aspect ratio inside the size the parent offers. Every child is then
        // measured at exactly that size, so text and image content fill the same box.
        int[] size = DensityUtils.fitAspectRatio(1.4666667f, width, height);

        int intWidth = MeasureSpec.makeMeasureSpec(size[0], MeasureSpec.EXACTLY);
        int intHeight = MeasureSpec.makeMeasureSpec(size[1], MeasureSpec.EXACTLY);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.measure(intWidth, intHeight);
        }
        setMeasuredDimension(intWidth, intHeight);
    }

    private void inflateImageView() {
        // A ViewStub can be inflated only once because it removes itself from its parent. The null
        // check stops later calls from inflating it again.
        if (imageView == null) {
            View inflated = contentImageStub.inflate();
            imageView = (ImageView) inflated.findViewById(R.id.image);
        }
    }

    private void inflateTextView() {
        if (textView == null) {
            View inflated = contentTextStub.inflate();
            textView = (TextView) inflated.findViewById(R.id.textView);
        }
    }

    public void setText(String text) {
        // textView stays null until the stub is inflated, so inflation must come before setText.
        inflateTextView();
        textView.setText(text);
        showText();
    }

    public void setImage(int image) {
        inflateImageView();
        imageView.setImageResource(image);
        showImage();
    }

    public void setImage(String image) {
        inflateImageView();
        ImageLoader.loadImage(imageView, image);
        showImage();
    }

    private void showText() {
        // Text mode uses the card background drawable, while showImage clears the background so
        // the image fills the card on its own.
        setBackgroundResource(R.drawable.darwin_mcp_tv_bg);
        if (imageView != null) {
            imageView.setVisibility(GONE);
        }
        // The inflate branch runs only while textView is still null; through setText it never is,
        // so normally this just re-shows a view that showImage had hidden.
        if (textView == null) {
            // inflate
            inflateTextView();
        } else {
            textView.setVisibility(VISIBLE);
        }
        // Switching content also clears any right or wrong mark left from a previous answer.
        hideRightIcon();
    }

    private void showImage() {
        setBackground(null);
        if (textView != null) {
            textView.setVisibility(GONE);
        }
        if (imageView == null) {
            // inflate
            inflateImageView();
        } else {
            imageView.setVisibility(VISIBLE);
        }
        hideRightIcon();
    }

    public void markCorrect(Runnable callback) {
        AnimUtils.playCorrectAnimation(this, AnimUtils.defaultDuration(), callback);
        // 204 out of 255 gives the icon background about 80% opacity.
        rightIconView.getBackground().setAlpha(204);
        showRightIcon();
    }

    public void markWrong() {
        showWrongIcon();
    }

    public void animateWrong(Runnable callback) {
        markWrong();
        // The wrong icon shows at once; the scale-back spring then runs on the whole card and
        // calls callback when it ends.
        ScaleBackAnimator.create(AnimUtils.springSystem()).target(this).springConfig(950, 5, 0.0).onEnd(callback).start();
    }

    private void showRightIcon() {
        if (rightIconView != null) {
            rightIconView.setAlpha(1f);
            rightIconView.setBackgroundResource(R.drawable.mcp_right_bg);
            rightIconView.setImageResource(R.drawable.mcp_right_sign);
        }
    }

    private void showWrongIcon() {
        if (rightIconView != null) {
            rightIconView.setAlpha(1f);
            rightIconView.setBackgroundResource(R.drawable.mcp_wrong_bg);
            rightIconView.setImageResource(R.drawable.mcp_wrong_sign);
        }
    }

    private void hideRightIcon() {
        if (rightIconView != null) {
            rightIconView.setAlpha(0f);
        }
    }

    public void resetRightIcon() {
        hideRightIcon();
    }

    public void animateIn(Runnable callback) {
        // Scales and fades this card in with a spring, then runs callback.
        ScaleAlphaAnimator.Factory.create(AnimUtils.springSystem()).addTargets(this).withEndAction(callback).start();
    }

    public void animateOut(Runnable callback) {
        AnimUtils.animateOut(this, AnimUtils.springSystem(), callback);
    }

    public void animateAlpha(float end) {
        AnimUtils.animateAlpha(this, AnimUtils.springSystem(), end);
    }

    public Completable createShowCompletable() {
        // The body runs on each subscription rather than at creation, so every subscriber replays
        // the show animation. The completable finishes only when the animation's end runnable
        // fires.
        return Completable.create(new Completable.OnSubscribe() {
            @Override
            public void call(final CompletableSubscriber subscriber) {
                // Clears any leftover result icon before the card is shown again.
                hideRightIcon();
                AnimUtils.animateShow(MCPPicture.this, 1, AnimUtils.defaultConfig(), new Runnable() {
                    @Override
                    public void run() {
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

}

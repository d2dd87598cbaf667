/*
 * Runs an entry transition for an activity whose launching intent may carry a screen rectangle. If
 * the rectangle is present, the content is hidden and an overlay ImageView is added. That overlay
 * is animated from the given rectangle to the on-screen bounds of the subclass's target image
 * while the content fades in. initViews reads the rectangle and defers initializeAfterViews to the
 * first pre-draw, when layout coordinates are real. The subclass must later call onImageReady with
 * the loaded drawable, which either shows everything at once or runs the 500 ms animation. When
 * the animation ends, the overlay is removed and showOtherViews reveals the rest.
 */
package com.galvimex.andbeinsports_v2.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import com.zalvara.andcontent.R;
import com.galvimex.beinmaster.helpers.AppHelper;

public abstract class AbsAnimatedActivity extends BaseAdActivity {

    /**
     * Intent extra holding a Rect in screen coordinates; without it the screen appears without any
     * transition.
     */
    public static final String PARAM_VIEW_RECT = "param_image_rect";

    /**
     * Names of the animated values; each holder's name must match the key read back with
     * getAnimatedValue in the update listener.
     */
    private static final String TRANSLATION_LEFT = "translation_left";
    private static final String TRANSLATION_RIGHT = "translation_right";
    private static final String TRANSLATION_Y = "translation_y";
    private static final String HEIGHT = "height";
    private static final String WIDTH = "width";
    private static final String ALPHA = "alpha";

    /**
     * Null means the plain path; both initializeAfterViews and onImageReady branch on it.
     */
    private Rect startCoordinates;
    private ImageView animated;

    /**
     * Set only in initializeAfterViews, so onImageReady relies on that having run whenever
     * startCoordinates is non-null.
     */
    private Rect endCoordinates;

    @Override protected void initViews() {
        super.initViews();
        startCoordinates = getIntent().getParcelableExtra(PARAM_VIEW_RECT);
        final View coordinatorLayout = findViewById(R.id.coordinator_layout);
        if (startCoordinates != null) {
            // Keeps the content invisible until the animation fades it in or showWithoutAnimation
            // sets alpha back to 1.
            coordinatorLayout.setAlpha(0f);
        }
        coordinatorLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override public boolean onPreDraw() {
                // Removing the listener makes this run once. Returning false cancels this draw
                // pass, so the first frame is skipped until the overlay has been added.
                coordinatorLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                initializeAfterViews();
                return false;
            }
        });
    }

    /**
     * The overlay starts at the size of the start rectangle, but its corner sits at the target's
     * position; its size is animated later.
     */
    protected void initializeAfterViews() {
        if (startCoordinates != null) {
            animated = new ImageView(this);
            animated.setScaleType(getImageForAnimate().getScaleType());
            animated.setFitsSystemWindows(true);
            // Measured here because the target only has valid screen bounds after layout.
            endCoordinates = AppHelper.getLocationOnScreen(getImageForAnimate());
            CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(startCoordinates.width(), startCoordinates.height());
            animated.setLayoutParams(layoutParams);
            animated.setLeft(endCoordinates.left);
            animated.setTop(endCoordinates.top);
            ((CoordinatorLayout) findViewById(R.id.coordinator_layout)).addView(animated, layoutParams);
            hideOtherViews();
        }
    }

    protected abstract void hideOtherViews();

    /**
     * Empty by default; called at the end of the animation or directly on the no-animation path.
     */
    protected void showOtherViews() {
    }

    protected abstract ImageView getImageForAnimate();

    protected void showWithoutAnimation() {
        findViewById(R.id.coordinator_layout).setAlpha(1f);
        showOtherViews();
    }

    /**
     * Needs the overlay and endCoordinates from initializeAfterViews whenever startCoordinates is
     * set.
     */
    public void onImageReady(Drawable drawable) {
        if (startCoordinates == null) {
            showWithoutAnimation();
        } else {
            final boolean isRtl = AppHelper.isRtl(this);
            animated.setImageDrawable(drawable);
            // In right-to-left layouts, the left and right edges of the end rectangle are swapped
            // before the first pre-draw.
            if (isRtl) {
                animated.setLeft(endCoordinates.right);
                animated.setRight(endCoordinates.left);
            } else {
                animated.setLeft(endCoordinates.left);
                animated.setRight(endCoordinates.right);
            }
            animated.setTop(endCoordinates.top);
            animated.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override public boolean onPreDraw() {
                    animated.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Example: start top 300 and end top 100 give deltaY 200, so the overlay is
                    // drawn 200 px lower, and its translation runs from 200 back to 0.
                    float deltaY = startCoordinates.top - endCoordinates.top;
                    animated.setTranslationY(deltaY);

                    final CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) animated.getLayoutParams();

                    int startL, endL, startR, endR;

                    // In right-to-left layouts, all four edge values are negated before
                    // interpolation; otherwise they are used as given.
                    if (isRtl) {
                        startL = -startCoordinates.left;
                        endL = -endCoordinates.left;
                        startR = -startCoordinates.right;
                        endR = -endCoordinates.right;
                    } else {
                        startL = startCoordinates.left;
                        endL = endCoordinates.left;
                        startR = startCoordinates.right;
                        endR = endCoordinates.right;
                    }
                    PropertyValuesHolder translationLeftHolder = PropertyValuesHolder.ofInt(TRANSLATION_LEFT, startL, endL);
                    PropertyValuesHolder translationRightHolder = PropertyValuesHolder.ofInt(TRANSLATION_RIGHT, startR, endR);
                    PropertyValuesHolder translationHolder = PropertyValuesHolder.ofFloat(TRANSLATION_Y, deltaY, 0);
                    // Example: a 100x100 start rectangle and a 400x300 target grow the overlay
                    // from 100 to 400 wide and from 100 to 300 high.
                    PropertyValuesHolder widthHolder = PropertyValuesHolder.ofInt(WIDTH, startCoordinates.width(), endCoordinates.width());
                    PropertyValuesHolder heightHolder = PropertyValuesHolder.ofInt(HEIGHT, startCoordinates.height(), endCoordinates.height());
                    // This alpha is applied to the whole coordinator layout, fading the content in
                    // while the overlay moves.
                    PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(ALPHA, 0, 1);
                    final ValueAnimator translationAnimator = ValueAnimator.ofPropertyValuesHolder(translationLeftHolder, translationRightHolder, translationHolder, widthHolder, heightHolder, alphaHolder);
                    final View coordinatorLayout = findViewById(R.id.coordinator_layout);

                    translationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override public void onAnimationUpdate(ValueAnimator animator) {
                            animated.setLeft((Integer) animator.getAnimatedValue(TRANSLATION_LEFT));
                            animated.setRight((Integer) animator.getAnimatedValue(TRANSLATION_RIGHT));
                            animated.setTranslationY((float) animator.getAnimatedValue(TRANSLATION_Y));
                            // The mutated params are set again and a layout is requested, so the
                            // new size takes effect on every frame.
                            layoutParams.width = (int) animator.getAnimatedValue(WIDTH);
                            layoutParams.height = (int) animator.getAnimatedValue(HEIGHT);
                            animated.setLayoutParams(layoutParams);
                            animated.requestLayout();
                            coordinatorLayout.setAlpha((float) animator.getAnimatedValue(ALPHA));
                            int[] pos = new int[2];
                            animated.getLocationOnScreen(pos);
                        }
                    });
                    // Half a second, with an ease-in-out curve.
                    translationAnimator.setDuration(500);
                    translationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    translationAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override public void onAnimationEnd(Animator animation) {
                            ((ViewGroup) animated.getParent()).removeView(animated);
                            showOtherViews();
                        }
                    });
                    translationAnimator.start();

                    return false;
                }
            });
        }
    }
}

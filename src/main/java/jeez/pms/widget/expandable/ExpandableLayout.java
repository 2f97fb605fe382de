/*
 * Collapses and expands its content by animating the layout height between the measured height and
 * 0 over 500 ms. isExpanded flips as soon as collapse() or expand() is called, while the animation
 * itself is posted to the view's message queue. collapse() records the measured height in
 * targetHeight and expand() animates back up to it, so expand() does nothing until a collapse()
 * has happened. Optional OnExpandableListener callbacks report when the animation starts and ends.
 */
package jeez.pms.widget.expandable;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.residemenu.main.lib.LogUtil;

public class ExpandableLayout extends LinearLayout {

    /**
     * Starts true, so the first toggle() collapses. It is set before the posted animation runs, so
     * a repeated call in the meantime is a no-op.
     */
    private boolean isExpanded = true;
    /**
     * Height to restore on expand. It stays 0 until a collapse has run its posted block.
     */
    private int targetHeight = 0;

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Picks the direction from isExpanded, which already reflects an earlier call even if that
     * call's animation has not finished.
     */
    public void toggle() {
        if (isExpanded) {
            collapse();
        } else {
            expand();
        }
    }

    public void collapse() {
        collapse(null);
    }

    /**
     * The listener is optional, and null skips both callbacks. animationFinish() is not called
     * when the animation is cancelled, because onAnimationCancel is empty.
     */
    public void collapse(OnExpandableListener onExpandableListener) {
        if (isExpanded) {
            isExpanded = false;
            post(() -> {
                // Animates from the current measured height down to 0, so it starts wherever the
                // view currently is; that height is kept for expand().
                targetHeight = getMeasuredHeight();
                ValueAnimator animator = ValueAnimator.ofInt(targetHeight, 0);
                animator.setDuration(500);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        LogUtil.d("动画", String.valueOf((int) animation.getAnimatedValue()));
                        // Writes the animated value into the layout params and requests a new
                        // layout on every frame, since changing the params object alone does not
                        // resize the view.
                        getLayoutParams().height = (int) animation.getAnimatedValue();
                        requestLayout();
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (onExpandableListener != null)
                            onExpandableListener.animationStart();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (onExpandableListener != null)
                            onExpandableListener.animationFinish();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            });
        }
    }

    public void expand() {
        expand(null);
    }

    /**
     * Runs only while collapsed, the opposite of the condition collapse() checks.
     */
    public void expand(OnExpandableListener onExpandableListener) {
        if (!isExpanded) {
            isExpanded = true;
            // Posted like collapse(), so when the two are called back to back the collapse block
            // runs first and sets targetHeight before this block reads it.
            post(() -> {
                // The end value is the height collapse() animated down from.
                ValueAnimator animator = ValueAnimator.ofInt(0, targetHeight);
                animator.setDuration(500);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        getLayoutParams().height = (int) animation.getAnimatedValue();
                        requestLayout();
                    }
                });
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (onExpandableListener != null)
                            onExpandableListener.animationStart();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (onExpandableListener != null)
                            onExpandableListener.animationFinish();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            });
        }
    }

    /**
     * Sets a fixed height without animation and without touching isExpanded or targetHeight. It is
     * posted so it runs in queue order after any animation setup already posted.
     */
    public void setHeight(int height) {
        post(() -> {
            getLayoutParams().height = height;
            requestLayout();
        });
    }

    /**
     * animationStart() does nothing by default, so only animationFinish() must be implemented.
     */
    public static abstract class OnExpandableListener {
        public void animationStart() {
        }

        public abstract void animationFinish();
    }
}

// Stand-in for BasePopup (not served here): only what the app calls.
package razerdp.basepopup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * A full-width popup over a plain {@link PopupWindow}. The content view comes from
 * {@link #onCreatePopupView()}, which runs inside this constructor, so subclasses can look up
 * their views from their own init code. The show / exit animations run on the content view;
 * every dismissal (explicit, outside touch, back key) plays the exit animation first.
 */
public abstract class BasePopupWindow {

    /** Told when the popup has closed, however it was closed. */
    public abstract static class OnDismissListener {
        public abstract void onDismiss();
    }

    private final Context context;
    private final View popupView;
    private final Window window;
    private OnDismissListener onDismissListener;
    private boolean fullScreen = true;
    private boolean exiting;

    public BasePopupWindow(Context context) {
        this.context = context;
        popupView = onCreatePopupView();
        window = new Window(popupView);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setDismissWhenTouchOutside(true);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                exiting = false;
                if (onDismissListener != null) onDismissListener.onDismiss();
            }
        });
    }

    /** Builds the popup's content; usually {@code return createPopupById(R.layout.x)}. */
    public abstract View onCreatePopupView();

    /** Played on the content view when the popup opens; null for none. */
    protected abstract Animation initShowAnimation();

    /** Played on the content view before the popup closes; null for none. */
    protected abstract Animation initExitAnimation();

    public Context getContext() {
        return context;
    }

    public View createPopupById(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null, false);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) popupView.findViewById(id);
    }

    /** A vertical slide by fractions of the content's own height. */
    protected Animation getTranslateVerticalAnimation(float fromY, float toY, int durationMillis) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(durationMillis);
        return animation;
    }

    /** When true (the default) the popup may lay out over the screen decorations. */
    public void setPopupWindowFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /** Whether a touch outside the popup (or the back key) closes it; true by default. */
    public void setDismissWhenTouchOutside(boolean dismiss) {
        window.setOutsideTouchable(dismiss);
        window.setFocusable(dismiss);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        onDismissListener = listener;
    }

    /** Opens the popup right below the anchor, across the full width. */
    public void showPopupWindow(View anchor) {
        if (window.isShowing()) return;
        window.setLayoutInScreenEnabled(fullScreen);
        window.showAsDropDown(anchor);
        Animation show = initShowAnimation();
        if (show != null) popupView.startAnimation(show);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    /** Plays the exit animation, then closes the popup. */
    public void dismiss() {
        if (!window.isShowing() || exiting) return;
        Animation exit = initExitAnimation();
        if (exit == null) {
            window.dismissNow();
            return;
        }
        exiting = true;
        exit.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posted so the window is not removed while the animation is still drawing.
                popupView.post(new Runnable() {
                    @Override
                    public void run() {
                        window.dismissNow();
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        popupView.startAnimation(exit);
    }

    /** Routes the window's own dismissals (outside touch, back key) through the animated one. */
    private final class Window extends PopupWindow {
        Window(View content) {
            super(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        @Override
        public void dismiss() {
            BasePopupWindow.this.dismiss();
        }

        void dismissNow() {
            super.dismiss();
        }
    }
}

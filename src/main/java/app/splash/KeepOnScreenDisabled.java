package app.splash;

import androidx.core.splashscreen.SplashScreen;

import cn.drasanix.yzy.activity.WelcomeActivity;

/**
 * Stateless, so the single INSTANCE is shared; returning false lets the splash screen close
 * immediately.
 */
public final class KeepOnScreenDisabled implements SplashScreen.KeepOnScreenCondition {
    public static final KeepOnScreenDisabled INSTANCE = new KeepOnScreenDisabled();

    @Override
    public final boolean shouldKeepOnScreen() {
        // Reads WelcomeActivity's static state; the value itself is not used
        int defaultIndex = WelcomeActivity.DEFAULT_INDEX;
        return false;
    }
}

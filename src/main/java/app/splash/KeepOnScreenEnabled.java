package app.splash;

import androidx.core.splashscreen.SplashScreen;

import cn.drasanix.yzy.activity.WelcomeActivity;

public final class KeepOnScreenEnabled implements SplashScreen.KeepOnScreenCondition {
    public static final KeepOnScreenEnabled INSTANCE = new KeepOnScreenEnabled();

    @Override
    public final boolean shouldKeepOnScreen() {
        // Reads WelcomeActivity's static state; the value itself is not used
        int defaultIndex = WelcomeActivity.DEFAULT_INDEX;
        // Always true, so the splash screen stays up as long as this condition is installed.
        return true;
    }
}

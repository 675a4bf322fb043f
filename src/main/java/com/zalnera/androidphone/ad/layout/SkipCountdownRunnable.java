/*
 * Updates the start-page skip label with the whole seconds left. It works from a total and an
 * elapsed time in milliseconds, both fixed at construction.
 */
package com.zalnera.androidphone.ad.layout;

class SkipCountdownRunnable implements Runnable {
    final StartPageAdView startView;
    final int totalMillis;
    final int elapsedMillis;

    SkipCountdownRunnable(StartPageAdView startView, int totalTime, int currentTime) {
        this.startView = startView;
        this.totalMillis = totalTime;
        this.elapsedMillis = currentTime;
    }

    @Override
    public void run() {
        String text = this.startView.skipText.getText() == null ? "" : this.startView.skipText.getText().toString();
        // Once the label reads the skip text "跳过", it is left alone, so the countdown never
        // overwrites it.
        if (!"跳过".equals(text)) {
            // Remaining time is clamped at zero and floored to whole seconds. For example, total
            // 5000 and elapsed 3400 give 1600, shown as 1.
            int remaining = this.totalMillis - this.elapsedMillis;
            if (remaining < 0) {
                remaining = 0;
            }
            this.startView.skipText.setText(String.format("剩余%d秒", remaining / 1000));
        }
    }
}

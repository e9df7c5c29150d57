package com.sytalor.paysdk;

/**
 * Stands in for the R class the pay SDK's own module would have generated: its resources live in
 * the app's res/ here, so the ids point at com.edu.eduapp.R.
 */
public final class R {
    private R() {
    }

    public static final class layout {
        public static final int axf_activity_payment = com.edu.eduapp.R.layout.axf_activity_payment;

        private layout() {
        }
    }
}

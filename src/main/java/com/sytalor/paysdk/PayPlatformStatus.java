/*
 * Status values a platform posts; Available resumes a waiting payment.
 */
package com.sytalor.paysdk;

public enum PayPlatformStatus {
    Available, Unavailable
}

/*
 * Outcomes a platform reports for a payment, delivered to result listeners.
 */
package com.sytalor.paysdk;

public enum PayResult {
    Success, Unknown, Failure, Cancel, Error,
}

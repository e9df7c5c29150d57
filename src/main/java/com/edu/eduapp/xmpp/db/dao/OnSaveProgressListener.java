/*
 * Worker-thread callbacks reporting per-person save progress and completion.
 */
package com.edu.eduapp.xmpp.db.dao;

import androidx.annotation.WorkerThread;

public interface OnSaveProgressListener {
  @WorkerThread void onLoading(int personId, int total);

  @WorkerThread void onCompleted();
}

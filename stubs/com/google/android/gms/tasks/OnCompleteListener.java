package com.google.android.gms.tasks;

/**
 * Stand-in for the Play services task API that the push library hands back; only the members the
 * app calls.
 */
public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}

// Stand-in for Google Play services tasks: a task that has already ended, with a result or an error.
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}

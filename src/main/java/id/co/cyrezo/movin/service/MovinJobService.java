/*
 * A JobService that logs each job's tag and extras and finishes immediately.
 */
package id.co.cyrezo.movin.service;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

/**
 * Runs the push messages FCMMessagingService hands on by type (tag) with their data as extras.
 * No type of this app needs work of its own, so each is logged and ends at once.
 */
public class MovinJobService extends JobService {
    private static final String TAG = "MovinJobService";

    @Override
    public boolean onStartJob(JobParameters job) {
        Log.d(TAG, "Push job " + job.getTag() + " " + job.getExtras());
        // False tells the dispatcher that no work is still running, so the job counts as done; the
        // false from onStopJob asks for no retry.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }
}

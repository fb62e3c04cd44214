// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher, not served): a job is run
// at once by starting its JobService with the job's tag and extras. Only the calls the app makes.
package com.firebase.jobdispatcher;

import android.content.Intent;

public class FirebaseJobDispatcher {
    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    /**
     * Always returns 0 (success); the library returns another code when its driver is unavailable.
     */
    public int schedule(Job job) {
        Intent intent = new Intent(driver.context, job.service).putExtra(JobService.EXTRA_TAG, job.tag);
        if (job.extras != null) intent.putExtras(job.extras);
        driver.context.startService(intent);
        return 0;
    }
}

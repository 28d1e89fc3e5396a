// Stand-in for Google Play services' Achievements: the Play Games achievements API.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface Achievements {

    interface LoadAchievementsResult extends Result {
        AchievementBuffer getAchievements();
    }

    /**
     * Only a status here; Play services' result also gives the achievement id.
     */
    interface UpdateAchievementResult extends Result {
    }

    Intent getAchievementsIntent(GoogleApiClient client);

    PendingResult<LoadAchievementsResult> load(GoogleApiClient client, boolean forceReload);

    PendingResult<UpdateAchievementResult> incrementImmediate(GoogleApiClient client, String id,
            int numSteps);

    void unlock(GoogleApiClient client, String id);
}

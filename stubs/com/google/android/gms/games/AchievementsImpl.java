// Stand-in for Play Games' achievements service: keeps what the game sends in memory.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.Achievements;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class AchievementsImpl implements Achievements {

    /** Id to achievement; static, as the game server outlives the app. */
    private static final Map<String, Achievement> held = new LinkedHashMap<String, Achievement>();

    @Override
    public Intent getAchievementsIntent(GoogleApiClient client) {
        Games.checkConnected(client);
        return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
    }

    /**
     * Only achievements already incremented or unlocked are given here; Play Games lists every
     * achievement of the game.
     */
    @Override
    public synchronized PendingResult<LoadAchievementsResult> load(GoogleApiClient client,
            boolean forceReload) {
        Games.checkConnected(client);
        final AchievementBuffer buffer =
                new AchievementBuffer(new ArrayList<Achievement>(held.values()));
        return new PendingResult<LoadAchievementsResult>(new LoadAchievementsResult() {
            @Override
            public AchievementBuffer getAchievements() {
                return buffer;
            }

            @Override
            public Status getStatus() {
                return new Status(GamesStatusCodes.STATUS_OK);
            }
        });
    }

    @Override
    public synchronized PendingResult<UpdateAchievementResult> incrementImmediate(
            GoogleApiClient client, String id, int numSteps) {
        Games.checkConnected(client);
        // Here an unknown id is added as revealed, and steps grow without cap and never unlock;
        // Play Games rejects unknown ids and unlocks at the total steps.
        Achievement a = held.get(id);
        held.put(id, a == null ? new Achievement(id, Achievement.STATE_REVEALED, numSteps)
                : new Achievement(id, a.getState(), a.getCurrentSteps() + numSteps));
        return new PendingResult<UpdateAchievementResult>(new UpdateAchievementResult() {
            @Override
            public Status getStatus() {
                return new Status(GamesStatusCodes.STATUS_OK);
            }
        });
    }

    @Override
    public synchronized void unlock(GoogleApiClient client, String id) {
        Games.checkConnected(client);
        Achievement a = held.get(id);
        held.put(id, new Achievement(id, Achievement.STATE_UNLOCKED,
                a == null ? 0 : a.getCurrentSteps()));
    }
}

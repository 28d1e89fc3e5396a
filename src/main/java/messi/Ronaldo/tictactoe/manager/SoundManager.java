/*
 * Holds the game's sound effects and looping background music as one shared instance, loading them
 * through the engine's audio managers and gating playback on two option flags. load must run
 * first, since the play, pause and resume calls use fields that stay null until it assigns them.
 * Both flags start false, so nothing is heard until setSoundEnable or setMusicEnable turns them
 * on.
 */
package messi.Ronaldo.tictactoe.manager;

import java.io.IOException;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.util.debug.Debug;

public class SoundManager {
	/**
	 * Created eagerly when the class loads, so GetInstance never returns null.
	 */
	private static SoundManager instance = new SoundManager();
	private Sound sBtnClick, sUserMove, sOpponentMove, sUserWon, sUserLose;
	private Music mMusic;

	// options
	private boolean isSoundOn = false, isMusicOn = false;

	private SoundManager() {
	}

	public static SoundManager GetInstance() {
		return instance;
	}

	public void playBtnClicked() {
		// While sound is off the effect is skipped silently; each play method below uses the same
		// check.
		if (isSoundOn) {
			sBtnClick.play();
		}
	}

	public void playUserMove() {
		if (isSoundOn) {
			sUserMove.play();
		}
	}

	public void playOpponentMove() {
		if (isSoundOn) {
			sOpponentMove.play();
		}
	}

	public void playUserWon() {
		if (isSoundOn) {
			sUserWon.play();
		}
	}

	public void playUserLose() {
		if (isSoundOn) {
			sUserLose.play();
		}
	}

	public void playBgrMusic(boolean play) {
		try {
			// Even with play true, disabled music is paused rather than started, so turning the
			// option off and calling this again stops the track.
			if (play) {
				// background music
				if (isMusicOn) {
					mMusic.play();
				} else {
					mMusic.pause();
				}
			} else {
				mMusic.pause();
			}
		} catch (Exception e) {
			Debug.e(e);
		}
	}

	public void pauseMusic() {
		// When music is disabled this does nothing and leaves the track in whatever state
		// playBgrMusic set; resumeMusic follows the same rule.
		if (isMusicOn) {
			try {
				mMusic.pause();
			} catch (Exception e) {
				Debug.e(e);
			}
		}

	}

	public void resumeMusic() {
		if (isMusicOn) {
			try {
				mMusic.resume();
			} catch (Exception e) {
				Debug.e(e);
			}
		}

	}

	public void setSoundEnable(boolean isSoundOn) {
		this.isSoundOn = isSoundOn;
	}

	public void setMusicEnable(boolean isMusicOn) {
		this.isMusicOn = isMusicOn;
	}

	public void load() {
		// sounds
		SoundFactory.setAssetBasePath("sounds/");
		// ResourcesManager must already hold the engine and activity. If any asset fails, the
		// assignments and volume settings after it are skipped and the exception is only logged.
		try {
			sBtnClick = SoundFactory.createSoundFromAsset(
					ResourcesManager.GetInstance().engine.getSoundManager(),
					ResourcesManager.GetInstance().activity, "menu_click.mp3");
			sUserMove = SoundFactory.createSoundFromAsset(
					ResourcesManager.GetInstance().engine.getSoundManager(),
					ResourcesManager.GetInstance().activity, "my_move.wav");

			sOpponentMove = SoundFactory.createSoundFromAsset(
					ResourcesManager.GetInstance().engine.getSoundManager(),
					ResourcesManager.GetInstance().activity,
					"opponent_move.wav");

			sUserLose = SoundFactory.createSoundFromAsset(
					ResourcesManager.GetInstance().engine.getSoundManager(),
					ResourcesManager.GetInstance().activity, "lose.wav");
			sUserWon = SoundFactory.createSoundFromAsset(
					ResourcesManager.GetInstance().engine.getSoundManager(),
					ResourcesManager.GetInstance().activity, "win.wav");

			// music
			MusicFactory.setAssetBasePath("music/");
			mMusic = MusicFactory.createMusicFromAsset(
					ResourcesManager.GetInstance().engine.getMusicManager(),
					ResourcesManager.GetInstance().activity, "bgr_music.wav");
			// Looping lets one playBgrMusic call keep the track going; music is set to 0.5 volume
			// and each effect to 0.4.
			mMusic.setLooping(true);
			// volume
			mMusic.setVolume(0.5f);
			sBtnClick.setVolume(0.4f);
			sOpponentMove.setVolume(0.4f);
			sUserMove.setVolume(0.4f);
			sUserLose.setVolume(0.4f);
			sUserWon.setVolume(0.4f);
		} catch (final NullPointerException e) {
			Debug.e(e);
		} catch (final IllegalStateException e) {
			Debug.e(e);
		} catch (final IOException e) {
			Debug.e(e);
		}
	}
}

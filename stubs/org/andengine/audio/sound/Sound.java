package org.andengine.audio.sound;

/** Stand-in for AndEngine: a sound effect that keeps whether it was played and not stopped; nothing is heard. */
public class Sound {
	private boolean mPlaying;

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void play() {
		this.mPlaying = true;
	}

	public void stop() {
		this.mPlaying = false;
	}
}

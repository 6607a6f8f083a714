package org.andengine.audio.music;

/** Stand-in for AndEngine: a piece of music that keeps its playing and looping state; nothing is heard. */
public class Music {
	private boolean mPlaying;
	private boolean mLooping;

	public boolean isPlaying() {
		return this.mPlaying;
	}

	public void play() {
		this.mPlaying = true;
	}

	public void pause() {
		this.mPlaying = false;
	}

	/**
	 * A released music can still play in this stub, unlike AndEngine, which throws once it is
	 * released.
	 */
	public void release() {
		this.mPlaying = false;
	}

	public void setLooping(final boolean pLooping) {
		this.mLooping = pLooping;
	}
}

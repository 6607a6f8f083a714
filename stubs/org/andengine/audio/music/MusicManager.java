package org.andengine.audio.music;

/** Stand-in for AndEngine: the master volume of the music; no sound is output here. */
public class MusicManager {
	private float mMasterVolume = 1;

	public float getMasterVolume() {
		return this.mMasterVolume;
	}

	/**
	 * Only stored here; AndEngine also applies the new volume to each music it manages.
	 */
	public void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
	}
}

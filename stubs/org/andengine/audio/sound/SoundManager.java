package org.andengine.audio.sound;

/** Stand-in for AndEngine: the master volume of the sound effects; no sound is output here. */
public class SoundManager {
	private float mMasterVolume = 1;

	public float getMasterVolume() {
		return this.mMasterVolume;
	}

	/**
	 * Only stored here; AndEngine also applies the new volume to each sound it manages.
	 */
	public void setMasterVolume(final float pMasterVolume) {
		this.mMasterVolume = pMasterVolume;
	}
}

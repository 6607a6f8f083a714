package org.andengine.util.modifier;

/**
 * Stand-in for AndEngine: runs its modifier a number of times, or forever, telling its loop
 * listener when each loop starts and finishes, with the loop's index from 0.
 */
public class LoopModifier<T> extends BaseModifier<T> {
	public static final int LOOP_CONTINUOUS = -1;

	public interface ILoopModifierListener<T> {
		void onLoopStarted(LoopModifier<T> pLoopModifier, int pLoop, int pLoopCount);

		void onLoopFinished(LoopModifier<T> pLoopModifier, int pLoop, int pLoopCount);
	}

	private final IModifier<T> mModifier;
	private final int mLoopCount;
	private ILoopModifierListener<T> mLoopModifierListener;
	private int mLoop;
	private boolean mLoopStarted;

	public LoopModifier(final IModifier<T> pModifier, final int pLoopCount, final ILoopModifierListener<T> pLoopModifierListener) {
		super(null);
		this.mModifier = pModifier;
		this.mLoopCount = pLoopCount;
		this.mLoopModifierListener = pLoopModifierListener;
	}

	public void setLoopModifierListener(final ILoopModifierListener<T> pLoopModifierListener) {
		this.mLoopModifierListener = pLoopModifierListener;
	}

	@Override
	protected float onAdvance(final float pSecondsElapsed, final T pItem) {
		float secondsUsed = 0;
		while (!this.mFinished) {
			if (!this.mLoopStarted) {
				this.mLoopStarted = true;
				if (this.mLoopModifierListener != null) {
					this.mLoopModifierListener.onLoopStarted(this, this.mLoop, this.mLoopCount);
				}
			}
			final float secondsStep = this.mModifier.onUpdate(pSecondsElapsed - secondsUsed, pItem);
			secondsUsed += secondsStep;
			if (!this.mModifier.isFinished()) {
				break;
			}
			if (this.mLoopModifierListener != null) {
				this.mLoopModifierListener.onLoopFinished(this, this.mLoop, this.mLoopCount);
			}
			this.mLoop++;
			this.mLoopStarted = false;
			if (this.mLoopCount != LOOP_CONTINUOUS && this.mLoop >= this.mLoopCount) {
				this.mFinished = true;
			} else {
				this.mModifier.reset();
				if (secondsStep == 0) {
					break;
				}
			}
		}
		return secondsUsed;
	}

	@Override
	public void reset() {
		super.reset();
		this.mLoop = 0;
		this.mLoopStarted = false;
		this.mModifier.reset();
	}
}

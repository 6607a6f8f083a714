package org.andengine.util.modifier;

import java.util.ArrayList;

/**
 * Stand-in for AndEngine: tells its listeners when it starts (on its first update) and when it
 * finishes. Once finished it does nothing until reset. One instance may be updated by several items.
 */
public abstract class BaseModifier<T> implements IModifier<T> {
	private final ArrayList<IModifierListener<T>> mModifierListeners = new ArrayList<IModifierListener<T>>();
	private boolean mStarted;
	protected boolean mFinished;

	protected BaseModifier(final IModifierListener<T> pModifierListener) {
		if (pModifierListener != null) {
			this.mModifierListeners.add(pModifierListener);
		}
	}

	@Override
	public void addModifierListener(final IModifierListener<T> pModifierListener) {
		this.mModifierListeners.add(pModifierListener);
	}

	@Override
	public boolean isFinished() {
		return this.mFinished;
	}

	@Override
	public void reset() {
		this.mStarted = false;
		this.mFinished = false;
	}

	@Override
	public final float onUpdate(final float pSecondsElapsed, final T pItem) {
		if (this.mFinished) {
			return 0;
		}
		if (!this.mStarted) {
			this.mStarted = true;
			this.onModifierStarted(pItem);
		}
		final float secondsUsed = this.onAdvance(pSecondsElapsed, pItem);
		if (this.mFinished) {
			this.onModifierFinished(pItem);
		}
		return secondsUsed;
	}

	/** Advances by up to the given seconds, sets mFinished at the end, and returns the seconds used. */
	protected abstract float onAdvance(float pSecondsElapsed, T pItem);

	protected void onModifierStarted(final T pItem) {
		for (final IModifierListener<T> modifierListener : new ArrayList<IModifierListener<T>>(this.mModifierListeners)) {
			modifierListener.onModifierStarted(this, pItem);
		}
	}

	protected void onModifierFinished(final T pItem) {
		for (final IModifierListener<T> modifierListener : new ArrayList<IModifierListener<T>>(this.mModifierListeners)) {
			modifierListener.onModifierFinished(this, pItem);
		}
	}
}

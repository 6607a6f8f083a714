package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.BaseModifier;

/** Stand-in for AndEngine: runs its modifiers in turn. */
public class SequenceEntityModifier extends BaseModifier<IEntity> implements IEntityModifier {
	private final IEntityModifier[] mEntityModifiers;
	private int mCurrent;

	/**
	 * An empty list finishes on its first update here, whereas AndEngine throws
	 * IllegalArgumentException for it.
	 */
	public SequenceEntityModifier(final IEntityModifier... pEntityModifiers) {
		super(null);
		this.mEntityModifiers = pEntityModifiers;
	}

	@Override
	protected float onAdvance(final float pSecondsElapsed, final IEntity pItem) {
		float secondsUsed = 0;
		while (this.mCurrent < this.mEntityModifiers.length) {
			final IEntityModifier current = this.mEntityModifiers[this.mCurrent];
			secondsUsed += current.onUpdate(pSecondsElapsed - secondsUsed, pItem);
			if (!current.isFinished()) {
				break;
			}
			this.mCurrent++;
		}
		this.mFinished = this.mCurrent == this.mEntityModifiers.length;
		return secondsUsed;
	}

	@Override
	public void reset() {
		super.reset();
		this.mCurrent = 0;
		for (final IEntityModifier entityModifier : this.mEntityModifiers) {
			entityModifier.reset();
		}
	}
}

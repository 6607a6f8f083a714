package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Stand-in for AndEngine: alpha from 1 to 0. */
public class FadeOutModifier extends DurationEntityModifier {
	public FadeOutModifier(final float pDuration) {
		super(pDuration, null);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentageDone) {
		pItem.setAlpha(1 - pPercentageDone);
	}
}

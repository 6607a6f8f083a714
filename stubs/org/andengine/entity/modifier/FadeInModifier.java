package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;

/** Stand-in for AndEngine: alpha from 0 to 1. */
public class FadeInModifier extends DurationEntityModifier {
	public FadeInModifier(final float pDuration) {
		super(pDuration, null);
	}

	@Override
	protected void onSetValues(final IEntity pItem, final float pPercentageDone) {
		pItem.setAlpha(pPercentageDone);
	}
}

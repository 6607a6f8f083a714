package org.andengine.entity.modifier;

import org.andengine.entity.IEntity;
import org.andengine.util.modifier.LoopModifier;

/** Stand-in for AndEngine: loops an entity modifier a number of times, or forever. */
public class LoopEntityModifier extends LoopModifier<IEntity> implements IEntityModifier {
	public interface ILoopEntityModifierListener extends LoopModifier.ILoopModifierListener<IEntity> {
	}

	public LoopEntityModifier(final IEntityModifier pEntityModifier) {
		super(pEntityModifier, LOOP_CONTINUOUS, null);
	}

	public LoopEntityModifier(final IEntityModifier pEntityModifier, final int pLoopCount,
			final ILoopEntityModifierListener pLoopEntityModifierListener) {
		super(pEntityModifier, pLoopCount, pLoopEntityModifierListener);
	}
}

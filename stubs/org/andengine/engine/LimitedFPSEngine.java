package org.andengine.engine;

import org.andengine.engine.options.EngineOptions;

/** Stand-in for AndEngine: an engine ticked the given number of times a second. */
public class LimitedFPSEngine extends Engine {
	public LimitedFPSEngine(final EngineOptions pEngineOptions, final int pFramesPerSecond) {
		super(pEngineOptions);
		// 1000 / 60 gives 16 ms, about 62 ticks a second in this stub; AndEngine's engine caps at
		// the given rate.
		this.mTickMillis = 1000 / pFramesPerSecond;
	}
}

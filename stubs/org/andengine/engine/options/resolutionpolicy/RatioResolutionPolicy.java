package org.andengine.engine.options.resolutionpolicy;

/** Stand-in for AndEngine: nothing is drawn, so the render view simply fills its parent. */
public class RatioResolutionPolicy implements IResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}

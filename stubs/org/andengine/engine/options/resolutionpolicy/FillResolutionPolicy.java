package org.andengine.engine.options.resolutionpolicy;

/** Stand-in for AndEngine: the render view fills its parent. */
public class FillResolutionPolicy implements IResolutionPolicy {
}

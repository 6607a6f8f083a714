package org.andengine.engine.options.resolutionpolicy;

/** Stand-in for AndEngine: how the render view is sized; here it always fills its parent. */
public interface IResolutionPolicy {
}

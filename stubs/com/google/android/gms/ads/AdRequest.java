package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Mobile Ads: a request for an ad, built with the test devices it names. */
public final class AdRequest {
	private final List<String> mTestDevices;

	private AdRequest(final List<String> pTestDevices) {
		this.mTestDevices = pTestDevices;
	}

	public static final class Builder {
		private final List<String> mTestDevices = new ArrayList<String>();

		public Builder addTestDevice(final String pDeviceId) {
			this.mTestDevices.add(pDeviceId);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this.mTestDevices);
		}
	}
}

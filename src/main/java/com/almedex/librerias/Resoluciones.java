package com.almedex.librerias;

/**
 * The UI art is made for three resolutions. ExtensionResolucion gives the suffix of the image set
 * to load for a screen of pAncho x pAlto (pAncho the longer side): the largest set that fits, or
 * the smallest where none fits.
 */
public class Resoluciones {

	public static String ExtensionResolucion(int pAncho, int pAlto) {
		// Both sides must reach a set's size, so 1280x600 gets the 800x480 set.
		if ((pAncho >= 1280) && (pAlto >= 720)) return "_1280x720";
		if ((pAncho >= 800) && (pAlto >= 480)) return "_800x480";
		return "_480x320";
	}
}

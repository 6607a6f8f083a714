/*
 * Checks the splash activity. Its logo is placed and sized for a 1280-wide screen. Principal
 * starts only once the main Looper has advanced past the three-second mark, and then the splash
 * finishes and clears its scene. Further idling starts nothing more.
 */
package com.almedex.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.almedex.pacmaths.Principal;

import java.time.Duration;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h736dp-land-mdpi")
public class LanzadorTest {

	@Test
	public void muestraElLogoTresSegundosYAbreElJuego() {
		SplashScreenActivity lanzador = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
		ShadowActivity sombra = shadowOf(lanzador);
		Sprite logo = (Sprite) lanzador.sceneEjemplo.getChildByIndex(0);
		// At 1280 wide the logo is 640 wide at x 320, which centres it: (1280 - 640) / 2 = 320.
		assertEquals(640, logo.getWidth(), 0);
		assertEquals(320, logo.getX(), 0);

		// Robolectric's main Looper is advanced by hand, and the start must fall between 2900 ms
		// and 3100 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(sombra.peekNextStartedActivity());
		assertFalse(lanzador.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(Principal.class.getName(), sombra.getNextStartedActivity().getComponent().getClassName());
		assertTrue(lanzador.isFinishing());
		assertEquals(0, lanzador.sceneEjemplo.getChildCount());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Three more idle seconds must not start a second game, so the delayed start runs only
		// once.
		assertNull("the game is opened once", sombra.getNextStartedActivity());
	}
}

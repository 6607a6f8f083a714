/*
 * Drives the title cover of Principal under Robolectric. Play slides the cover away and opens the
 * map menu, and Exit finishes the activity. Each social icon starts an ACTION_VIEW intent, and
 * which one depends on the package manager. With no app installed, icons 0 and 2 open web pages,
 * and an installed, enabled app is opened by its own URI scheme instead. A disabled app falls back
 * to the web page. pulsarIcono taps an icon by screen position and checks that one full tap starts
 * exactly one activity.
 */
package com.almedex.pacmaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;

import org.andengine.entity.sprite.Sprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h736dp-land-mdpi")
public class PortadaTest {

	@Test
	public void playApartaLaPortadaYAbreElMapa() {
		Jugador jugador = Jugador.abrir();
		jugador.pulsar((Sprite) jugador.buscar("portadaCartelPlay"));
		// At 0.2 the cover is still leaving, with the grass sprite moved down to a y above 0; by
		// 0.5 in all, the map menu is the current scene.
		jugador.esperar(0.2);
		assertTrue("the cover slides away", jugador.activity.portadaSpriteHierba.getY() > 0);
		jugador.esperar(0.3);
		assertEquals("MapaMenu", jugador.activity.ESCENA_ACTUAL);
		assertEquals("one tap starts the exit once", 1, ShadowLog.getLogsForTag("tocamos").size());
	}

	@Test
	public void exitCierraElJuego() {
		Jugador jugador = Jugador.abrir();
		jugador.pulsar((Sprite) jugador.buscar("portadaCartelSalir"));
		assertTrue(jugador.activity.isFinishing());
	}

	@Test
	public void losIconosAbrenSusPaginasWeb() {
		Jugador jugador = Jugador.abrir();
		assertEquals("https://www.facebook.com/pages/Example-Studio/000000000000000", pulsarIcono(jugador, 0).getDataString());
		// Icon 1 targets an app package directly instead of a web address.
		assertEquals("com.google.android.apps.plus", pulsarIcono(jugador, 1).getComponent().getPackageName());
		assertEquals("https://twitter.com/ExampleStudio", pulsarIcono(jugador, 2).getDataString());
	}

	@Test
	public void conLaAppInstaladaLosIconosAbrenLaApp() {
		Jugador jugador = Jugador.abrir();
		// instalar registers the packages with Robolectric's package manager, so the game sees
		// these apps as installed.
		instalar(jugador, "com.facebook.katana", true);
		instalar(jugador, "com.twitter.android", true);
		assertEquals("fb://profile/000000000000000", pulsarIcono(jugador, 0).getDataString());
		assertEquals("twitter://user?user_id=0000000000", pulsarIcono(jugador, 2).getDataString());
	}

	@Test
	public void conLaAppDeTwitterDesactivadaSeAbreLaWeb() {
		Jugador jugador = Jugador.abrir();
		// An installed but disabled app must be treated as absent.
		instalar(jugador, "com.twitter.android", false);
		assertEquals("https://twitter.com/ExampleStudio", pulsarIcono(jugador, 2).getDataString());
	}

	/**
	 * Builds the smallest PackageInfo the shadow package manager accepts; the enabled flag lives
	 * on ApplicationInfo, and that flag is all a disabled app changes.
	 */
	private static void instalar(Jugador jugador, String paquete, boolean activada) {
		PackageInfo info = new PackageInfo();
		info.packageName = paquete;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = paquete;
		info.applicationInfo.enabled = activada;
		shadowOf(jugador.activity.getPackageManager()).installPackage(info);
	}

	/* The icons sit in a row 2% of the screen in from the top-left corner, 55 pixels each, 2 apart. */
	private static Intent pulsarIcono(Jugador jugador, int icono) {
		// On the 1280x736 screen set by @Config, icon 2 gives x = 25.6 + 2 + 118 + 27 = 172.6 and
		// y = 14.72 + 27 = 41.72.
		float x = 0.02f * 1280 + 2 + icono * 59 + 27;
		float y = 0.02f * 736 + 27;
		jugador.tocar(MotionEvent.ACTION_DOWN, x, y);
		ShadowActivity sombra = shadowOf(jugador.activity);
		// The intent is taken between down and up, so the null check after the up shows the
		// release did not start a second activity.
		Intent abierta = sombra.getNextStartedActivity();
		jugador.tocar(MotionEvent.ACTION_UP, x, y);
		assertNull("one tap opens the page once", sombra.getNextStartedActivity());
		assertEquals(Intent.ACTION_VIEW, abierta.getAction());
		return abierta;
	}
}

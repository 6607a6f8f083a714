/*
 * Drives the level map the way a player would, through Jugador on a 1280x736 landscape screen.
 * Each test opens the map from the cover's Play sign, then swipes the camera between level pages
 * and presses signs. It checks the Play text, the stars in level boxes and which scene each sign
 * opens. The first test seeds the preferences before Jugador.abrir, so the map is built from them.
 */
package com.almedex.pacmaths;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h736dp-land-mdpi")
public class MapaMenuTest {

	@Test
	public void seArrastraEntreNivelesYSeJueganLosDesbloqueados() {
		// Unlocks up to level 1 and gives level 0 two stars; by the asserts below, level 2 is then
		// locked.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("nivel", "1").putString("estrellas0", "2").commit();
		Jugador jugador = abrirMapa();
		Text jugar = jugador.buscar("play");
		assertEquals("Play", jugar.getText());
		assertEquals(2, estrellas(jugador.buscar("nivel_0"), 1f));
		// Level 0 shows two earned stars at alpha 1 and one unearned at 0.5.
		assertEquals(1, estrellas(jugador.buscar("nivel_0"), 0.5f));
		assertEquals("a locked level shows no stars", 0, estrellas(jugador.buscar("nivel_2"), 1f) + estrellas(jugador.buscar("nivel_2"), 0.5f));

		// Each 400 px leftward drag turns one 640 px page, so two drags centre the camera at 640 +
		// 2 × 640 = 1920, on level 2.
		jugador.deslizar(900, 650, 500, 650);
		jugador.deslizar(900, 650, 500, 650);
		assertEquals(640 + 2 * 640, jugador.activity.mCamara.getCenterX(), 0);
		assertEquals("Locked", jugar.getText());
		// Play on a locked level leaves the map open.
		jugador.pulsar((Sprite) jugador.buscar("portadaCartelPlay"));
		assertEquals("MapaMenu", jugador.activity.ESCENA_ACTUAL);

		// One rightward drag goes back a page to level 1, which is open and opens as NIVEL_PULSADO
		// 1.
		jugador.deslizar(500, 650, 900, 650);
		assertEquals("Play", jugar.getText());
		jugador.pulsar((Sprite) jugador.buscar("portadaCartelPlay"));
		assertEquals("EscenaPrincipal", jugador.activity.ESCENA_ACTUAL);
		assertEquals(1, jugador.activity.NIVEL_PULSADO);
	}

	@Test
	public void elCartelVolverLlevaALaPortada() {
		Jugador jugador = abrirMapa();
		jugador.pulsar((Sprite) jugador.buscar("cartelVolver"));
		assertEquals("EscenaSplash", jugador.activity.ESCENA_ACTUAL);
	}

	@Test
	public void unArrastreCortoOAntesDelPrimerNivelNoPasaDePagina() {
		Jugador jugador = abrirMapa();
		// A 30 px drag is too short to turn the page.
		jugador.deslizar(900, 650, 870, 650);
		assertEquals(640, jugador.activity.mCamara.getCenterX(), 0);
		// A long rightward drag on the first page stays at centre 640.
		jugador.deslizar(500, 650, 900, 650);
		assertEquals(640, jugador.activity.mCamara.getCenterX(), 0);
	}

	private static Jugador abrirMapa() {
		Jugador jugador = Jugador.abrir();
		jugador.pulsar((Sprite) jugador.buscar("portadaCartelPlay"));
		jugador.esperar(0.5);
		assertEquals("MapaMenu", jugador.activity.ESCENA_ACTUAL);
		return jugador;
	}

	/** The stars of a level box shown with this alpha: 1 earned, 0.5 not earned. */
	private static int estrellas(IEntity caja, float alpha) {
		// Counts only direct child sprites without user data whose alpha is exactly the one given;
		// the tagged sprites are left out.
		int cuenta = 0;
		for (int i = 0; i < caja.getChildCount(); i++) {
			IEntity hijo = caja.getChildByIndex(i);
			if (hijo instanceof Sprite && hijo.getUserData() == null && ((Sprite) hijo).getAlpha() == alpha) cuenta++;
		}
		return cuenta;
	}
}

/*
 * Tests the options screen of Principal under Robolectric. The first test opens it from the cover,
 * chooses the tap control and turns music and effects off. It then checks that each choice is
 * stored in the default SharedPreferences and applied to the engine's master volumes. It also
 * checks that the choices still hold after going back to the title and playing level 0. The second
 * test checks that the effects sign toggles back on.
 */
package com.almedex.pacmaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h736dp-land-mdpi")
public class OpcionesTest {

	@Test
	public void lasOpcionesSeEligenSeGuardanYSeUsan() {
		Jugador jugador = Jugador.abrir();
		Principal juego = jugador.activity;
		SharedPreferences ajustes = PreferenceManager.getDefaultSharedPreferences(juego);
		jugador.pulsar((Sprite) jugador.buscar("portadaCartelOpciones"));
		// The scene is checked only after the wait because the cover leaves through a timed exit,
		// as PortadaTest also shows for Play.
		jugador.esperar(0.5);
		assertEquals("EscenaOpciones", juego.ESCENA_ACTUAL);
		// A single entry under the "tocamos" log tag means the tap started the exit once and was
		// not handled twice.
		assertEquals("one tap starts the exit once", 1, ShadowLog.getLogsForTag("tocamos").size());
		// The arrow marker is matched to a button by horizontal centre, within 1 pixel; with no
		// stored "control" value yet, it must sit on control_2.
		assertEquals("swipe is the default control", centro(jugador.buscar("control_2")), centro(juego.SpriteFlecha), 1);
		assertEquals("On", ((Text) jugador.buscar("valor_musica")).getText());

		jugador.pulsar((Sprite) jugador.buscar("control_1"));
		// Choices are stored as strings, so control_1 writes "1" under the key "control".
		assertEquals("1", ajustes.getString("control", null));
		assertEquals(centro(jugador.buscar("control_1")), centro(juego.SpriteFlecha), 1);

		jugador.pulsar((Sprite) jugador.buscar("cartel_musica"));
		// One tap on the music sign turns music off in three places at once: the stored "0", the
		// "Off" label and a master volume of 0.
		assertEquals("0", ajustes.getString("musica", null));
		assertEquals("Off", ((Text) jugador.buscar("valor_musica")).getText());
		assertEquals(0, juego.getEngine().getMusicManager().getMasterVolume(), 0);
		jugador.pulsar((Sprite) jugador.buscar("cartel_efectos"));
		assertEquals("0", ajustes.getString("efectos", null));
		assertEquals(0, juego.getEngine().getSoundManager().getMasterVolume(), 0);

		jugador.pulsar((Sprite) jugador.buscar("cartelVolver"));
		assertEquals("EscenaSplash", juego.ESCENA_ACTUAL);
		// Going back to the title must apply the stored off state and not restart the music at
		// full volume.
		assertEquals("the title keeps the music off", 0, juego.getEngine().getMusicManager().getMasterVolume(), 0);
		jugador.jugarNivel(0);
		// With control "1" stored, level 0 must build the element named controlTelefono, the tilt
		// control.
		assertNotNull("the level is played by tilt", jugador.buscar("controlTelefono"));
	}

	@Test
	public void unSegundoToqueVuelveAEncender() {
		Jugador jugador = Jugador.abrir();
		// The options scene is set directly, without the cover, so this test covers only the
		// toggle.
		jugador.activity.setCurrentScene(new EscenaOpciones());
		Sprite efectos = jugador.buscar("cartel_efectos");
		jugador.pulsar(efectos);
		jugador.pulsar(efectos);
		assertEquals("1", PreferenceManager.getDefaultSharedPreferences(jugador.activity).getString("efectos", null));
		assertEquals("On", ((Text) jugador.buscar("valor_efectos")).getText());
		// Two taps go Off and then On, so "1", the "On" label and a volume of 1 show that the sign
		// toggles rather than only switching off.
		assertEquals(1, jugador.activity.getEngine().getSoundManager().getMasterVolume(), 0);
	}

	/**
	 * Gives the horizontal centre of a sprite, its left edge plus half its width: x 100 and width
	 * 80 give 140. It takes an Object and casts it, so the cast fails if the element is not a
	 * Sprite.
	 */
	private static float centro(Object sprite) {
		Sprite s = (Sprite) sprite;
		return s.getX() + s.getWidth() / 2;
	}
}

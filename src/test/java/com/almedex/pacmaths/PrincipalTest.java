/*
 * Checks how Principal starts and how it handles screens under Robolectric. Saved progress is read
 * from the default SharedPreferences, and the 1280x720 image set is chosen. The title scene starts
 * with its music playing, and an ad banner is layered over the render view. A second test reopens
 * the game at smaller screens to check that each picks its own image suffix and can still build a
 * level. A third test checks that Back during play neither finishes the activity nor leaves the
 * game scene.
 */
package com.almedex.pacmaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.andengine.entity.text.Text;
import org.andengine.opengl.view.RenderSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h736dp-land-mdpi")
public class PrincipalTest {

	@Test
	public void arrancaConLaPortadaLaMusicaElAnuncioYLoGuardado() {
		// Progress is written before the activity opens so its start-up has something to read; the
		// values are strings, as in OpcionesTest.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("nivel", "19").putString("estrellas0", "1").putString("estrellas19", "3").commit();
		Jugador jugador = Jugador.abrir();
		Principal juego = jugador.activity;

		// A 1280x736 screen gets the 720 set, since ReglasTest shows that any screen at least 1280
		// wide and 720 high does.
		assertEquals("_1280x720", juego.extResolucion);
		assertEquals(47, juego.xSize);
		assertEquals("EscenaSplash", juego.ESCENA_ACTUAL);
		assertEquals("Maze Game", ((Text) jugador.buscar("tituloprodada")).getText());
		assertTrue(juego.cancionEntrada.isPlaying());
		assertEquals(1, juego.getEngine().getMusicManager().getMasterVolume(), 0);

		// The first child of the content view holds the game's layers: the render view at index 0
		// and the banner above it at index 1, anchored bottom centre.
		ViewGroup capas = (ViewGroup) ((ViewGroup) juego.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(capas.getChildAt(0) instanceof RenderSurfaceView);
		assertTrue("the banner is added over the game", capas.getChildAt(1) instanceof AdView);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) capas.getChildAt(1).getLayoutParams()).gravity);

		// "nivel" 19 becomes NIVEL_ACTUAL 19, and each key estrellasN fills numEstrellas[N], so
		// index 19 holds level 20.
		assertEquals(19, juego.NIVEL_ACTUAL);
		assertEquals(1, juego.numEstrellas[0]);
		assertEquals("the stars of level 20 are read back", 3, juego.numEstrellas[19]);
	}

	@Test
	public void cadaPantallaCargaSuJuegoDeImagenes() {
		String[][] pantallas = { { "w800dp-h480dp-land-mdpi", "_800x480" }, { "w480dp-h320dp-land-mdpi", "_480x320" } };
		for (String[] pantalla : pantallas) {
			// The qualifiers are switched before each open so the new activity reads that screen
			// size; 800x480 and 480x320 each match a set in Resoluciones exactly.
			RuntimeEnvironment.setQualifiers(pantalla[0]);
			Jugador jugador = Jugador.abrir();
			assertEquals(pantalla[1], jugador.activity.extResolucion);
			// Playing level 0 shows that the smaller image set loads and builds a game scene.
			jugador.jugarNivel(0);
			assertEquals("EscenaPrincipal", jugador.activity.ESCENA_ACTUAL);
		}
	}

	@Test
	public void laTeclaAtrasSeIgnoraDuranteElJuego() {
		Jugador jugador = Jugador.abrir();
		jugador.jugarNivel(0);
		// Both down and up are sent, as a real key press would send them, and the wait gives any
		// delayed exit time to happen.
		jugador.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		jugador.activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		jugador.esperar(0.5);
		assertFalse(jugador.activity.isFinishing());
		assertEquals("EscenaPrincipal", jugador.activity.ESCENA_ACTUAL);
	}
}

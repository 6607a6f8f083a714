/*
 * Plays levels through Jugador and checks the game's rules from the outside. It covers the
 * countdown, the three control modes and a cleared level with its stars and saved progress. It
 * also covers lives lost to enemies and to the clock, the cage, gift, web and whirlpool, and
 * pause. Moves come from swipes, touches on the pad and faked accelerometer events; some tests
 * place sprites directly to skip a route. The asserts take a cell as 47 px, so x 10 × 47 is column
 * 10.
 */
package com.almedex.pacmaths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.almedex.librerias.DefinicionesMapas;

import org.andengine.entity.IEntity;
import org.andengine.entity.shape.Shape;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h736dp-land-mdpi")
public class NivelTest {
	/**
	 * Level grids used by comerTodo to plan routes and by direccionLibre to find open cells.
	 */
	private static final DefinicionesMapas MAPAS = new DefinicionesMapas();

	@Test
	public void trasLaCuentaAtrasElDedoMueveAlJugadorHastaLaPared() {
		Jugador jugador = Jugador.abrir();
		jugador.activity.NIVEL_PULSADO = 0;
		jugador.activity.setCurrentScene(new EscenaPrincipal());
		EscenaPrincipal nivel = (EscenaPrincipal) jugador.activity.mActualEscena;
		// The countdown shares the user data "puntos" with the clock, so it is searched only
		// inside the "nubeprincipal" panel.
		Text cuenta = (Text) Jugador.buscar(jugador.buscar("nubeprincipal"), "puntos");
		jugador.esperar(1);
		assertEquals("2", cuenta.getText().toString());
		jugador.deslizar("IZQUIERDA");
		jugador.esperar(1);
		// A swipe during the countdown is ignored: the player stays at its start, column 10.
		assertEquals("no move before the countdown ends", 10 * 47, nivel.spritePacman.getX(), 0);
		jugador.esperar(2.7);
		assertFalse(cuenta.isVisible());

		jugador.deslizar("IZQUIERDA");
		jugador.esperar(4);
		// Running left from column 10 to column 5 crosses five cells, eating the five balls
		// counted below; row 7 is unchanged.
		assertEquals("the wall of column 4 stops the player", 5 * 47, nivel.spritePacman.getX(), 0);
		assertEquals(7 * 47, nivel.spritePacman.getY(), 0);
		assertEquals(5, bolasComidas(nivel));
	}

	@Test
	public void elMandoMueveAlJugador() {
		// Stored before the activity opens, so the level starts with the on-screen pad.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("control", "0").commit();
		Jugador jugador = Jugador.abrir();
		EscenaPrincipal nivel = jugador.jugarNivel(0);
		Sprite base = jugador.activity.mDigitalOnScreenControl.getControlBase();
		// A point at 10% of the pad base's width, halfway down, is the left side of the pad; the
		// player keeps running to the same wall after the finger lifts.
		float[] izquierda = jugador.enPantalla(base, base.getWidth() * 0.1f, base.getHeight() / 2);
		jugador.tocar(MotionEvent.ACTION_DOWN, izquierda[0], izquierda[1]);
		jugador.esperar(0.3);
		jugador.tocar(MotionEvent.ACTION_UP, izquierda[0], izquierda[1]);
		jugador.esperar(3);
		assertEquals(5 * 47, nivel.spritePacman.getX(), 0);
	}

	@Test
	public void laInclinacionMueveAlJugadorTambienTrasLaPausa() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("control", "1").commit();
		SensorManager sensores = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Robolectric's sensor manager has no accelerometer until one is added.
		Sensor acelerometro = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensores).addSensor(acelerometro);
		Jugador jugador = Jugador.abrir();
		EscenaPrincipal nivel = jugador.jugarNivel(0);
		// A flat reading, then x = 3, which the assert expects to send the player right to column
		// 11.
		shadowOf(sensores).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acelerometro, new float[] { 0, 0, 9.8f }).build());
		shadowOf(sensores).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acelerometro, new float[] { 3, 0, 9.8f }).build());
		jugador.esperar(2);
		assertEquals("tilting right moves right", 11 * 47, nivel.spritePacman.getX(), 0);

		// Pause and resume through the signs, then x = −3 sends the player left to column 5.
		jugador.pulsar((Sprite) jugador.buscar("cartelVolver"));
		jugador.pulsar((Sprite) jugador.buscar("portadaCartelPlay"));
		shadowOf(sensores).sendSensorEventToListeners(SensorEventBuilder.newBuilder(acelerometro, new float[] { -3, 0, 9.8f }).build());
		jugador.esperar(6);
		assertEquals("and left again after a pause", 5 * 47, nivel.spritePacman.getX(), 0);
	}

	@Test
	public void laUltimaBolaMuestraLasEstrellasGuardaYDesbloquea() {
		Jugador jugador = Jugador.abrir();
		EscenaPrincipal nivel = jugador.jugarNivel(0);
		// comerTodo returns at the last ball; the 0.6 s wait gives the result panel time to show.
		jugador.comerTodo(nivel, MAPAS.mapa0);
		jugador.esperar(0.6);
		assertEquals("Well done!", ((Text) jugador.buscar("textoGanador")).getText());
		assertEquals(3, estrellasGanadas(jugador));
		SharedPreferences ajustes = PreferenceManager.getDefaultSharedPreferences(jugador.activity);
		assertEquals("3", ajustes.getString("estrellas0", null));
		// Clearing level 0 unlocks level 1, both in the preferences and in NIVEL_ACTUAL.
		assertEquals("1", ajustes.getString("nivel", null));
		assertEquals(1, jugador.activity.NIVEL_ACTUAL);

		jugador.pulsar((Sprite) jugador.buscar("portadaCartelContinuar"));
		assertEquals("EscenaPrincipal", jugador.activity.ESCENA_ACTUAL);
		assertEquals(1, jugador.activity.NIVEL_PULSADO);
	}

	@Test
	public void repetirVuelveAJugarElNivelYSalirVaAlMapa() {
		Jugador jugador = Jugador.abrir();
		jugador.comerTodo(jugador.jugarNivel(0), MAPAS.mapa0);
		jugador.esperar(0.6);
		jugador.pulsar((Sprite) jugador.buscar("portadaCartelRepetir"));
		jugador.esperar(4);
		// Repeat builds a fresh scene for level 0, with every ball back in place.
		EscenaPrincipal otra = (EscenaPrincipal) jugador.activity.mActualEscena;
		assertEquals(0, jugador.activity.NIVEL_PULSADO);
		assertEquals(0, bolasComidas(otra));
		jugador.comerTodo(otra, MAPAS.mapa0);
		jugador.esperar(0.6);
		jugador.pulsar((Sprite) jugador.buscar("portadaCartelSalir"));
		assertEquals("MapaMenu", jugador.activity.ESCENA_ACTUAL);
	}

	@Test
	public void lasEstrellasSalenDelTiempoQueQuedaYSoloSeGuardaUnaMejora() {
		Jugador jugador = Jugador.abrir();
		jugador.comerTodo(jugador.jugarNivel(0), MAPAS.mapa0);
		// Seconds the route takes: 180 minus what is left on the clock at the last ball.
		int recorrido = 180 - segundosQueQuedan(jugador);
		SharedPreferences ajustes = PreferenceManager.getDefaultSharedPreferences(jugador.activity);
		// Waiting before the same route leaves 0:15, 0:45, 1:15 and 1:45 at the last ball.
		int[] quedan = { 15, 45, 75, 105 };
		int[] estrellas = { 0, 1, 2, 3 };
		for (int i = 0; i < quedan.length; i++) {
			EscenaPrincipal nivel = jugador.jugarNivel(0);
			// With a route of 40 s and 15 s to leave, this waits 180 − 40 − 15 = 125 s, so 15 s
			// remain at the last ball; jugarNivel's 4 s wait is the same on each run.
			jugador.esperar(180 - recorrido - quedan[i]);
			jugador.comerTodo(nivel, MAPAS.mapa0);
			jugador.esperar(0.6);
			assertEquals(estrellas[i], estrellasGanadas(jugador));
			// The first run saved three stars, and no later run with fewer replaces them.
			assertEquals("a worse result keeps the stars saved", "3", ajustes.getString("estrellas0", null));
		}
	}

	@Test
	public void tocarUnEnemigoCuestaUnaVidaYSinVidasSeAcaba() {
		Jugador jugador = Jugador.abrir();
		EscenaPrincipal nivel = jugador.jugarNivel(1);
		// Lives are icons vidas_2 down to vidas_0, and each pass loses the highest one still
		// shown.
		for (int vidas = 3; vidas > 0; vidas--) {
			assertTrue(jugador.buscar("vidas_" + (vidas - 1)).isVisible());
			jugador.deslizar("IZQUIERDA");
			jugador.esperar(0.1);
			// The enemy is put on the player while it moves, so the game detects the touch on its
			// next frames.
			nivel.spriteEnemigo[0].setX(nivel.spritePacman.getX());
			nivel.spriteEnemigo[0].setY(nivel.spritePacman.getY());
			jugador.esperar(0.1);
			assertTrue(jugador.buscar("muerto").isVisible());
			jugador.esperar(2.1);
			assertFalse(jugador.buscar("vidas_" + (vidas - 1)).isVisible());
			if (vidas > 1) {
				assertEquals("Got caught", ((Text) jugador.buscar("muerto")).getText());
				// After a caught life the enemy is back at its start x, and the 4 s wait lets play
				// resume.
				assertEquals("the enemy starts again", nivel.spriteEnemigo[0].xIni, nivel.spriteEnemigo[0].getX(), 0);
				jugador.esperar(4);
			}
		}
		assertEquals("Game over", ((Text) jugador.buscar("muerto")).getText());
		jugador.pulsar((Sprite) jugador.buscar("portadaCartelSalir"));
		assertEquals("MapaMenu", jugador.activity.ESCENA_ACTUAL);
	}

	@Test
	public void jaulaRegaloTelaranaYRemolino() {
		Jugador jugador = Jugador.abrir();
		// Level 15 holds the cage power-up, the gift cloud and the web.
		EscenaPrincipal nivel = jugador.jugarNivel(15);
		ponerJugadorEn(jugador, nivel, jugador.buscar("invisible"));
		assertTrue("the power-up shows the cage", jugador.buscar("jaula").isVisible());
		nivel.spriteEnemigo[0].setX(nivel.spritePacman.getX());
		nivel.spriteEnemigo[0].setY(nivel.spritePacman.getY());
		jugador.esperar(0.05);
		// comido 1 marks the caged enemy, and no life is lost.
		assertEquals("an enemy touched now is caged", 1, nivel.spriteEnemigo[0].comido);
		assertTrue(jugador.buscar("vidas_2").isVisible());

		ponerJugadorEn(jugador, nivel, jugador.buscar("nuberegalo"));
		Sprite nube = jugador.buscar("portadaNubeIzquierda");
		float x = nube.getX();
		jugador.esperar(1);
		assertTrue("the gift sends a cloud across", nube.getX() < x);

		// Paused, the player stays put while the web shrinks and grows back; from the moment it is
		// full size again, it stays so for at least a second.
		AnimatedSprite telarana = jugador.buscar("telarana");
		jugador.pulsar((Sprite) jugador.buscar("cartelVolver"));
		jugador.esperarA(() -> telarana.getScaleX() != 1f);
		jugador.esperarA(() -> telarana.getScaleX() == 1f);
		jugador.pulsar((Sprite) jugador.buscar("portadaCartelPlay"));
		ponerJugadorEn(jugador, nivel, telarana);
		float[] atrapado = { nivel.spritePacman.getX(), nivel.spritePacman.getY() };
		// The swipe goes toward an open cell, so only the web can keep the player still.
		jugador.deslizar(direccionLibre(MAPAS.mapa15, telarana));
		jugador.esperar(0.5);
		assertEquals("the full web holds the player", atrapado[0], nivel.spritePacman.getX(), 0);
		assertEquals(atrapado[1], nivel.spritePacman.getY(), 0);
		jugador.esperarA(() -> telarana.getScaleX() != 1f);
		jugador.esperar(0.5);
		assertTrue("a shrinking web lets go", atrapado[0] != nivel.spritePacman.getX() || atrapado[1] != nivel.spritePacman.getY());

		// Level 5 holds the whirlpool pair.
		nivel = jugador.jugarNivel(5);
		ponerJugadorEn(jugador, nivel, jugador.buscar("remolino_0"));
		jugador.esperar(1.1);
		IEntity gemelo = jugador.buscar("remolino_1");
		assertEquals("the whirlpool sends the player to its twin", gemelo.getX(), nivel.spritePacman.getX(), 0);
		assertEquals(gemelo.getY(), nivel.spritePacman.getY(), 0);
	}

	@Test
	public void elRelojSePoneRojoAlFinalYSinTiempoCuestaUnaVida() {
		Jugador jugador = Jugador.abrir();
		jugador.jugarNivel(0);
		Text reloj = jugador.buscar("puntos");
		jugador.esperarA(() -> reloj.getText().toString().equals("0 : 11"));
		// At 0:11 the clock is not yet red; a second later it turns red and the alarm starts.
		assertEquals(1, reloj.getBlue(), 0);
		jugador.esperar(1);
		assertEquals("0 : 10", reloj.getText().toString());
		assertEquals(1, reloj.getRed(), 0);
		assertEquals(0, reloj.getBlue(), 0);
		assertTrue(jugador.activity.sonidoAlarmaTiempo.isPlaying());

		jugador.esperarA(() -> reloj.getText().toString().equals("0 : 0"));
		assertEquals("Time up", ((Text) jugador.buscar("muerto")).getText());
		assertFalse(jugador.activity.sonidoAlarmaTiempo.isPlaying());
		jugador.esperar(2.1);
		assertFalse(jugador.buscar("vidas_2").isVisible());
		jugador.esperar(4.5);
		// Seconds are printed without padding, so the first five characters "2 : 5" match 2 : 5
		// and 2 : 50 to 2 : 59, that is, shortly after restarting from 3:00.
		assertEquals("the clock starts again from 3:00", "2 : 5", reloj.getText().toString().substring(0, 5));
		assertEquals(1, reloj.getBlue(), 0);
	}

	@Test
	public void laPausaParaElJuegoPlayLoReanudaYExitVaAlMapa() {
		Jugador jugador = Jugador.abrir();
		EscenaPrincipal nivel = jugador.jugarNivel(0);
		Text reloj = jugador.buscar("puntos");
		jugador.deslizar("IZQUIERDA");
		jugador.esperar(0.5);
		jugador.pulsar((Sprite) jugador.buscar("cartelVolver"));
		// Position and clock are read after pausing; two paused seconds must change neither.
		float x = nivel.spritePacman.getX();
		String hora = reloj.getText().toString();
		jugador.esperar(2);
		assertEquals(x, nivel.spritePacman.getX(), 0);
		assertEquals(hora, reloj.getText().toString());

		Sprite play = jugador.buscar("portadaCartelPlay");
		assertTrue(play.isVisible());
		jugador.pulsar(play);
		jugador.esperar(1.1);
		// After Play the player has gone on further left and the clock has moved.
		assertTrue(nivel.spritePacman.getX() < x);
		assertNotEquals(hora, reloj.getText().toString());

		jugador.pulsar((Sprite) jugador.buscar("cartelVolver"));
		jugador.pulsar((Sprite) jugador.buscar("portadaCartelSalir"));
		assertEquals("MapaMenu", jugador.activity.ESCENA_ACTUAL);
	}

	/** Puts the player on an entity's place and steers, so that it checks what it touches. */
	private static void ponerJugadorEn(Jugador jugador, EscenaPrincipal nivel, IEntity entidad) {
		// Moves the player onto the entity, then swipes left and runs 0.05 s, so the game
		// processes a moving frame there.
		nivel.spritePacman.setX(entidad.getX());
		nivel.spritePacman.setY(entidad.getY());
		jugador.deslizar("IZQUIERDA");
		jugador.esperar(0.05);
	}

	/** A direction in which the cell under the entity has an open neighbour. */
	private static String direccionLibre(int[][] mapa, IEntity entidad) {
		// Cell from position: x 235 / 47 = 5 gives column 5. The neighbours are checked up, then
		// down, then left; when left is a wall, right is returned.
		int fila = Math.round(entidad.getY() / 47);
		int columna = Math.round(entidad.getX() / 47);
		if (!ReglasTest.esPared(mapa[fila - 1][columna])) return "ARRIBA";
		if (!ReglasTest.esPared(mapa[fila + 1][columna])) return "ABAJO";
		return ReglasTest.esPared(mapa[fila][columna - 1]) ? "DERECHA" : "IZQUIERDA";
	}

	/**
	 * Counts only the scene's direct children tagged "bola" that are hidden.
	 */
	private static int bolasComidas(EscenaPrincipal nivel) {
		int comidas = 0;
		for (int i = 0; i < nivel.getChildCount(); i++) {
			IEntity hijo = nivel.getChildByIndex(i);
			if ("bola".equals(hijo.getUserData()) && !hijo.isVisible()) comidas++;
		}
		return comidas;
	}

	/** The bright stars on the result panel. */
	private static int estrellasGanadas(Jugador jugador) {
		// Counts untagged sprites at alpha exactly 1 on the result panel; unearned stars are drawn
		// at another alpha.
		IEntity panel = jugador.buscar("nubeprincipal");
		int ganadas = 0;
		for (int i = 0; i < panel.getChildCount(); i++) {
			IEntity hijo = panel.getChildByIndex(i);
			if (hijo instanceof Sprite && hijo.getUserData() == null && ((Shape) hijo).getAlpha() == 1f) ganadas++;
		}
		return ganadas;
	}

	private static int segundosQueQuedan(Jugador jugador) {
		// Splits the clock's "m : s" text: "1 : 5" gives 60 + 5 = 65 seconds.
		String[] reloj = ((Text) jugador.buscar("puntos")).getText().toString().split(" : ");
		return Integer.parseInt(reloj[0]) * 60 + Integer.parseInt(reloj[1]);
	}
}

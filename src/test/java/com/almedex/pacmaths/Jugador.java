package com.almedex.pacmaths;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.entity.IEntity;
import org.andengine.entity.shape.Shape;
import org.robolectric.Robolectric;

/** Plays the game as a player does: touches on the render view and time on Robolectric's clock. */
final class Jugador {
	final Principal activity;

	private Jugador(Principal activity) {
		this.activity = activity;
	}

	/** Starts Principal as the launcher does; never destroyed, as its onDestroy exits the process. */
	static Jugador abrir() {
		Jugador jugador = new Jugador(Robolectric.buildActivity(Principal.class).setup().get());
		// A short wait lets the first scene be set up before any touch.
		jugador.esperar(0.1);
		return jugador;
	}

	/** Opens level n (from 0) the way the level map's Play sign does. */
	EscenaPrincipal jugarNivel(int n) {
		activity.NIVEL_PULSADO = n;
		activity.setCurrentScene(new EscenaPrincipal());
		// Four seconds covers the countdown, during which the player cannot move.
		esperar(4);
		return (EscenaPrincipal) activity.mActualEscena;
	}

	/** Swipes on the maze in a direction of the game's: ARRIBA, ABAJO, IZQUIERDA or DERECHA. */
	void deslizar(String direccion) {
		int[] d = paso(direccion);
		// Starts at screen point (470, 350) and goes 150 pixels: d[1], the column step, moves x,
		// and d[0], the row step, moves y.
		deslizar(470, 350, 470 + 150 * d[1], 350 + 150 * d[0]);
	}

	/** Eats every ball of the map by swipes, each time taking the shortest way to the nearest ball left. */
	void comerTodo(EscenaPrincipal nivel, int[][] mapa) {
		boolean[][] bola = new boolean[mapa.length][mapa[0].length];
		int quedan = 0;
		for (int f = 0; f < mapa.length; f++) {
			for (int c = 0; c < mapa[f].length; c++) {
				// Codes 0, 2 and -2 hold a ball.
				bola[f][c] = mapa[f][c] == 0 || mapa[f][c] == 2 || mapa[f][c] == -2;
				if (bola[f][c]) quedan++;
			}
		}
		List<int[]> camino = new ArrayList<>();
		// The start cell is taken from the player's place: row = y / ySize and column = x / xSize,
		// rounded. For example, x 470 with xSize 47 is column 10.
		camino.add(new int[] { Math.round(nivel.spritePacman.getY() / activity.ySize), Math.round(nivel.spritePacman.getX() / activity.xSize) });
		while (quedan > 0) {
			List<int[]> tramo = caminoABola(mapa, camino.get(camino.size() - 1), bola);
			for (int[] celda : tramo) {
				// Balls passed on the way count as eaten, so the next search starts at the end of
				// this stretch and skips them.
				if (bola[celda[0]][celda[1]]) quedan--;
				bola[celda[0]][celda[1]] = false;
			}
			camino.addAll(tramo);
		}
		seguir(nivel, camino);
	}

	/** The cells after the start up to the nearest ball, by breadth-first search over open cells. */
	private static List<int[]> caminoABola(int[][] mapa, int[] inicio, boolean[][] bola) {
		int[][][] previa = new int[mapa.length][mapa[0].length][];
		ArrayDeque<int[]> cola = new ArrayDeque<>();
		cola.add(inicio);
		// The start is marked as its own previous cell; the walk back stops at it by reference.
		previa[inicio[0]][inicio[1]] = inicio;
		while (!cola.isEmpty()) {
			int[] celda = cola.poll();
			if (bola[celda[0]][celda[1]]) {
				List<int[]> tramo = new ArrayList<>();
				for (int[] c = celda; c != inicio; c = previa[c[0]][c[1]]) tramo.add(0, c);
				return tramo;
			}
			for (String direccion : new String[] { "ARRIBA", "ABAJO", "IZQUIERDA", "DERECHA" }) {
				int[] d = paso(direccion);
				int[] vecina = { celda[0] + d[0], celda[1] + d[1] };
				// Neighbours are read without bounds checks, so the map's border cells must be
				// walls.
				int codigo = mapa[vecina[0]][vecina[1]];
				// Codes 1 and 5 and up are walls; every other code, negatives included, is open.
				boolean pared = codigo == 1 || codigo >= 5;
				if (!pared && previa[vecina[0]][vecina[1]] == null) {
					previa[vecina[0]][vecina[1]] = celda;
					cola.add(vecina);
				}
			}
		}
		// Balls sealed off by walls end the test here instead of looping forever.
		throw new AssertionError("no ball can be reached");
	}

	/*
	 * Steers along the cells: a turn is swiped while the player is on its way to the cell where it
	 * turns, so that it is taken there; a reversal is swiped on arrival.
	 */
	private void seguir(EscenaPrincipal nivel, List<int[]> camino) {
		String rumbo = null;
		for (int i = 0; i + 1 < camino.size(); i++) {
			String direccion = direccion(camino.get(i), camino.get(i + 1));
			if (!direccion.equals(rumbo)) {
				deslizar(direccion);
				rumbo = direccion;
			}
			String siguiente = i + 2 < camino.size() ? direccion(camino.get(i + 1), camino.get(i + 2)) : direccion;
			// A turn is a change of axis. It is swiped once the player is at least one pixel past
			// cell i, on its way to the turning cell.
			if (paso(siguiente)[0] != 0 && paso(direccion)[0] == 0 || paso(siguiente)[1] != 0 && paso(direccion)[1] == 0) {
				esperarAvance(nivel, camino.get(i), direccion, 1);
				deslizar(siguiente);
				rumbo = siguiente;
			}
			// A distance of 0 means cell i+1 has been reached in this direction.
			esperarAvance(nivel, camino.get(i + 1), direccion, 0);
		}
	}

	/** Waits until the player is this far past the cell in the direction, or the level is cleared. */
	private void esperarAvance(EscenaPrincipal nivel, int[] celda, String direccion, float distancia) {
		int[] d = paso(direccion);
		// 1000 ticks of 16 ms allow at most 16 s of game time per cell.
		for (int tick = 0; tick < 1000; tick++) {
			float avance = d[1] * (nivel.spritePacman.getX() - celda[1] * activity.xSize)
					+ d[0] * (nivel.spritePacman.getY() - celda[0] * activity.ySize);
			// The last ball ends the level, so the player may stop short; the winner text also
			// ends the wait.
			if (avance >= distancia || buscar(activity.mActualEscena, "textoGanador") != null) return;
			esperar(0.016);
		}
		throw new AssertionError("the player did not reach row " + celda[0] + " column " + celda[1]);
	}

	private static String direccion(int[] desde, int[] hasta) {
		if (hasta[0] < desde[0]) return "ARRIBA";
		if (hasta[0] > desde[0]) return "ABAJO";
		// Equal cells would read as DERECHA. Paths only hold neighbouring, distinct cells.
		return hasta[1] < desde[1] ? "IZQUIERDA" : "DERECHA";
	}

	/** Row and column step of a direction. */
	private static int[] paso(String direccion) {
		switch (direccion) {
			case "ARRIBA": return new int[] { -1, 0 };
			case "ABAJO": return new int[] { 1, 0 };
			case "IZQUIERDA": return new int[] { 0, -1 };
			// Any other string steps right.
			default: return new int[] { 0, 1 };
		}
	}

	/** Plays on until the condition holds, for at most three minutes. */
	void esperarA(java.util.function.BooleanSupplier condicion) {
		for (int tick = 0; !condicion.getAsBoolean(); tick++) {
			// 180 * 60 ticks of 16 ms is about 173 s of game time.
			if (tick > 180 * 60) throw new AssertionError("still waiting after three minutes");
			esperar(0.016);
		}
	}

	void esperar(double segundos) {
		// Advances Robolectric's clock and runs whatever became due on the main looper.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (segundos * 1000)));
	}

	View pantalla() {
		// The render view is the first child of the content view's first child.
		return ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
	}

	void tocar(int accion, float x, float y) {
		long ahora = SystemClock.uptimeMillis();
		MotionEvent evento = MotionEvent.obtain(ahora, ahora, accion, x, y, 0);
		pantalla().dispatchTouchEvent(evento);
		evento.recycle();
	}

	/** Press and release on the middle of the part of the shape that is on the screen. */
	void pulsar(Shape forma) {
		float[] punto = enPantalla(forma, forma.getWidth() / 2, forma.getHeight() / 2);
		// Clamped to the last pixel column, so a sign running past the right edge is still hit on
		// screen.
		punto[0] = Math.min(punto[0], pantalla().getWidth() - 1);
		tocar(MotionEvent.ACTION_DOWN, punto[0], punto[1]);
		tocar(MotionEvent.ACTION_UP, punto[0], punto[1]);
	}

	/** A finger pressed at one screen point, moved in steps to another and lifted. */
	void deslizar(float x0, float y0, float x1, float y1) {
		tocar(MotionEvent.ACTION_DOWN, x0, y0);
		for (int paso = 1; paso <= 5; paso++) {
			// Five moves in fifths; the last one reaches the end point before the lift.
			tocar(MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * paso / 5, y0 + (y1 - y0) * paso / 5);
		}
		tocar(MotionEvent.ACTION_UP, x1, y1);
	}

	/** Where a point of an entity shows on the screen, for the scene or for the camera's HUD. */
	float[] enPantalla(IEntity entidad, float x, float y) {
		float[] punto = entidad.convertLocalToSceneCoordinates(x, y);
		IEntity raiz = entidad;
		while (raiz.getParent() != null) raiz = raiz.getParent();
		// HUD entities are already in screen space. Scene entities are shifted by the camera's
		// offset.
		if (!(raiz instanceof HUD)) {
			punto[0] -= activity.mCamara.getXMin();
			punto[1] -= activity.mCamara.getYMin();
		}
		return punto;
	}

	/** The first entity with this user data in the current scene, its child scene or the HUD. */
	<T extends IEntity> T buscar(String userData) {
		IEntity encontrado = buscar(activity.mActualEscena, userData);
		// The HUD is searched only when the scene finds nothing.
		if (encontrado == null && activity.mCamara.getHUD() != null) encontrado = buscar(activity.mCamara.getHUD(), userData);
		@SuppressWarnings("unchecked")
		T t = (T) encontrado;
		return t;
	}

	static IEntity buscar(IEntity raiz, String userData) {
		// The search is depth-first, so the first match in child order wins.
		if (userData.equals(raiz.getUserData())) return raiz;
		for (int i = 0; i < raiz.getChildCount(); i++) {
			IEntity encontrado = buscar(raiz.getChildByIndex(i), userData);
			if (encontrado != null) return encontrado;
		}
		return null;
	}
}
